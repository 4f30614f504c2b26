/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

/** The application record the host keeps for one module. */
public class ENodeInformationADHApplication
{
	private final String name;
	private final String description;
	private final int consumerPort;
	private final int applicationClass;
	private final int applicationIDBinary;
	private final int led;
	private int commandPort;

	public ENodeInformationADHApplication(String name, String description, int consumerPort, int applicationClass,
			int applicationIDBinary, int led)
	{
		this.name = name;
		this.description = description;
		this.consumerPort = consumerPort;
		this.applicationClass = applicationClass;
		this.applicationIDBinary = applicationIDBinary;
		this.led = led;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public int getConsumerPort()
	{
		return consumerPort;
	}

	public int getApplicationClass()
	{
		return applicationClass;
	}

	public int getApplicationIDBinary()
	{
		return applicationIDBinary;
	}

	public int getLED()
	{
		return led;
	}

	public int getCommandPort()
	{
		return commandPort;
	}

	public void setCommandPort(int commandPort)
	{
		this.commandPort = commandPort;
	}
}
