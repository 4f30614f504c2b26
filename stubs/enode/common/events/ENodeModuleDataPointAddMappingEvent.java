/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.events;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.datapoint.ENodeDataPoint;
import enode.common.datapoint.ENodeDataPointReference;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Either asks the host to map one point, or to pick new references among the points that pass a
 * filter; the host puts the references it made in getNewReferences.
 */
public class ENodeModuleDataPointAddMappingEvent extends ENodeModuleEvent
{
	private final AENodeDataPoint dataPoint;
	private final Function<ENodeDataPoint, Boolean> filter;
	private final ArrayList<ENodeDataPointReference> newReferences = new ArrayList<>();

	public ENodeModuleDataPointAddMappingEvent(Object source, AENodeDataPoint dataPoint)
	{
		super(ENodeModuleEventType.ADD_DATA_POINT_MAPPING_REQUEST, source);
		this.dataPoint = dataPoint;
		this.filter = null;
	}

	public ENodeModuleDataPointAddMappingEvent(Object source, Function<ENodeDataPoint, Boolean> filter)
	{
		super(ENodeModuleEventType.ADD_DATA_POINT_MAPPING_REQUEST, source);
		this.dataPoint = null;
		this.filter = filter;
	}

	public AENodeDataPoint getDataPoint()
	{
		return dataPoint;
	}

	public Function<ENodeDataPoint, Boolean> getFilter()
	{
		return filter;
	}

	public ArrayList<ENodeDataPointReference> getNewReferences()
	{
		return newReferences;
	}
}
