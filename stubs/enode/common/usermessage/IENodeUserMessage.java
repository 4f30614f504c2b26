/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.usermessage;

public interface IENodeUserMessage
{
	String getUserMessage();

	boolean isWarning();
}
