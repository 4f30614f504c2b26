/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

import java.util.List;

/** The device's own settings, as the host holds them. */
public class ENodeDeviceSettings
{
	/** The device's ADH Ethernet channel. */
	public interface AdhEthernetChannel
	{
		String getIpAddress();
	}

	private final int deviceID;
	private final int databasePort;
	private final List<IENodeModule> timeSyncSources;
	private final AdhEthernetChannel adhEthernetChannel;

	public ENodeDeviceSettings(int deviceID, int databasePort, List<IENodeModule> timeSyncSources,
			AdhEthernetChannel adhEthernetChannel)
	{
		this.deviceID = deviceID;
		this.databasePort = databasePort;
		this.timeSyncSources = timeSyncSources;
		this.adhEthernetChannel = adhEthernetChannel;
	}

	public int getDeviceID()
	{
		return deviceID;
	}

	public int getDatabasePort()
	{
		return databasePort;
	}

	public List<IENodeModule> getTimeSyncSources()
	{
		return timeSyncSources;
	}

	public AdhEthernetChannel getAdhEthernetChannel()
	{
		return adhEthernetChannel;
	}
}
