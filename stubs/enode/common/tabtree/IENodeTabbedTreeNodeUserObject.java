/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.tabtree;

public interface IENodeTabbedTreeNodeUserObject
{
	String getTreeTitle();
}
