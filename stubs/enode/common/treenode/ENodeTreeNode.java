/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.treenode;

import enode.common.comport.IENodeCommunicationPort;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventHandler;
import enode.common.events.ENodeModuleEventListener;
import enode.common.events.ENodeModuleEventType;
import enode.common.interfac.IENodeModule;
import enode.common.usermessage.ENodeUserMessageHandler;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Objects;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node of the host's device tree: a device, a port or a module. A module node may carry a base
 * name and a custom name "(n)", shown together. Icons are not drawn.
 */
public class ENodeTreeNode extends DefaultMutableTreeNode
{
	private final String text;
	private final IENodeModule module;
	private final IENodeCommunicationPort port;
	private final ENodeModuleEventHandler eventHandler = new ENodeModuleEventHandler();
	private final ENodeUserMessageHandler userMessageHandler = new ENodeUserMessageHandler();
	private String baseName;
	private String customName;

	public ENodeTreeNode(String text, Image icon, IENodeModule module)
	{
		this.text = text;
		this.module = module;
		this.port = null;
	}

	public ENodeTreeNode(String text, IENodeCommunicationPort port)
	{
		this.text = text;
		this.module = null;
		this.port = port;
	}

	@Override
	public ENodeTreeNode getParent()
	{
		return (ENodeTreeNode) super.getParent();
	}

	/** Tells the listeners when the node is put under another parent. */
	@Override
	public void setParent(MutableTreeNode newParent)
	{
		TreeNode oldParent = super.getParent();
		super.setParent(newParent);
		if (newParent != null && newParent != oldParent)
			eventHandler.fireENodeModuleEvent(new ENodeModuleEvent(ENodeModuleEventType.TREE_NODE_PARENT_CHANGED, this));
	}

	public String getText()
	{
		if (baseName == null)
			return text;
		return customName == null ? baseName : baseName + " " + customName;
	}

	public void setBaseName(String baseName)
	{
		this.baseName = baseName;
	}

	public String getCustomName()
	{
		return customName;
	}

	/** Takes the lowest "(n)" that no sibling of the same base name holds. */
	public void triggerAutoName()
	{
		int n = 0;
		boolean taken = true;
		while (taken)
		{
			n++;
			taken = false;
			if (getParent() != null)
			{
				for (Enumeration<TreeNode> siblings = getParent().children(); siblings.hasMoreElements();)
				{
					ENodeTreeNode sibling = (ENodeTreeNode) siblings.nextElement();
					if (sibling != this && Objects.equals(sibling.baseName, baseName)
							&& ("(" + n + ")").equals(sibling.customName))
						taken = true;
				}
			}
		}
		customName = "(" + n + ")";
	}

	public boolean isModule()
	{
		return module != null;
	}

	public IENodeModule getENodeModule()
	{
		return module;
	}

	public IENodeCommunicationPort getENodeCommunicationPort()
	{
		return port;
	}

	public ENodeUserMessageHandler getENodeUserMessageHandler()
	{
		return userMessageHandler;
	}

	/** Asks the host, which listens on the root node, to redraw the tree. */
	public void triggerTreeUpdate()
	{
		((ENodeTreeNode) getRoot()).eventHandler
				.fireENodeModuleEvent(new ENodeModuleEvent(ENodeModuleEventType.TREE_UPDATE, this));
	}

	public void addENodeModuleEventListener(ENodeModuleEventListener listener)
	{
		eventHandler.addENodeModuleEventListener(listener);
	}

	@Override
	public String toString()
	{
		return getText();
	}
}
