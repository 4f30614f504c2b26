/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.error;

public class ENodeErrorMessage
{
	private final String message;

	public ENodeErrorMessage(String message)
	{
		this(message, null);
	}

	public ENodeErrorMessage(String message, Throwable cause)
	{
		this.message = cause == null ? message : message + " (" + cause + ")";
	}

	public ENodeErrorMessage(ENodeErrorMessageType type, Throwable cause)
	{
		this(type.name(), cause);
	}

	public String getMessage()
	{
		return message;
	}

	@Override
	public String toString()
	{
		return message;
	}
}
