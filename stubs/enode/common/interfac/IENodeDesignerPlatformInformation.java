/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

/** The host's answers about the device a module stands on. */
public interface IENodeDesignerPlatformInformation
{
	ENodeInformationADHApplication getENodeInformationADHApplication(IENodeModule module);

	ENodeDeviceSettings getENodeDeviceSettings(IENodeModule module);
}
