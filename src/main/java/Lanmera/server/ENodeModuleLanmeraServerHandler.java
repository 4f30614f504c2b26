/*
 * Builds the server-side handler around one server panel. That panel is both its displayed
 * contents and its information holder, and the handler feeds the panel's events into the inherited
 * information-holder event processing.
 */
package Lanmera.server;

import Lanmera.ENodeModuleLanmeraGlobalSettings;
import Lanmera.ENodeModuleLanmeraHandler;
import Lanmera.ENodeModuleLanmeraInformationHolder;

import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventListener;
import enode.common.interfac.IENodeModule;

public class ENodeModuleLanmeraServerHandler extends ENodeModuleLanmeraHandler 
{
	private final ENodeModuleLanmeraServerPanel serverPanel;

	public ENodeModuleLanmeraServerHandler(IENodeModule ownerModule, ENodeModuleLanmeraGlobalSettings eNodeModuleGlobalSettings) 
	{
		super(ownerModule, eNodeModuleGlobalSettings, false);
		serverPanel = new ENodeModuleLanmeraServerPanel(ownerModule);
		serverPanel.getServerInformation().setResponseTimeout(this.eNodeModuleGlobalSettings.getDefaultResponseTimeout());
		// The listener field is already set here, because field initialisers run after super()
		// returns and before this constructor body.
		serverPanel.addENodeModuleEventListener(serverPanelEventListener);
		addInfoHolder(serverPanel);
	}

	@Override
	public ENodeModuleLanmeraServerPanel getPanelContents() 
	{
		return serverPanel;
	}
    
    private final ENodeModuleEventListener serverPanelEventListener = new ENodeModuleEventListener() {

        @Override
		public void ENodeModuleEventOccured(ENodeModuleEvent event) 
		{
            processInformationHolderEvent(event);
        }
    };

	@Override
	protected ENodeModuleLanmeraInformationHolder getNewInfoHolder() {
		// Hands back the existing panel instead of a new object, so each request yields the same
		// holder registered in the constructor.
		return serverPanel;
	}
}
