/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.events;

public interface ENodeModuleEventListener
{
	void ENodeModuleEventOccured(ENodeModuleEvent event);
}
