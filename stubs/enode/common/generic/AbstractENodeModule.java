/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import enode.common.error.ENodeErrorMessage;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventHandler;
import enode.common.events.ENodeModuleEventListener;
import enode.common.interfac.ENodeModuleInformation;
import enode.common.interfac.IENodeDesignerPlatformInformation;
import enode.common.interfac.IENodeModule;
import enode.common.interfac.IENodeModuleConfigurer;
import enode.common.interfac.IENodeModuleGlobalSettings;
import enode.common.interfac.IENodeModuleRestrictions;
import enode.common.treenode.ENodeTreeNode;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A module with no behaviour of its own, such as a tab's stand-in in the tree or a device: it has
 * its own tree node, no panel, no settings and writes no files.
 */
public abstract class AbstractENodeModule implements IENodeModule
{
	private static final ENodeModuleInformation INFORMATION = ENodeModuleInformation
			.newADHApplicationInformation("Generic", 0, null, new ArrayList<>(), false, new ArrayList<>(), false, 0);

	private final ENodeTreeNode treeNode = new ENodeTreeNode("", null, this);
	private final ENodeModuleEventHandler eventHandler = new ENodeModuleEventHandler();

	/** The owner is the module the stand-in belongs to; nothing here needs it. */
	public AbstractENodeModule(IENodeModule owner)
	{
	}

	@Override
	public ENodeTreeNode getTreeNode()
	{
		return treeNode;
	}

	@Override
	public ENodeModuleInformation getENodeModuleInformation()
	{
		return INFORMATION;
	}

	@Override
	public void initialise()
	{
	}

	@Override
	public JPanel getPanel()
	{
		return null;
	}

	@Override
	public Element saveToXMLElement(Document document, IENodeModuleConfigurer eNodeModuleConfigurer)
	{
		return document.createElement("Generic");
	}

	@Override
	public void loadFromXMLElement(Element element, IENodeModuleConfigurer eNodeModuleConfigurer)
	{
	}

	@Override
	public void informDataPointChange(boolean accepted, ENodeModuleEvent event)
	{
	}

	@Override
	public IENodeModuleGlobalSettings getDefaultModuleGlobalSettings()
	{
		return null;
	}

	@Override
	public void setModuleGlobalSettings(IENodeModuleGlobalSettings settings)
	{
	}

	@Override
	public IENodeModuleRestrictions getDefaultModuleRestrictions()
	{
		return null;
	}

	@Override
	public void setModuleRestrictions(IENodeModuleRestrictions restrictions)
	{
	}

	@Override
	public boolean shouldRejectMultipleMappingsOfSingleDataPoint()
	{
		return false;
	}

	@Override
	public void informENodeDesignerSettingsChanged(IENodeDesignerPlatformInformation edpSettings, boolean firstTime,
			boolean isLoading)
	{
	}

	@Override
	public ArrayList<ENodeErrorMessage> generateConfigurationFiles(File configurationDirectory,
			IENodeDesignerPlatformInformation edpSettings)
	{
		return null;
	}

	@Override
	public void addENodeModuleEventListener(ENodeModuleEventListener listener)
	{
		eventHandler.addENodeModuleEventListener(listener);
	}

	@Override
	public void removeENodeModuleEventListener(ENodeModuleEventListener listener)
	{
		eventHandler.removeENodeModuleEventListener(listener);
	}
}
