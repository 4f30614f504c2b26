/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.events;

import java.util.ArrayList;

/** Calls each listener in turn; a listener may add or remove listeners while an event runs. */
public class ENodeModuleEventHandler
{
	private final ArrayList<ENodeModuleEventListener> listeners = new ArrayList<>();

	public void addENodeModuleEventListener(ENodeModuleEventListener listener)
	{
		listeners.add(listener);
	}

	public void removeENodeModuleEventListener(ENodeModuleEventListener listener)
	{
		listeners.remove(listener);
	}

	public void fireENodeModuleEvent(ENodeModuleEvent event)
	{
		for (ENodeModuleEventListener listener : new ArrayList<>(listeners))
			listener.ENodeModuleEventOccured(event);
	}
}
