/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.datapoint;

import enode.common.interfac.IENodeDesignerPlatformInformation;
import enode.common.interfac.IENodeModule;

/** A real point, owned by the module that made it. */
public class ENodeDataPoint extends AENodeDataPoint
{
	private String tagName;
	private String description = "";
	private ENodeDataPointExchangeType exchangeType;
	private ENodeDataPointDataType dataType;
	private IENodeDataPointIdentifier id;

	public ENodeDataPoint(IENodeModule owner, String tagName, ENodeDataPointExchangeType exchangeType,
			ENodeDataPointDataType dataType)
	{
		super(owner);
		this.tagName = tagName;
		this.exchangeType = exchangeType;
		this.dataType = dataType;
	}

	@Override
	public String getTagName()
	{
		return tagName;
	}

	public void setTagName(String tagName)
	{
		String old = this.tagName;
		this.tagName = tagName;
		propertyChangeSupport.firePropertyChange("tagName", old, tagName);
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		String old = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange("description", old, description);
	}

	@Override
	public ENodeDataPointExchangeType getExchangeType()
	{
		return exchangeType;
	}

	public ENodeDataPointDataType getDataType()
	{
		return dataType;
	}

	public void changePointType(ENodeDataPointExchangeType exchangeType, ENodeDataPointDataType dataType)
	{
		this.exchangeType = exchangeType;
		this.dataType = dataType;
		propertyChangeSupport.firePropertyChange("pointType", null, exchangeType);
	}

	public boolean isData()
	{
		return exchangeType.isData();
	}

	/** Null until the host accepts the point. */
	public IENodeDataPointIdentifier getID()
	{
		return id;
	}

	public void setID(IENodeDataPointIdentifier id)
	{
		this.id = id;
	}

	public int getCommandPort(IENodeDesignerPlatformInformation edpSettings)
	{
		return edpSettings.getENodeInformationADHApplication(getOwner()).getCommandPort();
	}

	@Override
	public String toString()
	{
		return tagName;
	}
}
