/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** Gives a table its right-click menu with the module's items. The stand-in offers no clipboard paste. */
public class ENodeTableAdapter
{
	private final JTable table;
	private final JPopupMenu menu = new JPopupMenu();

	public ENodeTableAdapter(JTable table)
	{
		this.table = table;
	}

	public ENodeTableAdapter setAllowPaste(boolean allowPaste)
	{
		return this;
	}

	/** The owner is the component the item belongs to; the item acts on its own. */
	public ENodeTableAdapter addMenu(JMenuItem menuItem, Component owner)
	{
		menu.add(menuItem);
		return this;
	}

	public void install()
	{
		table.setComponentPopupMenu(menu);
	}
}
