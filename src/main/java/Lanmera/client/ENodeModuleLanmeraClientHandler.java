package Lanmera.client;

import Lanmera.ENodeModuleLanmeraGlobalSettings;
import Lanmera.ENodeModuleLanmeraHandler;
import Lanmera.ENodeModuleLanmeraInformationHolder;

import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventListener;
import enode.common.interfac.IENodeModule;
import enode.common.tabtree.ENodeTabbedTreeNodeItem;

import javax.swing.JComponent;

public class ENodeModuleLanmeraClientHandler extends ENodeModuleLanmeraHandler
{
	public ENodeModuleLanmeraClientHandler(IENodeModule ownerModule, ENodeModuleLanmeraGlobalSettings eNodeModuleGlobalSettings)
	{
		// The true flag is passed to the shared handler; the first tab is created right after the
		// base state exists.
		super(ownerModule, eNodeModuleGlobalSettings, true);
		addNewTab();
	}
	
	@Override
	public JComponent getPanelContents()
	{
		return eNodeTabbedTreeNodeHandler.getTabbedPane();
	}

	/*
     * Adds a new tab to the tabbed pane. 
     * */
	private void addNewTab()
	{
		ENodeModuleLanmeraInformationHolder newClientPanel = getNewInfoHolder();
		addInfoHolder(newClientPanel);
		newClientPanel.informFrameFormats(validFrameFormats, frameFormat);
		newClientPanel.refresh();
		// Runs after the new holder is added so its address is included in the warning check.
		recalculateSlaveAddressWarnings();
	}

	private final ENodeModuleEventListener clientPanelEventListener = new ENodeModuleEventListener()
	{
		public void ENodeModuleEventOccured(ENodeModuleEvent event)
		{
			processInformationHolderEvent(event);
		}
	};
	
	/*
	 * This function calculates an unused slave address for new client tabs. We need it
	 * to check for unused addresses because it's possible to add new tabs after editing
	 * the address value of an already created client. So you may have (in this order):
	 * Client  tab   1             addr 3
	 * Server  tab   2             addr 5
	 * Client  tab   3             addr __
	 * When creating client tab 3, the lowest unused valid address (4) is used.
	 */
	private int getNextUnusedSlaveAddress()
	{
		boolean slaveAddressExists = true;
		// Starts below 3, the lowest valid slave address, because the loop increments before the
		// first check.
		int slaveAddress = 2; 
		
		while (slaveAddressExists) 
		{
			slaveAddress++;
			slaveAddressExists = false;
			// Each pass restarts the scan over all tabs; the loop ends at the first address held
			// by no tab, so it is the lowest free address from 3 up. With addresses 3 and 5 taken
			// it returns 4. A tab without an address (null) holds none.
			for (ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> item : eNodeTabbedTreeNodeHandler.getItemList())
			{
				ENodeModuleLanmeraInformationHolder infoHolder = item.getUserObject();
				if (Integer.valueOf(slaveAddress).equals(infoHolder.getServerInformation().getSlaveAddress()))
				{
					slaveAddressExists = true;
					break;
				}
			}
		}
		return slaveAddress;
	}

	@Override
	protected ENodeModuleLanmeraInformationHolder getNewInfoHolder() 
	{
		ENodeModuleLanmeraClientTabPanel newClientPanel = new ENodeModuleLanmeraClientTabPanel(ownerModule);
		// Assigned here before the panel is added to the handler, so the new panel's own address
		// is not yet in the item list being scanned.
		newClientPanel.getServerInformation().setSlaveAddress(getNextUnusedSlaveAddress());
		newClientPanel.getServerInformation().setResponseTimeout(eNodeModuleGlobalSettings.getDefaultResponseTimeout());
		newClientPanel.refresh();
		newClientPanel.addENodeModuleEventListener(clientPanelEventListener);
		return newClientPanel;
	}
}
