/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.datapoint;

import enode.common.interfac.IENodeModule;

import java.beans.PropertyChangeListener;
import java.util.function.Function;

/** A module's reference to another module's real point; it shows that point's tag and description. */
public class ENodeDataPointReference extends AENodeDataPoint
{
	private ENodeDataPoint reference;
	private ENodeDataPointExchangeType requiredExchangeType;
	private Function<ENodeDataPoint, Boolean> mappingAcceptanceRequirement = point -> true;
	private final PropertyChangeListener forwarder = propertyChangeSupport::firePropertyChange;

	public ENodeDataPointReference(IENodeModule owner, ENodeDataPoint reference)
	{
		super(owner);
		setReference(reference);
	}

	public ENodeDataPoint getReference()
	{
		return reference;
	}

	/** The host points the reference at another real point. */
	public void setReference(ENodeDataPoint newReference)
	{
		if (reference != null)
			reference.removePropertyChangeListener(forwarder);
		reference = newReference;
		reference.addPropertyChangeListener(forwarder);
		propertyChangeSupport.firePropertyChange("tagName", null, reference.getTagName());
	}

	@Override
	public ENodeDataPoint asRealPoint()
	{
		throw new UnsupportedOperationException("A reference is not a real point");
	}

	@Override
	public String getTagName()
	{
		return reference.getTagName();
	}

	@Override
	public String getDescription()
	{
		return reference.getDescription();
	}

	@Override
	public ENodeDataPointExchangeType getExchangeType()
	{
		return requiredExchangeType != null ? requiredExchangeType : reference.getExchangeType();
	}

	public void setRequiredExchangeType(ENodeDataPointExchangeType requiredExchangeType)
	{
		this.requiredExchangeType = requiredExchangeType;
	}

	public Function<ENodeDataPoint, Boolean> getMappingAcceptanceRequirement()
	{
		return mappingAcceptanceRequirement;
	}

	public void setMappingAcceptanceRequirement(Function<ENodeDataPoint, Boolean> mappingAcceptanceRequirement)
	{
		this.mappingAcceptanceRequirement = mappingAcceptanceRequirement;
	}

	@Override
	public String toString()
	{
		return reference.getTagName();
	}
}
