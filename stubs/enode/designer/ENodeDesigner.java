/*
 * Stand-in for the host designer program (not the product): a short start that loads the Lanmera
 * module by name under a device's port and plays the host's part for it, and no more.
 */
package enode.designer;

import enode.common.comport.ENodeEthernet;
import enode.common.comport.ENodeProfibus;
import enode.common.datapoint.AENodeDataPoint;
import enode.common.datapoint.ENodeDataPoint;
import enode.common.datapoint.ENodeDataPointDataType;
import enode.common.datapoint.ENodeDataPointExchangeType;
import enode.common.datapoint.ENodeDataPointReference;
import enode.common.datapoint.IENodeDataPointIdentifier;
import enode.common.error.ENodeErrorMessage;
import enode.common.events.ENodeModuleDataPointAddEvent;
import enode.common.events.ENodeModuleDataPointAddMappingEvent;
import enode.common.events.ENodeModuleDataPointRemoveEvent;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventType;
import enode.common.generic.AbstractENodeModule;
import enode.common.generic.XMLHelper;
import enode.common.interfac.ENodeDeviceSettings;
import enode.common.interfac.ENodeInformationADHApplication;
import enode.common.interfac.IENodeDesignerPlatformInformation;
import enode.common.interfac.IENodeModule;
import enode.common.interfac.IENodeModuleConfigurer;
import enode.common.interfac.IENodeModuleGlobalSettings;
import enode.common.interfac.IENodeModuleRestrictions;
import enode.common.treenode.ENodeTreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ENodeDesigner extends JFrame implements IENodeDesignerPlatformInformation, IENodeModuleConfigurer
{
	public static final String MODULE_CLASS = "velviTia.ENodeModule";

	/** Where the host placed an accepted point; the record's accessors are the interface's getters. */
	private record Identifier(int getDeviceID, int getObjectClass, int getMappingObjectNumber)
			implements IENodeDataPointIdentifier
	{
	}

	private final AbstractENodeModule device = new AbstractENodeModule(null)
	{
		@Override
		public Collection<AENodeDataPoint> getDataPoints()
		{
			return new ArrayList<>(devicePoints);
		}

		@Override
		public void saveModuleSetting()
		{
		}

		@Override
		public void updateIPInfomation()
		{
		}
	};

	private final ENodeTreeNode deviceNode = device.getTreeNode();
	private final DefaultTreeModel treeModel = new DefaultTreeModel(deviceNode);
	private final JTree tree = new JTree(treeModel);
	private final JPanel modulePanel = new JPanel(new BorderLayout());
	private final ENodeDeviceSettings deviceSettings = new ENodeDeviceSettings(1, 5000, new ArrayList<>(), null);

	private final ArrayList<IENodeModule> modules = new ArrayList<>();
	private final ArrayList<ENodeDataPoint> devicePoints = new ArrayList<>();
	private final Map<IENodeModule, ENodeInformationADHApplication> applications = new HashMap<>();
	private final Map<IENodeModule, IENodeModuleRestrictions> restrictions = new HashMap<>();
	private final Map<String, IENodeModuleGlobalSettings> globalSettings = new LinkedHashMap<>();
	private final Map<String, Element> openedGlobalSettings = new HashMap<>();
	private int nextObjectNumber = 1;

	public ENodeDesigner()
	{
		super("Device designer (host stand-in)");
		deviceNode.setBaseName("Device");
		deviceNode.add(new ENodeTreeNode("COM1", new ENodeProfibus()));
		deviceNode.add(new ENodeTreeNode("ETH1", new ENodeEthernet()));
		deviceNode.addENodeModuleEventListener(event -> {
			if (event.getEventType() == ENodeModuleEventType.TREE_UPDATE)
				refreshTree();
		});

		tree.setCellRenderer(new DefaultTreeCellRenderer()
		{
			@Override
			public Component getTreeCellRendererComponent(JTree jTree, Object value, boolean selected, boolean expanded,
					boolean leaf, int row, boolean hasFocus)
			{
				super.getTreeCellRendererComponent(jTree, value, selected, expanded, leaf, row, hasFocus);
				String messages = ((ENodeTreeNode) value).getENodeUserMessageHandler().getMessages().stream()
						.map(message -> message.getUserMessage()).collect(Collectors.joining("; "));
				setText(messages.isEmpty() ? value.toString() : value + " (!)");
				setToolTipText(messages.isEmpty() ? null : messages);
				return this;
			}
		});
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addTreeSelectionListener(event -> showPanel());
		tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent event)
			{
				TreePath path = tree.getPathForLocation(event.getX(), event.getY());
				if (SwingUtilities.isRightMouseButton(event) && path != null)
					getNodeMenu((ENodeTreeNode) path.getLastPathComponent()).show(tree, event.getX(), event.getY());
			}
		});

		JMenu file = new JMenu("File");
		file.add(menuItem("Save project...", () -> chooseFile(false, false, this::saveProject)));
		file.add(menuItem("Open project...", () -> chooseFile(true, false, this::openProject)));
		file.add(menuItem("Generate configuration files...", () -> chooseFile(true, true, this::generateAndReport)));
		JMenu edit = new JMenu("Edit");
		edit.add(menuItem("Global settings...", this::editGlobalSettings));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(file);
		menuBar.add(edit);
		setJMenuBar(menuBar);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), modulePanel);
		split.setDividerLocation(250);
		getContentPane().add(split);
		setSize(new Dimension(1300, 700));
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		refreshTree();
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> new ENodeDesigner().setVisible(true));
	}

	private interface Action
	{
		void run() throws Exception;
	}

	private interface FileAction
	{
		void run(File file) throws Exception;
	}

	private JMenuItem menuItem(String text, Action action)
	{
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(event -> {
			try
			{
				action.run();
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(this, ex.toString(), text, JOptionPane.ERROR_MESSAGE);
			}
		});
		return item;
	}

	private void chooseFile(boolean open, boolean directory, FileAction action) throws Exception
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(directory ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		if ((open ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this)) == JFileChooser.APPROVE_OPTION)
			action.run(chooser.getSelectedFile());
	}

	private JPopupMenu getNodeMenu(ENodeTreeNode node)
	{
		JPopupMenu menu = new JPopupMenu();
		if (node.getENodeCommunicationPort() != null)
			menu.add(menuItem("Add Lanmera module", () -> addModule(node)));
		if (node.isModule() && modules.contains(node.getENodeModule()))
			for (ENodeTreeNode port : getPorts())
				if (port != node.getParent())
					menu.add(menuItem("Move to " + port.getText(), () -> moveModule(node.getENodeModule(), port)));
		return menu;
	}

	public ENodeTreeNode getDeviceNode()
	{
		return deviceNode;
	}

	public List<ENodeTreeNode> getPorts()
	{
		List<ENodeTreeNode> ports = new ArrayList<>();
		for (int i = 0; i < deviceNode.getChildCount(); i++)
			ports.add((ENodeTreeNode) deviceNode.getChildAt(i));
		return ports;
	}

	public ENodeTreeNode getPort(String text)
	{
		return getPorts().stream().filter(port -> port.getText().equals(text)).findFirst().orElse(null);
	}

	/** The device's accepted real points, in the order they were accepted. */
	public List<ENodeDataPoint> getDevicePoints()
	{
		return devicePoints;
	}

	/** One settings object per kind of module, shared by all modules of that kind. */
	public IENodeModuleGlobalSettings getGlobalSettings(String moduleID)
	{
		return globalSettings.get(moduleID);
	}

	/** Loads the module under the port, then asks it to initialise (Client or Server). */
	public IENodeModule addModule(ENodeTreeNode port) throws ReflectiveOperationException
	{
		IENodeModule module = createModule(port, false);
		if (module != null)
		{
			module.initialise();
			refreshTree();
		}
		return module;
	}

	private IENodeModule createModule(ENodeTreeNode port, boolean isLoading) throws ReflectiveOperationException
	{
		IENodeModule module = (IENodeModule) Class.forName(MODULE_CLASS).getDeclaredConstructor().newInstance();
		if (module.getENodeModuleInformation().getValidPortTypeParents().stream()
				.noneMatch(type -> type.isInstance(port.getENodeCommunicationPort())))
		{
			JOptionPane.showMessageDialog(this, module.getENodeModuleInformation().getMenuName()
					+ " cannot stand under " + port.getText(), "Add module", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		String moduleID = module.getENodeModuleInformation().getModuleID();
		module.setModuleGlobalSettings(globalSettings.computeIfAbsent(moduleID, id -> {
			IENodeModuleGlobalSettings settings = module.getDefaultModuleGlobalSettings();
			if (openedGlobalSettings.containsKey(id))
				settings.loadFromXMLElement(openedGlobalSettings.get(id));
			return settings;
		}));
		restrictions.put(module, module.getDefaultModuleRestrictions());
		module.setModuleRestrictions(restrictions.get(module));
		module.informENodeDesignerSettingsChanged(this, true, isLoading);
		port.add(module.getTreeNode());
		modules.add(module);
		module.addENodeModuleEventListener(event -> moduleEventOccurred(module, event));
		return module;
	}

	public void moveModule(IENodeModule module, ENodeTreeNode port)
	{
		port.add(module.getTreeNode());
		refreshTree();
	}

	private void moduleEventOccurred(IENodeModule module, ENodeModuleEvent event)
	{
		switch (event.getEventType())
		{
			case DATA_POINT_ADD:
				for (AENodeDataPoint point : ((ENodeModuleDataPointAddEvent) event).getPointList())
					accept(point.asRealPoint(), null);
				module.informDataPointChange(true, event);
				break;
			case DATA_POINT_REMOVE:
				devicePoints.removeAll(((ENodeModuleDataPointRemoveEvent) event).getPointList());
				module.informDataPointChange(true, event);
				break;
			case ADD_DATA_POINT_MAPPING_REQUEST:
				map(module, (ENodeModuleDataPointAddMappingEvent) event);
				break;
			case TREE_UPDATE:
				refreshTree();
				break;
			default:
				break;
		}
	}

	/** Gives the point its place in the device's object map, a new one unless it is known. */
	private void accept(ENodeDataPoint point, Identifier id)
	{
		if (id == null)
			id = new Identifier(deviceSettings.getDeviceID(), point.getExchangeType().ordinal() + 1, nextObjectNumber);
		nextObjectNumber = Math.max(nextObjectNumber, id.getMappingObjectNumber() + 1);
		point.setID(id);
		devicePoints.add(point);
	}

	private void map(IENodeModule module, ENodeModuleDataPointAddMappingEvent event)
	{
		if (event.getFilter() != null)
		{
			for (ENodeDataPoint point : pickPoints("Add references", p -> event.getFilter().apply(p), true))
				event.getNewReferences().add(new ENodeDataPointReference(module, point));
			if (!event.getNewReferences().isEmpty())
				module.informDataPointChange(true, event);
		}
		else if (event.getDataPoint().isReference())
		{
			ENodeDataPointReference reference = event.getDataPoint().asReference();
			for (ENodeDataPoint point : pickPoints("Map " + reference.getTagName() + " to",
					p -> p != reference.getReference() && reference.getMappingAcceptanceRequirement().apply(p), false))
				reference.setReference(point);
		}
		else
		{
			AENodeDataPoint dataPoint = event.getDataPoint();
			if (dataPoint.isMapped() && dataPoint.getOwner().shouldRejectMultipleMappingsOfSingleDataPoint())
			{
				JOptionPane.showMessageDialog(this, dataPoint.getTagName() + " is already mapped and takes no second mapping.",
						"Map " + dataPoint.getTagName(), JOptionPane.WARNING_MESSAGE);
				return;
			}
			for (ENodeDataPoint point : pickPoints("Map " + dataPoint.getTagName() + " to", p -> p != dataPoint, false))
				dataPoint.addMapping(point);
		}
	}

	/** Lets the user pick among the device's points that pass the test; none on Cancel. */
	private List<ENodeDataPoint> pickPoints(String title, Predicate<ENodeDataPoint> test, boolean multiple)
	{
		JList<ENodeDataPoint> list = new JList<>(devicePoints.stream().filter(test).toArray(ENodeDataPoint[]::new));
		list.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		if (JOptionPane.showConfirmDialog(this, new JScrollPane(list), title,
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return Collections.emptyList();
		return list.getSelectedValuesList();
	}

	private void refreshTree()
	{
		TreePath selected = tree.getSelectionPath();
		treeModel.nodeStructureChanged(deviceNode);
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		if (selected != null && ((ENodeTreeNode) selected.getLastPathComponent()).getRoot() == deviceNode)
			tree.setSelectionPath(new TreePath(((ENodeTreeNode) selected.getLastPathComponent()).getPath()));
		tree.repaint();
	}

	private void showPanel()
	{
		TreePath path = tree.getSelectionPath();
		ENodeTreeNode node = path == null ? null : (ENodeTreeNode) path.getLastPathComponent();
		JPanel panel = node != null && node.isModule() ? node.getENodeModule().getPanel() : null;
		if (modulePanel.getComponentCount() == 0 || modulePanel.getComponent(0) != panel)
		{
			modulePanel.removeAll();
			if (panel != null)
				modulePanel.add(panel);
			modulePanel.revalidate();
			modulePanel.repaint();
		}
	}

	/** Shows each kind's global settings as the named values they save, and loads back what is typed. */
	private void editGlobalSettings() throws Exception
	{
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		for (Map.Entry<String, IENodeModuleGlobalSettings> entry : globalSettings.entrySet())
		{
			Element element = entry.getValue().saveToXMLElement(document);
			JPanel form = new JPanel(new GridLayout(0, 2));
			Map<Element, JTextField> fields = new LinkedHashMap<>();
			for (Element value : XMLHelper.getElementChildren(element))
			{
				fields.put(value, new JTextField(value.getTextContent()));
				form.add(new JLabel(value.getTagName()));
				form.add(fields.get(value));
			}
			if (JOptionPane.showConfirmDialog(this, form, entry.getKey() + " global settings",
					JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			{
				fields.forEach((value, field) -> value.setTextContent(field.getText()));
				entry.getValue().loadFromXMLElement(element);
			}
		}
	}

	// ---- IENodeDesignerPlatformInformation

	@Override
	public ENodeInformationADHApplication getENodeInformationADHApplication(IENodeModule module)
	{
		return applications.computeIfAbsent(module, m -> {
			int number = applications.size() + 1;
			String name = m.getENodeModuleInformation().getMenuName();
			return new ENodeInformationADHApplication(name.toUpperCase() + number, name + " application " + number,
					6000 + number, 1, number, 1);
		});
	}

	@Override
	public ENodeDeviceSettings getENodeDeviceSettings(IENodeModule module)
	{
		return deviceSettings;
	}

	// ---- IENodeModuleConfigurer

	/** A reference is saved as the identifier of the real point it refers to. */
	@Override
	public void saveDataPoint(AENodeDataPoint dataPoint, Document document, Element element)
	{
		ENodeDataPoint point = dataPoint.isRealPoint() ? dataPoint.asRealPoint() : dataPoint.asReference().getReference();
		element.setAttribute("kind", dataPoint.isRealPoint() ? "real" : "reference");
		element.setAttribute("tag", point.getTagName());
		element.setAttribute("description", point.getDescription());
		element.setAttribute("exchangeType", point.getExchangeType().name());
		element.setAttribute("dataType", point.getDataType().name());
		element.setAttribute("deviceID", String.valueOf(point.getID().getDeviceID()));
		element.setAttribute("objectClass", String.valueOf(point.getID().getObjectClass()));
		element.setAttribute("objectNumber", String.valueOf(point.getID().getMappingObjectNumber()));
	}

	/** A reference comes back to the real point loaded before it with the same identifier. */
	@Override
	public AENodeDataPoint loadDataPointSkeleton(Element element, IENodeModule owner)
	{
		Identifier id = new Identifier(Integer.parseInt(element.getAttribute("deviceID")),
				Integer.parseInt(element.getAttribute("objectClass")),
				Integer.parseInt(element.getAttribute("objectNumber")));
		if ("reference".equals(element.getAttribute("kind")))
		{
			return devicePoints.stream().filter(point -> id.equals(point.getID())).findFirst()
					.map(point -> new ENodeDataPointReference(owner, point)).orElse(null);
		}
		ENodeDataPoint point = new ENodeDataPoint(owner, element.getAttribute("tag"),
				ENodeDataPointExchangeType.valueOf(element.getAttribute("exchangeType")),
				ENodeDataPointDataType.valueOf(element.getAttribute("dataType")));
		point.setDescription(element.getAttribute("description"));
		accept(point, id);
		return point;
	}

	// ---- File menu

	private List<IENodeModule> getModulesInTreeOrder()
	{
		List<IENodeModule> ordered = new ArrayList<>();
		for (Object node : Collections.list(deviceNode.preorderEnumeration()))
			if (modules.contains(((ENodeTreeNode) node).getENodeModule()))
				ordered.add(((ENodeTreeNode) node).getENodeModule());
		return ordered;
	}

	public void saveProject(File file) throws Exception
	{
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element project = (Element) document.appendChild(document.createElement("Project"));
		for (Map.Entry<String, IENodeModuleGlobalSettings> entry : globalSettings.entrySet())
		{
			Element eSettings = (Element) project.appendChild(document.createElement("GlobalSettings"));
			eSettings.setAttribute("module", entry.getKey());
			eSettings.appendChild(entry.getValue().saveToXMLElement(document));
		}
		for (IENodeModule module : getModulesInTreeOrder())
		{
			Element eModule = (Element) project.appendChild(document.createElement("Module"));
			eModule.setAttribute("port", module.getTreeNode().getParent().getText());
			eModule.appendChild(restrictions.get(module).saveToXMLElement(document));
			eModule.appendChild(module.saveToXMLElement(document, this));
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}

	/** Replaces the device's modules with the saved ones; no question is asked. */
	public void openProject(File file) throws Exception
	{
		Element project = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		for (IENodeModule module : modules)
			module.getTreeNode().removeFromParent();
		modules.clear();
		devicePoints.clear();
		applications.clear();
		restrictions.clear();
		globalSettings.clear();
		openedGlobalSettings.clear();
		nextObjectNumber = 1;
		Map<IENodeModule, Element> saved = new LinkedHashMap<>();
		for (Element element : XMLHelper.getElementChildren(project))
		{
			if (element.getTagName().equals("GlobalSettings"))
			{
				openedGlobalSettings.put(element.getAttribute("module"), XMLHelper.getElementChildren(element).get(0));
				continue;
			}
			IENodeModule module = createModule(getPort(element.getAttribute("port")), true);
			List<Element> parts = XMLHelper.getElementChildren(element);
			restrictions.get(module).loadFromXMLElement(parts.get(0));
			saved.put(module, parts.get(1));
		}
		// Modules that hold references load after the others, so the real points they refer to exist.
		for (boolean references : new boolean[] {false, true})
			saved.forEach((module, element) -> {
				if (holdsReferences(element) == references)
					module.loadFromXMLElement(element, this);
			});
		refreshTree();
	}

	private static boolean holdsReferences(Element element)
	{
		NodeList all = element.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++)
			if ("reference".equals(((Element) all.item(i)).getAttribute("kind")))
				return true;
		return false;
	}

	/** Calls each module in tree order; returns all the error messages, empty when the files were written. */
	public List<ENodeErrorMessage> generateConfigurationFiles(File directory)
	{
		List<ENodeErrorMessage> errors = new ArrayList<>();
		for (IENodeModule module : getModulesInTreeOrder())
		{
			List<ENodeErrorMessage> moduleErrors = module.generateConfigurationFiles(directory, this);
			if (moduleErrors != null)
				errors.addAll(moduleErrors);
		}
		return errors;
	}

	private void generateAndReport(File directory)
	{
		List<ENodeErrorMessage> errors = generateConfigurationFiles(directory);
		if (errors.isEmpty())
			JOptionPane.showMessageDialog(this, "Configuration files written to " + directory);
		else
			JOptionPane.showMessageDialog(this, errors.stream().map(ENodeErrorMessage::getMessage)
					.collect(Collectors.joining("\n")), "Configuration files", JOptionPane.ERROR_MESSAGE);
	}
}
