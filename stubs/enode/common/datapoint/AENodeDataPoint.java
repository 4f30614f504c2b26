/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.datapoint;

import enode.common.interfac.IENodeModule;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

/** A point a module owns (real) or refers to (reference); other points may be mapped to it. */
public abstract class AENodeDataPoint
{
	protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private final IENodeModule owner;
	private final ArrayList<AENodeDataPoint> mappedList = new ArrayList<>();

	protected AENodeDataPoint(IENodeModule owner)
	{
		this.owner = owner;
	}

	public IENodeModule getOwner()
	{
		return owner;
	}

	public abstract String getTagName();

	public abstract String getDescription();

	public abstract ENodeDataPointExchangeType getExchangeType();

	public boolean isRealPoint()
	{
		return this instanceof ENodeDataPoint;
	}

	public ENodeDataPoint asRealPoint()
	{
		return (ENodeDataPoint) this;
	}

	public boolean isReference()
	{
		return this instanceof ENodeDataPointReference;
	}

	public ENodeDataPointReference asReference()
	{
		return (ENodeDataPointReference) this;
	}

	public boolean isMapped()
	{
		return !mappedList.isEmpty();
	}

	/** The host records that another point is mapped to this one. */
	public void addMapping(AENodeDataPoint mappedPoint)
	{
		mappedList.add(mappedPoint);
		propertyChangeSupport.firePropertyChange("mappedList", null, mappedPoint);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
