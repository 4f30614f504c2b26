/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.events;

public class ENodeModuleEvent
{
	private final ENodeModuleEventType eventType;
	private Object source;
	private Object[] additionalObjects;

	public ENodeModuleEvent(ENodeModuleEventType eventType, Object source)
	{
		this(eventType, source, null);
	}

	public ENodeModuleEvent(ENodeModuleEventType eventType, Object source, Object[] additionalObjects)
	{
		this.eventType = eventType;
		this.source = source;
		this.additionalObjects = additionalObjects;
	}

	public ENodeModuleEventType getEventType()
	{
		return eventType;
	}

	public Object getSource()
	{
		return source;
	}

	public void setSource(Object source)
	{
		this.source = source;
	}

	public Object[] getAdditionalObjects()
	{
		return additionalObjects;
	}

	public void setAdditionalObjects(Object[] additionalObjects)
	{
		this.additionalObjects = additionalObjects;
	}
}
