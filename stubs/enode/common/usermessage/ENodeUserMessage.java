/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.usermessage;

public class ENodeUserMessage implements IENodeUserMessage
{
	private final String userMessage;
	private final boolean warning;

	public ENodeUserMessage(String userMessage, boolean warning)
	{
		this.userMessage = userMessage;
		this.warning = warning;
	}

	@Override
	public String getUserMessage()
	{
		return userMessage;
	}

	@Override
	public boolean isWarning()
	{
		return warning;
	}
}
