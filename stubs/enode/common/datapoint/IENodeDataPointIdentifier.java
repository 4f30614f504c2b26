/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.datapoint;

/** Where the host places an accepted point in the device's object map. */
public interface IENodeDataPointIdentifier
{
	int getDeviceID();

	int getObjectClass();

	int getMappingObjectNumber();
}
