/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.events;

import enode.common.datapoint.AENodeDataPoint;

import java.util.ArrayList;

/** A module asks the host to accept these new points. */
public class ENodeModuleDataPointAddEvent extends ENodeModuleEvent
{
	private final ArrayList<AENodeDataPoint> pointList;

	public ENodeModuleDataPointAddEvent(Object owner, ArrayList<AENodeDataPoint> pointList)
	{
		super(ENodeModuleEventType.DATA_POINT_ADD, owner);
		this.pointList = pointList;
	}

	public ArrayList<AENodeDataPoint> getPointList()
	{
		return pointList;
	}
}
