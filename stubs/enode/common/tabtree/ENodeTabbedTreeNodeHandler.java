/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.tabtree;

import enode.common.icons.IconHandler;
import enode.common.treenode.ENodeTreeNode;
import enode.common.usermessage.ENodeUserMessageHandler;
import enode.common.usermessage.IENodeUserMessage;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

/**
 * Keeps a list of items, each shown as a tab of the tabbed pane and as a node under the tree node
 * (either may be null). The tabbed pane's right-click menu asks for a new tab or to close the
 * selected one; the actions set by the owner decide.
 */
public class ENodeTabbedTreeNodeHandler<T extends IENodeTabbedTreeNodeUserObject>
{
	private final JTabbedPane tabbedPane;
	private final ENodeTreeNode treeNode;
	private final ArrayList<ENodeTabbedTreeNodeItem<T>> items = new ArrayList<>();
	private final Map<ENodeTabbedTreeNodeItem<T>, Set<IENodeUserMessage>> warnings = new HashMap<>();
	private ActionListener addAction;
	private Consumer<ENodeTabbedTreeNodeItem<T>> closeAction;

	public ENodeTabbedTreeNodeHandler(JTabbedPane tabbedPane, ENodeTreeNode treeNode)
	{
		this.tabbedPane = tabbedPane;
		this.treeNode = treeNode;
		if (tabbedPane != null)
		{
			JPopupMenu menu = new JPopupMenu();
			JMenuItem add = new JMenuItem("New tab");
			add.addActionListener(e -> {
				if (addAction != null)
					addAction.actionPerformed(e);
			});
			JMenuItem close = new JMenuItem("Close tab");
			close.addActionListener(e -> {
				int index = tabbedPane.getSelectedIndex();
				if (closeAction != null && index >= 0)
					closeAction.accept(items.get(index));
			});
			menu.add(add);
			menu.add(close);
			tabbedPane.setComponentPopupMenu(menu);
		}
	}

	public void setAddAction(ActionListener addAction)
	{
		this.addAction = addAction;
	}

	public void setCloseAction(Consumer<ENodeTabbedTreeNodeItem<T>> closeAction)
	{
		this.closeAction = closeAction;
	}

	public JTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}

	public void addItem(ENodeTabbedTreeNodeItem<T> item)
	{
		items.add(item);
		if (tabbedPane != null)
			tabbedPane.addTab(item.getUserObject().getTreeTitle(), item.getDisplay());
		if (treeNode != null)
			treeNode.add(item.getFakeModule().getTreeNode());
		refreshTitle(item);
	}

	public void removeItem(ENodeTabbedTreeNodeItem<T> item)
	{
		int index = items.indexOf(item);
		if (index < 0)
			return;
		items.remove(index);
		warnings.remove(item);
		if (tabbedPane != null)
			tabbedPane.removeTabAt(index);
		if (treeNode != null)
			treeNode.remove(item.getFakeModule().getTreeNode());
	}

	public void clear()
	{
		for (ENodeTabbedTreeNodeItem<T> item : getItemList())
			removeItem(item);
	}

	public ArrayList<ENodeTabbedTreeNodeItem<T>> getItemList()
	{
		return new ArrayList<>(items);
	}

	public ENodeTabbedTreeNodeItem<T> getItem(T userObject)
	{
		for (ENodeTabbedTreeNodeItem<T> item : items)
			if (item.getUserObject() == userObject)
				return item;
		return null;
	}

	/** The tab and its tree node take the user object's title. */
	public void refreshTitle(ENodeTabbedTreeNodeItem<T> item)
	{
		String title = item.getUserObject().getTreeTitle();
		item.getFakeModule().getTreeNode().setBaseName(title);
		if (tabbedPane != null)
			tabbedPane.setTitleAt(items.indexOf(item), title);
	}

	public void refreshTitles()
	{
		for (ENodeTabbedTreeNodeItem<T> item : items)
			refreshTitle(item);
	}

	public void refreshTree()
	{
		if (treeNode != null)
			treeNode.triggerTreeUpdate();
	}

	public void putWarning(ENodeTabbedTreeNodeItem<T> item, Object owner, IENodeUserMessage message)
	{
		warnings.computeIfAbsent(item, key -> new LinkedHashSet<>()).add(message);
	}

	public void removeWarning(ENodeTabbedTreeNodeItem<T> item, Object owner, IENodeUserMessage message)
	{
		warnings.getOrDefault(item, new LinkedHashSet<>()).remove(message);
	}

	/** The item's warnings go on its tree node, and on its tab as an icon and a tooltip. */
	public void repaintWarning(ENodeTabbedTreeNodeItem<T> item)
	{
		Set<IENodeUserMessage> itemWarnings = warnings.getOrDefault(item, new LinkedHashSet<>());
		ENodeUserMessageHandler messages = item.getFakeModule().getTreeNode().getENodeUserMessageHandler();
		messages.removeMessage(this);
		itemWarnings.forEach(message -> messages.putMessage(this, message));
		int index = items.indexOf(item);
		if (tabbedPane != null && index >= 0)
		{
			tabbedPane.setIconAt(index, itemWarnings.isEmpty() ? null : IconHandler.Warning.newSize(16, 16));
			tabbedPane.setToolTipTextAt(index, itemWarnings.isEmpty() ? null
					: itemWarnings.stream().map(IENodeUserMessage::getUserMessage).collect(Collectors.joining("; ")));
		}
	}
}
