/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.events;

import enode.common.datapoint.AENodeDataPoint;

import java.util.ArrayList;

/** A module asks the host to drop these points. */
public class ENodeModuleDataPointRemoveEvent extends ENodeModuleEvent
{
	private final ArrayList<AENodeDataPoint> pointList;

	public ENodeModuleDataPointRemoveEvent(Object owner, ArrayList<AENodeDataPoint> pointList)
	{
		super(ENodeModuleEventType.DATA_POINT_REMOVE, owner);
		this.pointList = pointList;
	}

	public ArrayList<AENodeDataPoint> getPointList()
	{
		return pointList;
	}
}
