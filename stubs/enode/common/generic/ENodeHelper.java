/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import enode.common.interfac.IENodeModule;
import enode.common.treenode.ENodeTreeNode;

public final class ENodeHelper
{
	private ENodeHelper()
	{
	}

	/** Keeps letters, digits, '_', '-' and '.'; everything else is dropped. */
	public static String generateValidFilenameString(String text)
	{
		return text.replaceAll("[^A-Za-z0-9_.-]", "");
	}

	/** The module at the root of the module's tree: the device it stands on. */
	public static IENodeModule getDeviceAncestor(IENodeModule module)
	{
		ENodeTreeNode node = module.getTreeNode();
		while (node.getParent() != null)
			node = node.getParent();
		return node.getENodeModule();
	}
}
