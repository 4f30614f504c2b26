/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.usermessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The messages that owners have put on one tree node. */
public class ENodeUserMessageHandler
{
	private final Map<Object, List<IENodeUserMessage>> messages = new LinkedHashMap<>();

	public void putMessage(Object owner, IENodeUserMessage message)
	{
		messages.computeIfAbsent(owner, key -> new ArrayList<>()).add(message);
	}

	public void removeMessage(Object owner)
	{
		messages.remove(owner);
	}

	public List<IENodeUserMessage> getMessages()
	{
		List<IENodeUserMessage> all = new ArrayList<>();
		messages.values().forEach(all::addAll);
		return all;
	}
}
