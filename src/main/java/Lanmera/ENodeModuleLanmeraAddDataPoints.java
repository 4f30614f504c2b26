package Lanmera;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Dialog in which the user enters new rows: tag, description, count, data type and data length,
 * in LanmeraColumnEnum order. The configuration ID follows from the data type and the length. OK
 * closes the dialog with the rows, Cancel with none; either way the owner learns of it through
 * windowClosing.
 */
public class ENodeModuleLanmeraAddDataPoints extends JDialog {

    protected final boolean isClient;

    /**
     * The data type column holds data type values rather than text. Every other column is edited
     * as text.
     */
    protected final DefaultTableModel tableModel = new DefaultTableModel(
            new String[]{"Tag", "Description", "Count", "Data Type", "Data Length", "Configuration ID"}, 0) {
        @Override
        public Class getColumnClass(int columnIndex) {
            return columnIndex == LanmeraColumnEnum.DATATYPE.intColumn() ? Object.class : String.class;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // The configuration ID is never typed in. The model listener always derives it from
            // the data type and the length.
            return columnIndex != LanmeraColumnEnum.ID.intColumn();
        }
    };

    private final JTable table = new JTable(tableModel) {
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            // The view column is converted first, so the data type editor stays on the right
            // column even if the user drags columns into another order.
            return convertColumnIndexToModel(column) == LanmeraColumnEnum.DATATYPE.intColumn() ? getDataTypeEditor(row) : super.getCellEditor(row, column);
        }
    };

    protected final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    private final ArrayList<ENodeModuleLanmeraTableRowInformation> newRows = new ArrayList<>();

    /**
     * One combo box editor, shared by every row.
     */
    private final DefaultCellEditor dataTypeEditor = new DefaultCellEditor(ENodeModuleLanmera.getNewDataTypeComboBox());

    public ENodeModuleLanmeraAddDataPoints(Window owner, boolean defaultsToInput, boolean isClient) {
        this(owner, isClient, "Add Data Points");

        final ENodeModuleLanmeraDataType defaultDataType = defaultsToInput ? ENodeModuleLanmeraDataType.INPUT_BYTE : ENodeModuleLanmeraDataType.OUTPUT_BYTE;
        JButton jButtonAddRow = new JButton("Add Row");
        // A new row starts with count "1" and the default data type. Tag, description and length
        // stay null until entered, so the row is incomplete until then.
        jButtonAddRow.addActionListener(e -> tableModel.addRow(new Object[]{null, null, "1", defaultDataType, null, null}));
        buttonPanel.add(jButtonAddRow, 0);
        // The dialog opens with one row ready.
        jButtonAddRow.doClick();
    }

    protected ENodeModuleLanmeraAddDataPoints(Window owner, boolean isClient, String title) {
        // Application modal: setVisible blocks the caller until the dialog closes, so getNewRows
        // can be read right after it.
        super(owner, title, ModalityType.APPLICATION_MODAL);
        this.isClient = isClient;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // An edit still open when focus leaves the table is ended rather than left hanging.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // A font of size 12 gives rows 17 high.
        table.setRowHeight(table.getFont().getSize() + 5);
        // Any edit outside the configuration ID column recomputes that row's configuration ID.
        tableModel.addTableModelListener(e -> {
            // Skipping the configuration ID column stops the listener from calling itself, since
            // writing the ID fires another UPDATE. addRow fires INSERT, not UPDATE, so a new row
            // gets no ID until one of its cells changes.
            if (e.getType() == TableModelEvent.UPDATE && e.getColumn() != LanmeraColumnEnum.ID.intColumn()) {
                // A whole-table change reports Integer.MAX_VALUE as its last row. The bound keeps
                // the loop inside the rows that exist.
                for (int row = e.getFirstRow(); row <= Math.min(e.getLastRow(), tableModel.getRowCount() - 1); row++) {
                    tableModel.setValueAt(getConfigurationID(readRow(row)), row, LanmeraColumnEnum.ID.intColumn());
                }
            }
        });

        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(e -> {
            if (table.isEditing()) {
                // Until the open edit is stopped, its value is still in the editor and not yet in
                // the model, so it would be missing from the rows read below.
                table.getCellEditor().stopCellEditing();
            }
            // Every row is taken, incomplete ones included.
            for (int row = 0; row < tableModel.getRowCount(); row++) {
                newRows.add(readRow(row));
            }
            // The rows are collected before closing, because the owner reads them when the window
            // closes.
            close();
        });
        JButton jButtonCancel = new JButton("Cancel");
        // Cancel leaves newRows empty.
        jButtonCancel.addActionListener(e -> close());
        buttonPanel.add(jButtonOK);
        buttonPanel.add(jButtonCancel);

        JScrollPane jScrollPane = new JScrollPane(table);
        jScrollPane.setPreferredSize(new Dimension(800, 200));
        getContentPane().add(jScrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * The editor of the data type cell in that row; every data type is offered.
     */
    protected TableCellEditor getDataTypeEditor(int row) {
        return dataTypeEditor;
    }

    /**
     * Builds a new row object from the model's current cells on every call.
     */
    private ENodeModuleLanmeraTableRowInformation readRow(int row) {
        ENodeModuleLanmeraTableRowInformation rowInfo = new ENodeModuleLanmeraTableRowInformation(isClient);
        rowInfo.fromDefaultRow(tableModel, row);
        return rowInfo;
    }

    /**
     * Null while the data type or the length is missing, so such a row stays incomplete.
     */
    private String getConfigurationID(ENodeModuleLanmeraTableRowInformation rowInfo) {
        if (rowInfo.getDataType() == null || rowInfo.getDataLength() == null) {
            return null;
        }
        // For example, INPUT_BYTE with length 4 gives "0x13".
        return new ENodeModuleLanmeraConfigurationID().getCfgIDstr(rowInfo.getDataType().isRead(), rowInfo.getDataType().toString(), rowInfo.getDataLength());
    }

    private void close() {
        // Dispatching WINDOW_CLOSING, rather than calling dispose, runs the owner's windowClosing
        // listeners. DISPOSE_ON_CLOSE then disposes the dialog.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * The rows entered when OK was pressed; empty after Cancel.
     */
    public ArrayList<ENodeModuleLanmeraTableRowInformation> getNewRows() {
        // This is the list itself, not a copy.
        return newRows;
    }
}
