/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

/** The command ports the host hands out to modules. */
public enum ModulePortEnum
{
	MODULE_PORT_COMMAND_TEMP(0x0100),
	MODULE_PORT_COMMAND_LANMERA_C(0x0141),
	MODULE_PORT_COMMAND_LANMERA_S(0x0142);

	private final int port;

	ModulePortEnum(int port)
	{
		this.port = port;
	}

	public int toBinary()
	{
		return port;
	}
}
