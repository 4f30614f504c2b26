package Lanmera;

import Lanmera.resources.LanmeraBundleLocator;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * Dialog showing the selected rows' values for editing. OK closes it with one new row per selected
 * row, in the same order; Cancel closes it with none.
 */
public class ENodeModuleLanmeraRenameRows extends ENodeModuleLanmeraAddDataPoints {

    /**
     * Entry i belongs to table row i.
     */
    private final ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToRename;

    public ENodeModuleLanmeraRenameRows(Window owner, boolean isClient, ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToRename) {
        super(owner, isClient, LanmeraBundleLocator.getResourceBundle().getString("DataPointModify"));
        this.rowsToRename = rowsToRename;

        // This dialog has no Add Row button, so the table rows keep the same indexes as
        // rowsToRename.
        tableModel.setRowCount(rowsToRename.size());
        for (int row = 0; row < rowsToRename.size(); row++) {
            rowsToRename.get(row).intoDefaultRow(tableModel, row);
        }
    }

    /**
     * A server row refers to another module's point, so only the data types that fit that point
     * are offered.
     */
    @Override
    protected TableCellEditor getDataTypeEditor(int row) {
        // A server row gets a new combo box each time its data type cell is edited.
        return isClient ? super.getDataTypeEditor(row) : new DefaultCellEditor(ENodeModuleLanmera.getNewDataTypeComboBoxForDataType(rowsToRename.get(row).getAssociatedPoint()));
    }
}
