/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.error;

import java.util.ArrayList;

public class ENodeCheckedException extends Exception
{
	private final ArrayList<ENodeErrorMessage> errorMessages;

	public ENodeCheckedException(ArrayList<ENodeErrorMessage> errorMessages)
	{
		super(errorMessages.toString());
		this.errorMessages = errorMessages;
	}

	public ArrayList<ENodeErrorMessage> getErrorMessages()
	{
		return errorMessages;
	}
}
