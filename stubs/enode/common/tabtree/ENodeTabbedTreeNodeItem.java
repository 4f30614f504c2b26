/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.tabtree;

import enode.common.interfac.IENodeModule;

import javax.swing.JComponent;

/** One tab: its user object, what the tab shows, and the module that stands for it in the tree. */
public class ENodeTabbedTreeNodeItem<T>
{
	private final T userObject;
	private final JComponent display;
	private final IENodeModule fakeModule;

	public ENodeTabbedTreeNodeItem(T userObject, JComponent display, IENodeModule fakeModule)
	{
		this.userObject = userObject;
		this.display = display;
		this.fakeModule = fakeModule;
	}

	public T getUserObject()
	{
		return userObject;
	}

	public JComponent getDisplay()
	{
		return display;
	}

	public IENodeModule getFakeModule()
	{
		return fakeModule;
	}
}
