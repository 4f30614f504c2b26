/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import enode.common.datapoint.AENodeDataPoint;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Colours single cells (by model column) and gives each row its point as a tooltip. */
public class ENodeTableCellRenderer extends DefaultTableCellRenderer
{
	public static final Color CELL_EMPTY = new Color(255, 200, 200);

	private final Map<String, Color> cellColours = new HashMap<>();
	private final Map<Integer, String> rowTooltips = new HashMap<>();

	/** The column class the renderer is installed for. */
	public ENodeTableCellRenderer(Class<?> columnClass)
	{
	}

	public void clearRowColours()
	{
		cellColours.clear();
		rowTooltips.clear();
	}

	public void setupRowColourAndTooltip(int row, AENodeDataPoint point)
	{
		rowTooltips.put(row, point == null ? null : point.getTagName() + (point.isMapped() ? " (mapped)" : ""));
	}

	public void setCellColour(int row, int modelColumn, Color colour)
	{
		cellColours.put(row + ":" + modelColumn, colour);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Color colour = cellColours.get(row + ":" + table.convertColumnIndexToModel(column));
		if (!isSelected)
			component.setBackground(colour != null ? colour : table.getBackground());
		setToolTipText(rowTooltips.get(row));
		return component;
	}
}
