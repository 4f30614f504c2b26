/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.error.ENodeErrorMessage;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventListener;
import enode.common.treenode.ENodeTreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** What the host calls on a module it has loaded. */
public interface IENodeModule
{
	ENodeTreeNode getTreeNode();

	ENodeModuleInformation getENodeModuleInformation();

	Collection<AENodeDataPoint> getDataPoints();

	void saveModuleSetting() throws Throwable;

	void updateIPInfomation();

	void initialise();

	JPanel getPanel();

	Element saveToXMLElement(Document document, IENodeModuleConfigurer eNodeModuleConfigurer);

	void loadFromXMLElement(Element element, IENodeModuleConfigurer eNodeModuleConfigurer);

	void informDataPointChange(boolean accepted, ENodeModuleEvent event);

	IENodeModuleGlobalSettings getDefaultModuleGlobalSettings();

	void setModuleGlobalSettings(IENodeModuleGlobalSettings settings);

	IENodeModuleRestrictions getDefaultModuleRestrictions();

	void setModuleRestrictions(IENodeModuleRestrictions restrictions);

	/** True when each of the module's points takes at most one mapping. */
	boolean shouldRejectMultipleMappingsOfSingleDataPoint();

	void informENodeDesignerSettingsChanged(IENodeDesignerPlatformInformation edpSettings, boolean firstTime, boolean isLoading);

	ArrayList<ENodeErrorMessage> generateConfigurationFiles(File configurationDirectory, IENodeDesignerPlatformInformation edpSettings);

	void addENodeModuleEventListener(ENodeModuleEventListener listener);

	void removeENodeModuleEventListener(ENodeModuleEventListener listener);
}
