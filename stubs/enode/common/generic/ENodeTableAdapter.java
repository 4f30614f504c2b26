/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListModel;

/** Gives a table its right-click menu with the module's items and, when allowed, a clipboard paste (Ctrl+V). */
public class ENodeTableAdapter
{
	private final JTable table;
	private final JPopupMenu menu = new JPopupMenu();
	private boolean allowPaste;

	public ENodeTableAdapter(JTable table)
	{
		this.table = table;
	}

	public ENodeTableAdapter setAllowPaste(boolean allowPaste)
	{
		this.allowPaste = allowPaste;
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
		if (allowPaste)
			table.getActionMap().put("paste", new AbstractAction()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					paste();
				}
			});
	}

	/**
	 * Writes the clipboard's text, rows by line and cells by tab, into the existing cells from the
	 * selected one onward, each through the table as a typed value would go.
	 */
	private void paste()
	{
		int startRow = table.getSelectedRow();
		int startColumn = table.getSelectedColumn();
		if (startRow < 0 || startColumn < 0)
			return;
		String text;
		try
		{
			text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		}
		catch (UnsupportedFlavorException | IOException | IllegalStateException ex)
		{
			return;
		}
		String[] lines = text.split("\r?\n");
		for (int line = 0; line < lines.length && startRow + line < table.getRowCount(); line++)
		{
			String[] cells = lines[line].split("\t", -1);
			for (int cell = 0; cell < cells.length && startColumn + cell < table.getColumnCount(); cell++)
				pasteCell(startRow + line, startColumn + cell, cells[cell]);
		}
	}

	/** A combo box cell takes the item shown as the text; text that matches none leaves the cell alone. */
	private void pasteCell(int row, int column, String text)
	{
		if (!table.isCellEditable(row, column))
			return;
		Object value = text;
		if (table.getCellEditor(row, column) instanceof DefaultCellEditor editor
				&& editor.getComponent() instanceof JComboBox)
		{
			// The editor is asked for its component first, since it may fill the items for this row.
			ListModel<?> items = ((JComboBox<?>) editor.getTableCellEditorComponent(table,
					table.getValueAt(row, column), true, row, column)).getModel();
			value = null;
			for (int i = 0; i < items.getSize() && value == null; i++)
				if (String.valueOf(items.getElementAt(i)).equals(text))
					value = items.getElementAt(i);
			if (value == null)
				return;
		}
		table.setValueAt(value, row, column);
	}
}
