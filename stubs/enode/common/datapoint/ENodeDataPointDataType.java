/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.datapoint;

public enum ENodeDataPointDataType
{
	UNSIGNED_8,
	UNSIGNED_32
}
