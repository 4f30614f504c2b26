/*
 * Implements a designer module that can be set up either as a client or as a server, and writes
 * its binary configuration files. Until a side is chosen, through the initialise prompt or the
 * isClient attribute read in loadFromXMLElement, the isClient field stays null and most calls
 * return empty results. Once a side is chosen, initialiseLanmera builds the matching handler,
 * which owns the points, frame format and panel contents that this class delegates to. Events from
 * the handler are re-fired with this module as source, and a parent change on the tree node
 * recomputes the frame formats offered to the handler. generateConfigurationFiles writes an ACT
 * file plus per-server PRM and ORT files into a BIN directory, and the last matching module found
 * on the device merges every temporary PRM into combined client and server files.
 */
package Lanmera;

import Lanmera.client.ENodeModuleLanmeraClientHandler;
import Lanmera.resources.LanmeraBundleLocator;
import Lanmera.server.ENodeModuleLanmeraServerHandler;

import enode.common.comport.ENodeEthernet;
import enode.common.comport.ENodeProfibus;
import enode.common.comport.IENodeCommunicationPort;
import enode.common.datapoint.AENodeDataPoint;
import enode.common.datapoint.ENodeDataPoint;
import enode.common.datapoint.ENodeDataPointDataType;
import enode.common.datapoint.IENodeDataPointIdentifier;
import enode.common.error.ENodeCheckedException;
import enode.common.error.ENodeErrorMessage;
import enode.common.error.ENodeErrorMessageType;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventHandler;
import enode.common.events.ENodeModuleEventListener;
import enode.common.events.ENodeModuleEventType;
import enode.common.generic.ENodeHelper;
import enode.common.generic.ENodeLocaliser;
import enode.common.generic.LowestByteFirstOutputStream;
import enode.common.generic.ModuleBitEnum;
import enode.common.generic.ModulePortEnum;
import enode.common.generic.XMLHelper;
import enode.common.interfac.ENodeDeviceProcessorType;
import enode.common.interfac.ENodeDeviceSettings;
import enode.common.interfac.ENodeInformationADHApplication;
import enode.common.interfac.ENodeModuleClientServerType;
import enode.common.interfac.ENodeModuleInformation;
import enode.common.interfac.ENodeModuleMenus;
import enode.common.interfac.IENodeDesignerPlatformInformation;
import enode.common.interfac.IENodeModule;
import enode.common.interfac.IENodeModuleConfigurer;
import enode.common.interfac.IENodeModuleGlobalSettings;
import enode.common.interfac.IENodeModuleRestrictions;
import enode.common.treenode.ENodeTreeNode;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ENodeModuleLanmera implements IENodeModule {
	public static final boolean NEWER_CONFIGURATION_FILES = true;

	/**
	 * Used to build the message text for incomplete table rows in generateORT.
	 */
	private final ResourceBundle bundleLanmera = LanmeraBundleLocator.getResourceBundle();
	
	/**
	 * Built once in the constructor and kept for the module's lifetime; the panel only receives
	 * content after a side is chosen.
	 */
	private final ENodeTreeNode eNodeModuleRootTreeNode;
	private final ENodeModuleMenus eNodeModuleMenus;
	private final ENodeModuleInformation eNodeModuleInformation;
	private final ENodeModuleEventHandler eNodeModuleEventHandler;
	private final JPanel eNodeModulePanel;

	/**
	 * Only the handler for the chosen side is ever created; the other stays null, and getHandler
	 * picks between them using isClient.
	 */
	private ENodeModuleLanmeraClientHandler clientHandler;
	private ENodeModuleLanmeraServerHandler serverHandler;
	/**
	 * Three states: null while no side is chosen, true for client and false for server.
	 */
	private Boolean isClient; // Only single protocol per module
	
	/**
	 * Set through setModuleGlobalSettings and handed to whichever handler initialiseLanmera
	 * creates; replacing it later does not reach a handler that already exists.
	 */
	private ENodeModuleLanmeraGlobalSettings eNodeModuleGlobalSettings;
	/**
	 * Stored by informENodeDesignerSettingsChanged and read by initialiseLanmera, so it must be
	 * set before a side is chosen.
	 */
	private IENodeDesignerPlatformInformation edpSettings;
	
	/**
	 * Builds only the fixed parts; no handler exists yet, so the module stays undecided until
	 * initialise or loadFromXMLElement picks a side.
	 */
	public ENodeModuleLanmera() {

		// Attempt to load the module's icon.
		final Image ModuleIcon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("eNodeModuleIcon.png"));

		// Provide the module's name for reference within the I-Node.
		final String ModuleName = "Lanmera";

		// Provide the version
		// major * 100 + minor * 10 + revision format.
		// 1.2.3 = 123
		// 0.0.1 = 1
		final int ModuleVersion = (2 * 100) + (7 * 10) + 0;

		// Set whether this module can be configured onto the device itself.
		// Some modules will not be able to exist on the device.
		final boolean canRunOnDevice = false;

		// Set the module ports available for that interface.
		final ArrayList<Class<? extends IENodeCommunicationPort>> validPortTypeParents = new ArrayList<>();
		// Only the Profibus port type is listed as a valid parent port type.
		validPortTypeParents.add(ENodeProfibus.class);

		final ArrayList<String> validDeviceProcessorTypeParents = new ArrayList<>();
		// Every processor type name is added, so no processor type is excluded.
		validDeviceProcessorTypeParents.addAll(ENodeDeviceProcessorType.getAllNames());

		// The command port passed here comes from the TEMP entry; once a side is chosen,
		// initialiseLanmera sets a client- or server-specific command port on the ADH application
		// information.
		eNodeModuleInformation = ENodeModuleInformation.newADHApplicationInformation(ModuleName, ModuleVersion,
				ModuleIcon, validPortTypeParents, canRunOnDevice, validDeviceProcessorTypeParents,
				false, ModulePortEnum.MODULE_PORT_COMMAND_TEMP.toBinary());

		// Generate the main root node for this module
		eNodeModuleRootTreeNode = new ENodeTreeNode("", ModuleIcon, this);

		// Generate any menus necessary for the right mouse button
		eNodeModuleMenus = new ENodeModuleMenus();

		// New Event Listener
		eNodeModuleEventHandler = new ENodeModuleEventHandler();

		// Generate the main panel for this module (if required)
		eNodeModulePanel = new JPanel(new BorderLayout());
	}

	public void getAllPoints(ArrayList<ArrayList<String>> points) {
	
	}

	/**
	 * Returns null until a side is chosen, so callers that use the result without a check, such as
	 * informDataPointChange and generatePRMAndORTs, need isClient to be set first.
	 */
	private ENodeModuleLanmeraHandler getHandler() {
		if (isClient == null)
			return null;

		return isClient ? clientHandler : serverHandler;
	}

	public ENodeModuleMenus getMenus() {
		return eNodeModuleMenus;
	}

	@Override
	public ENodeTreeNode getTreeNode() {
		return eNodeModuleRootTreeNode;
	}

	public void initialise() {
		// A non-null isClient means a side was already restored, for example by
		// loadFromXMLElement, so the user is not asked again.
		boolean isNormalInitialisation = isClient == null;
		{
			if (isNormalInitialisation) {

				ENodeModuleClientServerType clientServerType = ENodeLocaliser.askNewApplicationServer(this,
						eNodeModuleEventHandler, null);

				// A null answer leaves isClient null and no handler built, so a later call to
				// initialise asks again.
				if (clientServerType != null)
					initialiseLanmera(clientServerType == ENodeModuleClientServerType.CLIENT);
			}
		}
	}

	@Override
	public ENodeModuleInformation getENodeModuleInformation() {
		return eNodeModuleInformation;
	}

	public JPanel getPanel() {
		// No panel is offered until a handler exists, because the panel only receives content in
		// initialiseLanmera.
		if (getHandler() == null)
			return null;

		return eNodeModulePanel;
	}

	/**
	 * Precondition: edpSettings must already be set, or the lookup below throws a
	 * NullPointerException; the global settings go to the new handler as they stand, which is null
	 * if setModuleGlobalSettings was never called.
	 */
	private void initialiseLanmera(boolean isClient) {
		this.isClient = isClient;

		ENodeInformationADHApplication eNodeInformationADHApplication = edpSettings
				.getENodeInformationADHApplication(this);

		if (this.isClient) {
			eNodeInformationADHApplication.setCommandPort(ModulePortEnum.MODULE_PORT_COMMAND_LANMERA_C.toBinary());
		} else {
			// Only the server side sets the module bit offset; the client leaves moduleBitOffset
			// unchanged.
			eNodeInformationADHApplication.setCommandPort(ModulePortEnum.MODULE_PORT_COMMAND_LANMERA_S.toBinary());

			//Set Module Bit
			eNodeModuleInformation.moduleBitOffset = ModuleBitEnum.BIT_LANMERA_SLAVE;
		}

		// The handler must exist before the listener registration and the frame format refresh
		// below, since both go through getHandler.
		if (this.isClient)
			clientHandler = new ENodeModuleLanmeraClientHandler(this, eNodeModuleGlobalSettings);
		else
			serverHandler = new ENodeModuleLanmeraServerHandler(this, eNodeModuleGlobalSettings);

		// Add listener
		getHandler().addENodeModuleEventListener(LanmeraEventListener);
		// Lets a move under a different port recompute the frame formats, through
		// treeNodeListener.
		getTreeNode().addENodeModuleEventListener(treeNodeListener);

		// Formats depend on the parent port, so they are pushed to the handler as soon as it
		// exists.
		refreshValidFrameFormats();

		// Generate the initial panel.
		final JComponent panelContents = getHandler().getPanelContents();
		// From here on getPanel returns this panel instead of null.
		eNodeModulePanel.add(panelContents);

		// The base name is the menu name plus the client or server suffix; triggerAutoName then
		// asks the node to regenerate its automatic name from it.
		getTreeNode().setBaseName(getENodeModuleInformation().getMenuName()
				+ ENodeModuleClientServerType.fromIsClient(isClient).getTreeSuffix());
		getTreeNode().triggerAutoName();

		// Tell the Tree to update itself.
		eNodeModuleEventHandler
				.fireENodeModuleEvent(new ENodeModuleEvent(ENodeModuleEventType.TREE_UPDATE, this));
	}

	
	/**
	 * Sends handler events into LanmeraEventOccurred so that they reach this module's own
	 * listeners.
	 */
	private final ENodeModuleEventListener LanmeraEventListener = new ENodeModuleEventListener() {
		@Override
		public void ENodeModuleEventOccured(final ENodeModuleEvent evt) {
			LanmeraEventOccurred(evt);
		}
	};

	/**
	 * Registered on this module's tree node; only a parent change is acted on, since the valid
	 * frame formats follow the parent port type, and all other event types are ignored rather than
	 * forwarded.
	 */
	private final ENodeModuleEventListener treeNodeListener = event -> {
		switch (event.getEventType()) {
			case TREE_NODE_PARENT_CHANGED:
				refreshValidFrameFormats();
				break;
	
			default:
				break;
		}
	};


	/**
	 * A parent change is handled locally; every other handler event gets this module as its source
	 * and is re-fired, so outside listeners see the module, not the handler, as the origin.
	 */
	private void LanmeraEventOccurred(final ENodeModuleEvent event) {
		switch (event.getEventType()) {
			case TREE_NODE_PARENT_CHANGED:
				refreshValidFrameFormats();
				break;
	
			default:
				event.setSource(this);
				eNodeModuleEventHandler.fireENodeModuleEvent(event);
				break;
		}
	}

	/**
	 * Does nothing before a side is chosen; initialiseLanmera and loadFromXMLElement call it again
	 * once a handler exists.
	 */
	private void refreshValidFrameFormats() {

		// Need a valid client / server choice first.
		if (getHandler() != null) {

			ArrayList<ENodeModuleLanmeraFrameFormat> validFrameFormats = getValidFrameFormats();

			getHandler().setValidFrameFormats(validFrameFormats);
		}
	}

	
	/**
	 * No parent gives RTU only; a parent whose port is Ethernet gives TCP only; any other port,
	 * including none, gives RTU then ASCII, since instanceof is false for null.
	 */
	private ArrayList<ENodeModuleLanmeraFrameFormat> getValidFrameFormats() {

		ArrayList<ENodeModuleLanmeraFrameFormat> validFrameFormats = new ArrayList<ENodeModuleLanmeraFrameFormat>();

		// Add all the valid frame formats based on the module's parent
		final ENodeTreeNode parent = getTreeNode().getParent();
		if (parent == null) {

			validFrameFormats.add(ENodeModuleLanmeraFrameFormat.RTU);

		} else {

			// If there is a port then update based on the type.
			if (parent.getENodeCommunicationPort() instanceof ENodeEthernet) {
				validFrameFormats.add(ENodeModuleLanmeraFrameFormat.TCP);
			} else {
				validFrameFormats.add(ENodeModuleLanmeraFrameFormat.RTU);
				validFrameFormats.add(ENodeModuleLanmeraFrameFormat.ASCII);
			}
		}

		return validFrameFormats;
	}

	/**
	 * Listeners added here receive the TREE_UPDATE from initialiseLanmera and every re-fired
	 * handler event.
	 */
	public void addENodeModuleEventListener(final ENodeModuleEventListener e) {
		eNodeModuleEventHandler.addENodeModuleEventListener(e);
	}

	public void removeENodeModuleEventListener(final ENodeModuleEventListener e) {
		eNodeModuleEventHandler.removeENodeModuleEventListener(e);
	}

	// This is used for SERVER ONLY.
	@Override
	public ArrayList<AENodeDataPoint> getDataPoints() {

		// Not initialised fully.
		if (isClient == null)
			return new ArrayList<AENodeDataPoint>();

		// A client produces no data points; only a server's handler reports the points it
		// produces, and before initialisation an empty list is returned rather than null.
		return isClient ? new ArrayList<AENodeDataPoint>() : getHandler().getDataPointsProduced();
	}

	/**
	 * Layout must match saveToXMLElement: an empty isClient attribute means no side was chosen and
	 * nothing else is read; otherwise the handler's state is read from the first child element.
	 */
	public void loadFromXMLElement(final Element element, final IENodeModuleConfigurer eNodeModuleConfigurer) {
		final String isClientString = element.getAttribute("isClient");

		if (isClientString.isEmpty()) {
			isClient = null;
		} else {

			// Boolean.valueOf gives true only for the text true in any letter case, so any other
			// non-empty value selects the server side.
			isClient = Boolean.valueOf(isClientString);

			// The handler has to be built before its XML is read, because loading goes through
			// getHandler; this also needs edpSettings to be set already.
			initialiseLanmera(isClient);

			getHandler().loadFromXMLElement((Element) XMLHelper.getElementChildren(element).get(0),
					eNodeModuleConfigurer);

			// Run again after the handler has read its saved state, so the list computed from the
			// current parent is the last one the handler receives.
			refreshValidFrameFormats();
		}
	}

	/**
	 * The isClient attribute is empty while undecided; a Handler child is appended only after a
	 * side is chosen, and it is the only child, matching the get(0) read in loadFromXMLElement.
	 */
	public Element saveToXMLElement(final Document document, final IENodeModuleConfigurer eNodeModuleConfigurer) {
		final Element element = document.createElement("LanmeraSave");

		// Set the client / server.
		element.setAttribute("isClient", isClient == null ? "" : isClient.toString());

		if (isClient != null) {
			element.appendChild(getHandler().saveToXMLElement(document, document.createElement("Handler"),
					eNodeModuleConfigurer));
		}

		return element;
	}

	public void setModuleRestrictions(IENodeModuleRestrictions userRestrictions) {		
		
	}
	
	public IENodeModuleRestrictions getDefaultModuleRestrictions() {
		return new ENodeModuleLanmeraUserRestrictions();
	}

	public JPanel getNewRestrictionsPanel(IENodeModuleRestrictions UAC, boolean isLoggedInUser) {
		return null;
	}

	/**
	 * Requires a chosen side; with no handler this call throws a NullPointerException.
	 */
	public void informDataPointChange(final boolean accepted, final ENodeModuleEvent in_event) {
		getHandler().informDataPointChange(accepted, in_event);
	}

	public IENodeModuleGlobalSettings getDefaultModuleGlobalSettings() {
		return new ENodeModuleLanmeraGlobalSettings();
	}

	/**
	 * The settings must be the Lanmera type; any other implementation throws ClassCastException
	 * here.
	 */
	public void setModuleGlobalSettings(final IENodeModuleGlobalSettings settings) {
		eNodeModuleGlobalSettings = (ENodeModuleLanmeraGlobalSettings) settings;
	}

	public void informENodeDesignerSettingsChanged(final IENodeDesignerPlatformInformation edpSettings,
			final boolean firstTime, final boolean isLoading) {
		// Set the interface for any basic communication to the device / PC e.g.
		// ADH / Credentials / etc.
		this.edpSettings = edpSettings;
	}

	public boolean shouldRejectMultipleMappingsOfSingleDataPoint() {
		return true;
	}

	/**
	 * A data point is accepted when its exchange type matches that of any Lanmera data type,
	 * unless it is UNSIGNED_8, which is always rejected.
	 */
	public static Function<ENodeDataPoint, Boolean> getAcceptableDataPoints() {
        return dp -> {
                for (ENodeModuleLanmeraDataType LanmeraDataType : ENodeModuleLanmeraDataType.values()) {
                    // Check that the data type matches.
                    if (LanmeraDataType.getENodeDataPointExchangeType() == dp.getExchangeType()) {
                        // Unsigned 8 is not allowed to map to anything.
                        // It is a reserved / unused register in the map.
                        if(ENodeDataPointDataType.UNSIGNED_8 != dp.getDataType()){
                            // Returns on the first type whose exchange type matches; for an
                            // UNSIGNED_8 point every match fails the inner check, so the loop runs
                            // to the end and returns false.
                            return true;
                        }

                    }
                }
                // No match - don't allow it to get added / configured
                return false;
        };
}

	/**
	 * Offers every data type in enum declaration order.
	 */
	public static JComboBox getNewDataTypeComboBox() {
		final JComboBox jComboBox = new JComboBox<>();
		for (ENodeModuleLanmeraDataType datatype : ENodeModuleLanmeraDataType.values())
			jComboBox.addItem(datatype);
		return jComboBox;
	}

	/**
	 * Offers only the types whose isCompatiblePoint accepts the point; the box is empty when none
	 * do.
	 */
	public static JComboBox getNewDataTypeComboBoxForDataType(AENodeDataPoint dataPoint) {
		final JComboBox jComboBox = new JComboBox<>();
		for (ENodeModuleLanmeraDataType datatype : ENodeModuleLanmeraDataType.values()) {
			if(datatype.isCompatiblePoint(dataPoint)){
				jComboBox.addItem(datatype);
			}
		}
		
		return jComboBox;
	}
	
	/**
	 * Items keep the order of the given list, which for this module comes from the parent-based
	 * frame format choice.
	 */
	public static JComboBox getNewFrameFormatComboBox(ArrayList<ENodeModuleLanmeraFrameFormat> frameFormats) {
		final JComboBox jComboBox = new JComboBox<>();
		for (ENodeModuleLanmeraFrameFormat frameFormat : frameFormats) {
			jComboBox.addItem(frameFormat);
		}

		return jComboBox;
	}

	/**
	 * Clearing first means a null format leaves nothing selected instead of keeping the previous
	 * choice; a null model is ignored.
	 */
	public static void setFrameFormatSelection(final ComboBoxModel comboBoxModel,
			final ENodeModuleLanmeraFrameFormat frameFormat) {

		if (comboBoxModel != null) {
			comboBoxModel.setSelectedItem(null);

			if (frameFormat != null) {
				comboBoxModel.setSelectedItem(frameFormat);
			}
		}
	}

	/**
	 * Returns null for a null model, an empty selection, or a selected item that is not a frame
	 * format.
	 */
	public static ENodeModuleLanmeraFrameFormat getFrameFormat(final ComboBoxModel comboBoxModel) {
		if (comboBoxModel != null) {
			final Object selected = comboBoxModel.getSelectedItem();
			if (selected instanceof ENodeModuleLanmeraFrameFormat)
				return (ENodeModuleLanmeraFrameFormat) selected;
		}

		return null;
	}

	/*
	 * Index of the parent port within its own parent.
	 */
	private int getPortIndex() {
		// The module's parent is taken as the port node, and the result is its position among its
		// own parent's children; a module or port without a parent throws a NullPointerException.
		final ENodeTreeNode portTreeNode = getTreeNode().getParent();
		return portTreeNode.getParent().getIndex(portTreeNode);
	}

	private IENodeCommunicationPort getCommunicationPortParent() {
		// Same parent lookup as getPortIndex, so it also needs the module to be attached under a
		// parent node.
		return getTreeNode().getParent().getENodeCommunicationPort();
	}

	/**
	 * Returns null on success, a one-message list if no side is chosen, and the collected messages
	 * on failure; the edpSettings parameter, not the stored field, is used for everything written
	 * here.
	 */
	public ArrayList<ENodeErrorMessage> generateConfigurationFiles(final File configurationDirectory, final IENodeDesignerPlatformInformation edpSettings) {	
		
		if (isClient == null) {
			final ArrayList<ENodeErrorMessage> errors = new ArrayList<>();
			errors.add(new ENodeErrorMessage("Lanmera not initialised", null));
			return errors;
		}
		
		try {			
			//Generate child configuration files in BIN directory
			final File binDirectory = new File(configurationDirectory, "BIN");
			// The result of mkdirs is ignored, so an existing BIN directory is reused as is.
			binDirectory.mkdirs();

			// Order matters: the temporary PRMs from generatePRMAndORTs must be on disk before the
			// merge below reads them.
			generateACT(edpSettings, binDirectory);
			generatePRMAndORTs(edpSettings, binDirectory);	
			
			// If this is the last Lanmera on the device then generate the combined PRM files.
			if(isLastLanmeraOnDevice()) {
				// Both sides are merged, since the one module that passes the check builds the
				// combined files for every client and server instance that wrote into the same
				// directory.
				generateCombinedPRM(binDirectory, true);
				generateCombinedPRM(binDirectory, false);
			}

		} catch (final IOException ex) {
			// An I/O failure becomes a single ERROR message; files already written stay in place.
			return new ArrayList<>(Arrays.asList(new ENodeErrorMessage(ENodeErrorMessageType.ERROR, ex)));
		} catch (final ENodeCheckedException ex) {
			// ORT problems arrive as a list, one message per incomplete row.
			return ex.getErrorMessages();
		}

		return null;
	}

	/**
	 * Generates a string that should be uniquely identify the instance of the
	 * module. However it is possible to rename the modules / ports and get a
	 * conflict.
	 *
	 * @return The module name with most invalid filename characters removed.
	 */
	private String getUniqueString() {

		// Remove invalid characters.
		String portText = ENodeHelper.generateValidFilenameString(getTreeNode().getParent().getText());

		// Append the numeric index taken from the custom name.
		int portIndex = Integer.valueOf(getLanmeraCustomNameIndex());

		// Example: a custom name of (3) gives index 3, so a port text that cleans to Port1 yields
		// Port1_3; the custom name must be digits once brackets are removed, or Integer.valueOf
		// throws NumberFormatException.
		return String.format("%s_%d", portText, portIndex);
	}

	private String getACTFilename() {
		// Unboxes isClient, so it relies on generateConfigurationFiles having rejected the null
		// case first.
		if (isClient)
			return "PROFIBUSCACT.ACT";
		else
			return "PROFIBUSSACT.ACT";
	}

	/**
	 * Takes the side as a parameter because the last module merges files for both sides, whatever
	 * its own side is.
	 */
	private String getPRMCombinedFilename(final boolean client) {
		if (client)
			return "PROFIBUSCLIENTs.PRM";
		else
			return "PROFIBUSSERVERs.PRM";
	}

	private String getPRMTemporaryFilename(final int index) {
		// Example: server index 0 with unique string Port1_3 gives
		// ignore_PROFIBUSSERVER_Port1_3_00.PRM; the unique string keeps instances from overwriting
		// each other's files, and the name matches getPRMTemporaryFilenamePattern.
		if (isClient)
			return String.format("ignore_PROFIBUSCLIENT_%s_%02d.PRM", getUniqueString(), index);
		else
			return String.format("ignore_PROFIBUSSERVER_%s_%02d.PRM", getUniqueString(), index);
	}

	/**
	 * Matches the temporary names of every instance on that side, not just this one, so the merge
	 * collects all of them.
	 */
	private Pattern getPRMTemporaryFilenamePattern(final boolean client) {
		if (client)
			return Pattern.compile("ignore_PROFIBUSCLIENT_.*\\d+\\.PRM");
		else
			return Pattern.compile("ignore_PROFIBUSSERVER_.*\\d+\\.PRM");
	}

	/**
	 * Example: client index 12 gives PROFIBUSCLIENT_ORT_ followed by the unique string and _12;
	 * %02d pads single digits, so index 7 becomes 07.
	 */
	private String getORTFilenameNoExtension(final int index) {
		if (isClient)
			return String.format("PROFIBUSCLIENT_ORT_%s_%02d", getUniqueString(), index);
		else
			return String.format("PROFIBUSSERVER_ORT_%s_%02d", getUniqueString(), index);
	}
	
	private String getServerSettingFilename() {
		if (isClient)
			return "PROFIBUSSVR1.PRM"; 
		else
			return "PROFIBUSSVR1.PRM"; 
	}
	
	/**
	 * Same prefix and unique string as the PRM and ORT names, without an index.
	 */
	private String getItemName() {
		if (isClient)
			return String.format("PROFIBUSCLIENT_%s", getUniqueString());
		else
			return String.format("PROFIBUSSERVER_%s", getUniqueString());
	}
	/**
	 * Collects the direct children of this module's parent that are modules sharing its module ID,
	 * with this one included only when includeThis is true; a parentless module gets an empty
	 * list.
	 */
	private ArrayList<IENodeModule> getLanmeraSiblings(final boolean includeThis) {
		final ArrayList<IENodeModule> modulesWithSameID = new ArrayList<>();

		final TreeNode parent = getTreeNode().getParent();

		if (parent != null) {
			Enumeration treeWalker = parent.children();

			while (treeWalker.hasMoreElements()) {
				final ENodeTreeNode sibling = (ENodeTreeNode) treeWalker.nextElement();

				if (sibling.isModule()
						&& (sibling.getENodeModule() != this || sibling.getENodeModule() == this && includeThis)) {

					// Matching is by module ID, so every instance of this module type counts,
					// whatever its side.
					if (getENodeModuleInformation().getModuleID()
							.equals(sibling.getENodeModule().getENodeModuleInformation().getModuleID())) {

						modulesWithSameID.add(sibling.getENodeModule());
					}
				}
			}
		}

		return modulesWithSameID;
	}
	
	/**
	 * Walks the whole device subtree in preorder and keeps the last module whose ID matches this
	 * one, so exactly one Lanmera instance per device reports true; that instance builds the
	 * combined PRM files after every sibling has written its temporary ones.
	 */
	private boolean isLastLanmeraOnDevice() {

		// Needs a device ancestor; the whole device subtree is scanned, not just the children of
		// this module's parent.
		IENodeModule device = ENodeHelper.getDeviceAncestor(this);
		ENodeTreeNode deviceTreeNode = device.getTreeNode();
		Enumeration treeWalker = deviceTreeNode.preorderEnumeration();

		IENodeModule lastLanmera = null;

		while (treeWalker.hasMoreElements()) {
			final ENodeTreeNode child = (ENodeTreeNode) treeWalker.nextElement();

			if (child.isModule()
					&& child.getENodeModule().getENodeModuleInformation().getModuleID()
							.equals(getENodeModuleInformation().getModuleID())) {
				// Overwritten on each match, so after the walk it holds the match that comes
				// latest in preorder.
				lastLanmera = child.getENodeModule();
			}
		}

		// Compared by identity, so only this very instance gets true.
		return this == lastLanmera;
	}
	/**
	 * Writes one ACT record: a version header, name and description in fixed widths of 32 and 64,
	 * then device ID, IP text, the three ports, application class and number, sync priority, LED
	 * flag and fixed trailing bytes.
	 */
	private void generateACT(final IENodeDesignerPlatformInformation edpSettings, final File binDirectory) throws IOException {

		// Without an ADH Ethernet channel a fixed default IP text is written instead.
		final String ipAddress = edpSettings.getENodeDeviceSettings(this).getAdhEthernetChannel() == null ? "192.168.1.2"
				: edpSettings.getENodeDeviceSettings(this).getAdhEthernetChannel().getIpAddress();

		final ENodeDeviceSettings eNodeDeviceSettings = edpSettings.getENodeDeviceSettings(this);
		final ENodeInformationADHApplication eNodeInformationADHApplication = edpSettings
				.getENodeInformationADHApplication(this);

		final File file = new File(binDirectory, getACTFilename());

		// try-with-resources closes the stream even when a write throws, and the exception then
		// reaches generateConfigurationFiles.
		try (final LowestByteFirstOutputStream out = new LowestByteFirstOutputStream(file)) {

		out.writeU16(1);// version header
		out.writeU8(1);// version

		out.writeString(eNodeInformationADHApplication.getName(), 32);
		out.writeString(eNodeInformationADHApplication.getDescription(), 64);

		final int consumerPort = eNodeInformationADHApplication.getConsumerPort();
		final int commandPort = eNodeInformationADHApplication.getCommandPort();
		final int databasePort = eNodeDeviceSettings.getDatabasePort();
		final int appClass = eNodeInformationADHApplication.getApplicationClass();
		final int appNumber = eNodeInformationADHApplication.getApplicationIDBinary();

		out.writeU8(eNodeDeviceSettings.getDeviceID());
		out.writeString(ipAddress, 16);
		out.writeU16(consumerPort);
		out.writeU16(commandPort);
		out.writeU16(databasePort);

		out.writeU8(appClass);
		out.writeU16(appNumber);

		// Example: first in the time sync source list gives index 0 and writes 1; absent gives -1
		// and writes 0, meaning not a sync source.
		final int clockSyncPriority = eNodeDeviceSettings.getTimeSyncSources().indexOf(this);

		out.writeU8(clockSyncPriority + 1);// 0 = not sync, 1 = first priority
		out.writeU8(eNodeInformationADHApplication.getLED());// 1 = Enable
		out.writeU8(1);// enigcommunicationportexists
		out.writeU8(2);// 0.0.0.0

		out.writeU8(1);// number of modules in the drive
		out.writeU8(0); // reserved
		}
	}

	
	/**
	 * Each entry from the handler yields one temporary PRM and one ORT, both numbered by its
	 * position in the list.
	 */
	private void generatePRMAndORTs(final IENodeDesignerPlatformInformation edpSettings,
			final File binDirectory) throws IOException, ENodeCheckedException {
		final ArrayList<ENodeModuleLanmeraPRMOutputInformation> serverInformationList = getHandler()
				.getPRMOutputInformationList();

		ENodeInformationADHApplication eNodeInformationADHApplication = edpSettings
				.getENodeInformationADHApplication(this);

		for (int serverInformationIndex = 0; serverInformationIndex < serverInformationList
				.size(); serverInformationIndex++) {
			final ENodeModuleLanmeraPRMOutputInformation serverInformation = serverInformationList
					.get(serverInformationIndex);

			final String PRM_Filename = getPRMTemporaryFilename(serverInformationIndex);
			final String ORT_FilenameNoExtension = getORTFilenameNoExtension(serverInformationIndex);
			final File filePRM = new File(binDirectory, PRM_Filename);
			
			try (final LowestByteFirstOutputStream out = new LowestByteFirstOutputStream(filePRM)) {
			
				out.writeU16(0x0001);
				out.writeString(eNodeInformationADHApplication.getName(), 32);
				// Uses the handler's selected frame format, so a format must be set before
				// generation.
				out.writeU8(getHandler().getFrameFormat().getBinaryMap());
	
				System.out.println("SlaveAddress="+String.valueOf(serverInformation.getSlaveAddress()));				
				out.writeU16(serverInformation.getSlaveAddress());
	
				out.writeString(serverInformation.getEthernetIp(), 16);
				out.writeU16(serverInformation.getEthernetPort());
	
				// Written without extension; generateORT below writes the file as this name plus
				// .PRM.
				out.writeString(ORT_FilenameNoExtension, 32);

				out.flush();
				out.close();
				
				// An incomplete row makes generateORT throw after its file is written, which ends
				// the loop, so later entries get no files.
				generateORT(edpSettings, binDirectory, ORT_FilenameNoExtension + ".PRM", serverInformation.getTableRowInformation());
				
			}	
		}
	}

	
	/**
	 * Writes a row count, then one fixed record per complete row; rows that are incomplete or have
	 * no associated point are skipped and each adds a message, and all messages are thrown
	 * together after the file is closed.
	 */
	private void generateORT(final IENodeDesignerPlatformInformation edpSettings, final File binDirectory, final String ORT_filename,
			final ArrayList<ENodeModuleLanmeraTableRowInformation> pointsList)
			throws IOException, ENodeCheckedException {
		final ArrayList<ENodeErrorMessage> errorMessages = new ArrayList<>();

		final File file = new File(binDirectory, ORT_filename);
		try (final LowestByteFirstOutputStream out = new LowestByteFirstOutputStream(file)) {
			out.writeU16(pointsList.size());// this number should match the
											// points successfully generated

			for (ENodeModuleLanmeraTableRowInformation row : pointsList) {
				if (!row.isComplete() || row.getAssociatedPoint() == null) {
					// Row numbers in the message are 1-based, so the first row reports 1.
					final int rowNumber = pointsList.indexOf(row) + 1;

					final String message = MessageFormat
							.format(bundleLanmera.getString("INCOMPLETE DATA POINT. ROW# {0}: TAG={1}"), rowNumber, row.getTagName());

					errorMessages.add(new ENodeErrorMessage(message));
				} else {
					final AENodeDataPoint abstractDP = row.getAssociatedPoint();

					// A reference point is resolved to the point it refers to, so the ID and ports
					// written are those of the real point.
					final ENodeDataPoint dp = abstractDP.isRealPoint() ? abstractDP.asRealPoint()
							: abstractDP.asReference().getReference();

					final IENodeDataPointIdentifier dpId = dp.getID();

					out.writeU8(dpId.getDeviceID());// Device ID
					out.writeU8(dpId.getObjectClass());// Object Class
					out.writeU16(dpId.getMappingObjectNumber());// Mapping Object Number

					out.writeU8(dp.getExchangeType().getObjectOutputBinary());// Exchange
																				// Type

					out.writeU16(dp.getCommandPort(edpSettings));// Command
																	// Port

					System.out.println("Count="+String.valueOf(row.getRange()));
					
					out.writeU16(row.getRange());// Range

					System.out.println("DataType="+row.getDataType());
					
					out.writeU8(row.getDataType().toBinary());// Data Type
					System.out.println("DataLength="+String.valueOf(row.getDataLength()));
                                        out.writeU16(row.getDataLength());// Data Length
				}
			}
		}

		// Thrown only after every row is checked, so one run reports all incomplete rows at once.
		if (errorMessages.size() > 0)
			throw new ENodeCheckedException(errorMessages);
	}

	
	/**
	 * Writes a 16-bit count of the temporary PRMs for one side, then copies each file's bytes
	 * after it and deletes that file.
	 */
	private void generateCombinedPRM(final File binDirectory, boolean client) throws IOException {
		 
		final Pattern pattern = getPRMTemporaryFilenamePattern(client);
		// listFiles gives no guaranteed order, so the merged records follow the order the file
		// system returns.
		final File[] temporaryPRMs = binDirectory.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return pattern.matcher(file.getName()).matches();
			}
		});

		// With no temporary files on that side nothing is written, and no combined file is
		// created.
		if (temporaryPRMs.length > 0) {
			try (final LowestByteFirstOutputStream out = new LowestByteFirstOutputStream(
					new File(binDirectory, getPRMCombinedFilename(client)))) {
				out.writeU16(temporaryPRMs.length);

				for (File temporaryPRM : temporaryPRMs) {
					Files.copy(temporaryPRM.toPath(), out);
					// Each temporary file is deleted as soon as it is copied, so a later run does
					// not merge it again.
					Files.deleteIfExists(temporaryPRM.toPath());
				}

				out.flush();
			}
		}
	}
	
	// Custom name with the surrounding brackets removed
	private String getLanmeraCustomNameIndex() {
		// Example: (3) becomes 3; replace removes every bracket in the name, not only the outer
		// pair.
		String  customName = eNodeModuleRootTreeNode.getCustomName();	
		
		customName = customName.replace("(", "");
		customName = customName.replace(")", "");
		return customName;
	}

	public void saveModuleSetting() throws Throwable {
		
	}
    public void updateIPInfomation(){
    }
}
