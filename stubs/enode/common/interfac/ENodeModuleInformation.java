/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

import enode.common.comport.IENodeCommunicationPort;
import enode.common.generic.ModuleBitEnum;

import java.awt.Image;
import java.util.List;

/** What a module tells the host about itself. */
public class ENodeModuleInformation
{
	private final String name;
	private final List<Class<? extends IENodeCommunicationPort>> validPortTypeParents;

	public ModuleBitEnum moduleBitOffset;

	private ENodeModuleInformation(String name, List<Class<? extends IENodeCommunicationPort>> validPortTypeParents)
	{
		this.name = name;
		this.validPortTypeParents = validPortTypeParents;
	}

	public static ENodeModuleInformation newADHApplicationInformation(String name, int version, Image icon,
			List<Class<? extends IENodeCommunicationPort>> validPortTypeParents, boolean canRunOnDevice,
			List<String> validDeviceProcessorTypeParents, boolean singleInstance, int commandPort)
	{
		return new ENodeModuleInformation(name, validPortTypeParents);
	}

	public String getMenuName()
	{
		return name;
	}

	/** Every module of one kind shares its ID: the module's name. */
	public String getModuleID()
	{
		return name;
	}

	public List<Class<? extends IENodeCommunicationPort>> getValidPortTypeParents()
	{
		return validPortTypeParents;
	}
}
