/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

public enum ENodeModuleClientServerType
{
	CLIENT,
	SERVER;

	public static ENodeModuleClientServerType fromIsClient(boolean isClient)
	{
		return isClient ? CLIENT : SERVER;
	}

	/** Follows the module's menu name in the tree, for example "Lanmera Client". */
	public String getTreeSuffix()
	{
		return this == CLIENT ? " Client" : " Server";
	}
}
