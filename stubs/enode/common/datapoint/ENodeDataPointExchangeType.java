/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.datapoint;

public enum ENodeDataPointExchangeType
{
	DATA,
	COMMAND_SINGLE_STAGE;

	public boolean isData()
	{
		return this == DATA;
	}

	/** The exchange type's code in configuration files. */
	public int getObjectOutputBinary()
	{
		return ordinal();
	}
}
