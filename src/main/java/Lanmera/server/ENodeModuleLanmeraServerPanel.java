/*
 * Swing panel for editing a Lanmera server's settings. One tab holds the slave address field. The
 * other holds two point tables: Input, backed by pointListData, and Output, backed by
 * pointListCommands, both lists held by the ENodeModuleLanmeraInformationHolder base. Data goes
 * into the tables through refresh, which rewrites each table model from its list while the panel's
 * own listeners are detached. Changes come back out as CUSTOM_MODULE_EVENT events fired through
 * eNodeModuleEventHandler, which ask for rows to be modified or removed or announce a new slave
 * address. Only Move Up and Move Down change a list in place, and a shared selection listener
 * confines the user's selection to one table.
 */
package Lanmera.server;

import Lanmera.ENodeModuleLanmeraDataType;
import Lanmera.ENodeModuleLanmeraEventType;
import Lanmera.ENodeModuleLanmeraFrameFormat;
import Lanmera.ENodeModuleLanmeraInformationHolder;
import Lanmera.ENodeModuleLanmeraTableRowInformation;
import Lanmera.LanmeraColumnEnum;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventType;
import enode.common.generic.ENodeTableAdapter;
import enode.common.generic.JIpTextField;
import enode.common.generic.JNumberField;
import enode.common.interfac.IENodeModule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The point lists, serverInformation and the event handler come from the base class. The fields
 * declared here are widgets, listeners and one map action, each shared by both tables.
 */
public class ENodeModuleLanmeraServerPanel extends ENodeModuleLanmeraInformationHolder {

    /**
     * Order matters here. Cell editors are installed while each column model still holds every
     * model column, so each LanmeraColumnEnum index is also the view position. Range is removed
     * from the views only afterwards, because removing it would shift the later view positions
     * down by one. The slave address text is set before refresh attaches the document listener, so
     * filling it fires no change event.
     */
    public ENodeModuleLanmeraServerPanel(IENodeModule ownerModule) {
        super(ownerModule, false);
        initComponents();
        // Rows are five pixels taller than the font size; for example, a font of size 12 gives
        // rows 17 pixels high.
        this.jTableInputs.setRowHeight(jTableInputs.getFont().getSize() + 5);
        this.jTableOutputs.setRowHeight(jTableOutputs.getFont().getSize() + 5);
        initialise();
        setupTableEditing(jTableInputs);
        // Must run before the Range column is removed below, since it looks columns up in the
        // column model by model index.
        setupTableEditing(jTableOutputs);
        //hook up listeners for table events

        jTableInputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);
        // One listener serves both selection models and tells the tables apart by the event
        // source.
        jTableOutputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);

        // Each table gets its own menu item, but both items follow the single mapPointAction, so
        // enabling or disabling it changes both menus at once.
        new ENodeTableAdapter(jTableInputs).setAllowPaste(true).addMenu(getNewMapPointsMenuItem(), this).
                install();
        new ENodeTableAdapter(jTableOutputs).setAllowPaste(true).addMenu(getNewMapPointsMenuItem(), this).
                install();

        //hide the Range column from the view
        this.jTableInputs
                .removeColumn(jTableInputs.getColumnModel().getColumn(LanmeraColumnEnum.RANGE.intColumn()));
        // removeColumn drops only the view column; the model keeps its Range column, so model
        // column indices used elsewhere stay unchanged.
        this.jTableOutputs
                .removeColumn(jTableOutputs.getColumnModel().getColumn(LanmeraColumnEnum.RANGE.intColumn()));

        this.jButtonAddDataPoint.addActionListener(addReferenceListener);
        this.jButtonRemoveDataPoints.addActionListener(removeDataPointsListener);
        this.jButtonModify.addActionListener(renameListener);
        this.jButtonMoveDown.addActionListener(moveDownListener);
        this.jButtonMoveUp.addActionListener(moveUpListener);
        // Mapping starts disabled; the selection listener enables it only while exactly one row is
        // selected.
        this.mapPointAction.setEnabled(false);
        this.jNumberFieldSlaveAddress.setText(this.serverInformation.getSlaveAddress().toString());
        //fill data
        refresh();
    }

    /**
     * A new item is made on each call because one JMenuItem cannot sit in two menus; the items
     * share the action and its enabled state.
     */
    private JMenuItem getNewMapPointsMenuItem() {
        return new JMenuItem(mapPointAction);
    }

    private final AbstractAction mapPointAction = new AbstractAction(bundleLanmera.getString("MAP SELECTED POINT")) {
        @Override
        public void actionPerformed(ActionEvent ae) {
            doMapSelectedPoint();
        }
    };

    /**
     * Takes the first selected row in view order, converted to its list row. Because the action is
     * enabled only while exactly one row is selected, that row is normally the whole selection.
     * With an empty selection nothing happens.
     */
    private void doMapSelectedPoint() {
        ArrayList<ENodeModuleLanmeraTableRowInformation> selectedRows = getSelectedRows();
        if (selectedRows.size() > 0) {
            // The row's associated data point is handed to requestMapPoint; this panel does no
            // mapping of its own.
            requestMapPoint(selectedRows.get(0).getAssociatedPoint());
        }
    }

    /**
     * The document listener is removed before the field and tables are rewritten and added back
     * afterwards, so changes made here are not mistaken for typing. Removing it first also keeps
     * repeated refresh calls from registering it twice; the first call, from the constructor,
     * removes nothing.
     */
    @Override
    public void refresh() {
        // The base refresh runs first, before this panel reads serverInformation and the lists.
        super.refresh();
        this.jNumberFieldSlaveAddress.getDocument().removeDocumentListener(serverInformationChangedDocumentListener);
        // An empty field is left alone so a user who has cleared it to type a new address is not
        // overwritten mid edit, and so is a field whose text stored no address (out of range or
        // not a number), so it keeps showing what was typed; otherwise the field is reset only
        // when it differs from the stored address.
        if (!jNumberFieldSlaveAddress.getText().isEmpty() && this.serverInformation.getSlaveAddress() != null && !Objects.equals(jNumberFieldSlaveAddress.getText(), this.serverInformation.getSlaveAddress().toString())) {
            this.jNumberFieldSlaveAddress.setText(this.serverInformation.getSlaveAddress().toString());
        }
        // setTableData also detaches the table model listener while writing, so refilling the
        // tables fires no modify requests. Errors are marked only after both tables hold the new
        // data.
        setTableData(jTableInputs, pointListData);
        setTableData(jTableOutputs, pointListCommands);
        showTableErrors(jTableInputs, jTableOutputs);
        this.jNumberFieldSlaveAddress.getDocument().addDocumentListener(serverInformationChangedDocumentListener);
    }

    @Override
    public void informFrameFormats(ArrayList<ENodeModuleLanmeraFrameFormat> validFrameFormats, ENodeModuleLanmeraFrameFormat frameFormat) {

    }

    /**
     * All three callbacks lead to serverInformationChanged, so each typed or deleted character
     * stores and announces the address. A setText on the field can fire it twice, once for the
     * removal and once for the insertion, which is why refresh detaches it.
     */
    private final DocumentListener serverInformationChangedDocumentListener = new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent de) {
            serverInformationChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent de) {
            serverInformationChanged();
        }

        @Override
        public void changedUpdate(DocumentEvent de) {
            serverInformationChanged();
        }
    };


    /**
     * Delegates to requestAddReferences; no row is added to either list here.
     */
    private final ActionListener addReferenceListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            requestAddReferences();
        }
    };
    /**
     * The Delete button asks for removal by event; the lists are not changed here.
     */
    private final ActionListener removeDataPointsListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            removeSelectedDataPoints();
        }
    };
    /**
     * The Modify button sends the selected rows for renaming through doRename.
     */
    private final ActionListener renameListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            doRename();
        }
    };
    /**
     * Move Down walks the selection from its last row; Move Up, below, walks it from its first.
     */
    private final ActionListener moveDownListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            doMoveUpDown(false);
        }
    };
    private final ActionListener moveUpListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            doMoveUpDown(true);
        }
    };
    /**
     * Clearing the other table's selection fires this listener again, which would then clear the
     * table the user just picked. To prevent that, the listener is detached from both selection
     * models while it works and reattached at the end.
     */
    private ListSelectionListener ioTableListSelectionListener = new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent lse) {
            jTableInputs.getSelectionModel().removeListSelectionListener(ioTableListSelectionListener);
            jTableOutputs.getSelectionModel().removeListSelectionListener(ioTableListSelectionListener);
            // Work is done for every event, adjusting (a mouse press or drag) or not (the
            // keyboard).
            JTable otherTable = lse.getSource() == jTableInputs.getSelectionModel() ? jTableOutputs : jTableInputs;
            // After this only the table that raised the event can hold a selection, so
            // getSelectedTable and getSelectedRows both see that table.
            otherTable.getSelectionModel().clearSelection();
            // Map is offered only when exactly one row is selected. No selection or several rows
            // disable it; for example, a shift-click range of three rows leaves it off.
            mapPointAction.setEnabled(getSelectedRows().size() == 1);
            jTableInputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);
            jTableOutputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);
        }
    };
    /**
     * Attached to a table model except while setTableData is writing, so it hears edits made in
     * the cells but not the panel's own refills.
     */
    private TableModelListener ioTableModelListener = new TableModelListener() {
        @Override
        public void tableChanged(TableModelEvent tme) {
            tableModelChanged(tme);
        }
    };

    /**
     * Collects the beans of the rows selected in the selected table and asks, in a single event,
     * for them all to be modified. Nothing is fired when neither table has a selected row. The
     * array carries the event type and one list, whereas tableModelChanged sends the type with an
     * original list and a modified list.
     */
    private void doRename() {
        ArrayList<ENodeModuleLanmeraTableRowInformation> renameRowList = new ArrayList<>();
        JTable table = getSelectedTable();
        if (table != null) {
            // The list is found through the table's model, so it is pointListData for Input and
            // pointListCommands for Output.
            ArrayList<ENodeModuleLanmeraTableRowInformation> tableRowList = getPointListForTable(table.getModel());
            int[] selectedRows = table.getSelectedRows();
            for (int selectedRow : selectedRows) {
                renameRowList.add(tableRowList.get(selectedRow));
            }
            //add the whole list for renaming at the same time.
            ENodeModuleEvent event = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this);
            event.setAdditionalObjects(new Object[]{ENodeModuleLanmeraEventType.REQUEST_MODIFY_ROWS, renameRowList});
            eNodeModuleEventHandler.fireENodeModuleEvent(event);
        }
    }

    /**
     * Input is checked first. Because the selection listener clears the other table on each
     * selection, normally at most one table has a selected row. Returns null when neither has one,
     * and every caller checks for that.
     */
    private JTable getSelectedTable() {
        if (jTableInputs.getSelectedRow() != -1) {
            return jTableInputs;
        } else if (jTableOutputs.getSelectedRow() != -1) {
            return jTableOutputs;
        } else {
            return null;
        }
    }

    /**
     * Matches by model identity, not equality; any model other than these two tables' models gives
     * null. The cell editors and tableModelChanged use it to map a model back to the list it
     * shows.
     */
    public ArrayList<ENodeModuleLanmeraTableRowInformation> getPointListForTable(TableModel table) {
        if (table == jTableInputs.getModel()) {
            return pointListData;
        } else if (table == jTableOutputs.getModel()) {
            return pointListCommands;
        } else {
            return null;
        }
    }

    /**
     * Moves each selected row one step while keeping the selection on the moved rows. Rows are
     * taken from the front when moving up and from the back when moving down, so a block of rows
     * clears its own path. For example, moving rows 2 and 3 up in a list of five first puts row 2
     * at 1, which frees 2 for row 3, and the selection ends as rows 1 and 2. A row whose target is
     * selected or outside the list stays put, so moving rows 0 and 1 up changes nothing.
     */
    private void doMoveUpDown(boolean moveUp) {
        JTable table = getSelectedTable();
        //move the rows up and down
        ArrayList<ENodeModuleLanmeraTableRowInformation> pointList = table != null ? getPointListForTable(table.getModel()) : null;
        if (table != null && pointList != null) {
            int[] selectedRowsArray = table.getSelectedRows();
            ArrayList<Integer> selectedRows = new ArrayList<>();
            for (int i : selectedRowsArray) {
                selectedRows.add(i);
            }
            int selectionIndex = moveUp ? 0 : selectedRows.size() - 1; //start with the first row when moving up, the last when moving down
            // Steps forward through the selection when moving up and backward when moving down;
            // the loop ends once the index leaves the selection.
            int selectionIndexChange = moveUp ? 1 : -1;
            while (selectionIndex >= 0 && selectionIndex < selectedRows.size()) {
                //from selected Rows
                int selectedRow = selectedRows.get(selectionIndex);
                // The target is the neighbour above (index minus one) or below (index plus one).
                int newRowOffset = moveUp ? -1 : 1;
                int newRowLocation = selectedRow + newRowOffset;
                //If the next location is free and is within the range of the list
                if (!table.getSelectionModel().isSelectedIndex(newRowLocation) && isWithinListBounds(newRowLocation, pointList)) {
                    // Removing the row and then inserting it at the neighbouring index swaps it
                    // with that neighbour. For example, moving B down in A, B, C removes it to
                    // give A, C, then inserts at 2 to give A, C, B.
                    ENodeModuleLanmeraTableRowInformation rowInfo = pointList.get(selectedRow);
                    pointList.remove(selectedRow);
                    pointList.add(newRowLocation, rowInfo);
                    // The selection follows the row, and unselecting the old slot frees it for the
                    // next row in the pass. For example, moving rows 2 and 3 down in five rows
                    // moves row 3 to 4 first, which unselects 3 so row 2 can follow.
                    table.getSelectionModel().removeSelectionInterval(selectedRow, selectedRow);
                    table.getSelectionModel().addSelectionInterval(newRowLocation, newRowLocation);
                }
                selectionIndex += selectionIndexChange;
            }
            // No event is fired for a move; refresh redraws the tables from the reordered list.
            refresh();
        }
    }

    /**
     * True for 0 up to size minus one, so -1 (moving the top row up) and size (moving the bottom
     * row down) both fail.
     */
    private boolean isWithinListBounds(int index, ArrayList list) {
        return index >= 0 && index < list.size();
    }

    /**
     * Each selected view index is converted to a model index before the list is read, so a sorted
     * view still yields the right beans, in selection order. Returns an empty list, never null,
     * when nothing is selected.
     */
    private ArrayList<ENodeModuleLanmeraTableRowInformation> getSelectedRows() {
        JTable table = getSelectedTable();
        ArrayList<ENodeModuleLanmeraTableRowInformation> pointList = table != null ? getPointListForTable(table.getModel()) : null;
        //add uses the table so that the sort order is respected
        ArrayList<ENodeModuleLanmeraTableRowInformation> selectedRowList = new ArrayList<>();
        if (table != null && pointList != null) {
            int[] selectedRows = table.getSelectedRows();
            for (int selectIndex = 0; selectIndex < selectedRows.length; selectIndex++) {
                int selectedRow = table.convertRowIndexToModel(selectedRows[selectIndex]);
                selectedRowList.add(pointList.get(selectedRow));
            }
        }
        return selectedRowList;
    }

    /**
     * Removal is requested, not performed: the event carries REQUEST_REMOVE_ROWS and the beans,
     * and the lists and tables are untouched here. An empty selection fires nothing.
     */
    private void removeSelectedDataPoints() {
        ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToDelete = getSelectedRows();
        if (rowsToDelete.size() > 0) {

            ENodeModuleEvent newEvent = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this);
            newEvent.setAdditionalObjects(new Object[]{ENodeModuleLanmeraEventType.REQUEST_REMOVE_ROWS, rowsToDelete});
            eNodeModuleEventHandler.fireENodeModuleEvent(newEvent);
        }
    }

    /**
     * Runs on every change to the address field's text. The text is stored in the server
     * information first, so SERVER_INFORMATION_UPDATE listeners and both error checks see the new
     * value.
     */
    private void serverInformationChanged() {
        //get the new information into the server information bean, then announce it
        this.getServerInformation().setSlaveAddress(jNumberFieldSlaveAddress.getText());
        ENodeModuleEvent event = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this, new Object[]{ENodeModuleLanmeraEventType.SERVER_INFORMATION_UPDATE});
        eNodeModuleEventHandler.fireENodeModuleEvent(event);
        showTableErrors(jTableInputs, jTableOutputs);
        showSlaveAddressErrors();
    }

    /**
     * The field turns red-tinted, with RGB 240, 128, 128, when the server information flags the
     * address, and white otherwise. Only the error case fires SLAVEADDRESS_CHANGE, and it fires
     * again on each keystroke that leaves the address in error.
     */
    void showSlaveAddressErrors() {
        Color SlaveAddress_eColor = new java.awt.Color(240, 128, 128);
        if (this.getServerInformation().isErrorSlaveAddress() == true) {
            this.jNumberFieldSlaveAddress.setBackground(SlaveAddress_eColor);
            ENodeModuleEvent event = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this, new Object[]{ENodeModuleLanmeraEventType.SLAVEADDRESS_CHANGE});
            eNodeModuleEventHandler.fireENodeModuleEvent(event);
        } else {
            this.jNumberFieldSlaveAddress.setBackground(Color.WHITE);
        }
    }

    private void linkInformationChanged() {
    }

    public void setLinkInformation(ENodeModuleLanmeraFrameFormat frameFormat) {
    }

    /**
     * Turns a cell edit into a modify request. For each row in the event's range, it pairs the
     * bean now in the list with a new bean read back from the model row; for example, editing Data
     * Length in row 3 gives a first and last row of 3 and one pair. The two lists go out under
     * REQUEST_MODIFY_ROWS, and refresh then rewrites both tables from the lists, so afterwards the
     * cells show what the lists hold.
     */
    private void tableModelChanged(TableModelEvent event) {
        // The cast holds because this listener is added only to the two tables' models, both
        // DefaultTableModel subclasses.
        DefaultTableModel tableModel = (DefaultTableModel) event.getSource();
        ArrayList<ENodeModuleLanmeraTableRowInformation> rowInfoList = getPointListForTable(tableModel);
        ArrayList<ENodeModuleLanmeraTableRowInformation> originalRows = new ArrayList<>();
        ArrayList<ENodeModuleLanmeraTableRowInformation> modifiedRows = new ArrayList<>();
        for (int row = event.getFirstRow(); row <= event.getLastRow(); row++) {
            //get the original rows information bean
            //create the new information bean.
            //Append to both lists
            ENodeModuleLanmeraTableRowInformation originalRowInfo = rowInfoList.get(row);
            // The new bean keeps the original's isClient value; its other fields come from the
            // model row through fromDefaultRow.
            ENodeModuleLanmeraTableRowInformation modifiedRowInfo = new ENodeModuleLanmeraTableRowInformation(originalRowInfo.isClient);
            modifiedRowInfo.fromDefaultRow(tableModel, row);
            originalRows.add(originalRowInfo);
            modifiedRows.add(modifiedRowInfo);
        }
        //fire an event for the list of changed rows.
        if (modifiedRows.size() > 0) {
            ENodeModuleEvent newEvent = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this);
            newEvent.setAdditionalObjects(new Object[]{ENodeModuleLanmeraEventType.REQUEST_MODIFY_ROWS, originalRows, modifiedRows});
            eNodeModuleEventHandler.fireENodeModuleEvent(newEvent);
        }
        //refresh the tables and mark rows with errors
        refresh();
    }

    /**
     * Writes every bean into its model row with the model listener detached, so these writes are
     * not taken as user edits that would fire modify requests and call refresh again. setRowCount
     * first sizes the model to the list; for example, the four empty rows the model starts with
     * become two for a two-entry list, or zero for an empty one.
     */
    private void setTableData(JTable table, ArrayList<ENodeModuleLanmeraTableRowInformation> tableRows) {
        table.getModel().removeTableModelListener(ioTableModelListener);
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        tableModel.setRowCount(tableRows.size());
        for (int row = 0; row < tableRows.size(); row++) {
            ENodeModuleLanmeraTableRowInformation rowInfo = tableRows.get(row);
            rowInfo.intoDefaultRow(tableModel, row);
        }
        table.getModel().addTableModelListener(ioTableModelListener);
    }

    private void setupTableEditing(JTable table) {
        // Makes the table stop the cell editor when focus leaves it, so a half-typed edit ends and
        // reaches the model.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Data Type editor. Its combo model is rebuilt on each edit from the
        // ENodeModuleLanmeraDataType values compatible with that row's point, so each row offers
        // only its own types.
        DefaultCellEditor objectCellEditor = new DefaultCellEditor(new JComboBox()) {
            @Override
            public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {
                JComboBox c = (JComboBox) (super.getTableCellEditorComponent(jTable, value, isSelected, row, column));
                DefaultComboBoxModel newModel = new DefaultComboBoxModel();
                ENodeModuleLanmeraTableRowInformation rowInfo = getPointListForTable(table.getModel()).get(row);
                AENodeDataPoint dataPoint = rowInfo.getAssociatedPoint();
                for (ENodeModuleLanmeraDataType datatype : ENodeModuleLanmeraDataType.values()) {
                    if (datatype.isCompatiblePoint(dataPoint)) {
                        newModel.addElement(datatype);
                    }
                }
                // With no data type set, the combo keeps DefaultComboBoxModel's default selection:
                // the first compatible type added, or nothing when no type fits.
                if (rowInfo.getDataType() != null) {
                    newModel.setSelectedItem(rowInfo.getDataType());
                }
                c.setModel(newModel);
                return c;
            }

        };
        // Reference editor. Starting an edit asks to map the row's point and returns no component,
        // so JTable does not begin editing the cell itself.
        DefaultCellEditor referenceCellEditor = new DefaultCellEditor(new JTextField()) {
            @Override
            public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {
                ArrayList<ENodeModuleLanmeraTableRowInformation> pointList = getPointListForTable(jTable.getModel());
                requestMapPoint(pointList.get(row).getAssociatedPoint());
                return null;
            }
        };
        // TAG gets the map-on-edit editor and DATATYPE gets the combo; the other editable columns
        // keep JTable's default editor.
        table.getColumnModel().getColumn(LanmeraColumnEnum.TAG.intColumn()).setCellEditor(referenceCellEditor);
        table.getColumnModel().getColumn(LanmeraColumnEnum.DATATYPE.intColumn()).setCellEditor(objectCellEditor);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jIpTextField1 = new JIpTextField();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane4 = new JScrollPane();
        jPanel3 = new JPanel();
        jLabel33 = new JLabel();
        jPanel4 = new JPanel();
        jLabel62 = new JLabel();
        jNumberFieldSlaveAddress = new JNumberField();
        jScrollPane3 = new JScrollPane();
        jPanel2 = new JPanel();
        jLabelData = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTableInputs = new JTable();
        jLabelCommands = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTableOutputs = new JTable();
        jButtonAddDataPoint = new JButton();
        jButtonRemoveDataPoints = new JButton();
        jButtonModify = new JButton();
        jButtonMoveUp = new JButton();
        jButtonMoveDown = new JButton();

        setLayout(new java.awt.BorderLayout());

        // Label, tab and column titles come from this bundle; the Input, Output and button texts
        // below are set directly.
        ResourceBundle bundle = ResourceBundle.getBundle("Lanmera/resources/BundleLanmera"); // NOI18N
        jLabel33.setText(bundle.getString("ENodeModuleLanmeraServerPanel.jLabel33.text")); // NOI18N

        // jPanel4 holds no components and only reserves a 721 by 471 area to the right of the
        // address row.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 721, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 471, Short.MAX_VALUE)
        );

        jLabel62.setText(bundle.getString("ENodeModuleLanmeraServerPanel.jLabel62.text")); // NOI18N

        // The constructor replaces this bundle text with the stored slave address.
        jNumberFieldSlaveAddress.setText(bundle.getString("ENodeModuleLanmeraServerPanel.jNumberFieldSlaveAddress.text")); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel33, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jNumberFieldSlaveAddress, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel62, GroupLayout.PREFERRED_SIZE, 386, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGap(21, 21, 21)
                            .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jLabel33)
                                .addComponent(jLabel62)
                                .addComponent(jNumberFieldSlaveAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap())
        );

        jScrollPane4.setViewportView(jPanel3);

        jTabbedPane1.addTab(bundle.getString("ENodeModuleLanmeraServerPanel.jScrollPane4.TabConstraints.tabTitle"), jScrollPane4); // NOI18N

        jLabelData.setText("Input");

        jScrollPane1.setPreferredSize(new Dimension(800, 150));

        // The four empty rows exist only until the first setTableData, which resizes the model to
        // its list.
        jTableInputs.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "Reference", "Description", "Range", "Data Type", "Data Length", "Configuration ID"
            }
        ) {
            // Every column is reported as String, so cells use JTable's text rendering and editing
            // unless another editor is set.
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class, String.class
            };
            // Range, Data Type and Data Length can be edited in the table, and editing the
            // reference asks to map its point; description and configuration ID change through
            // the module.
            boolean[] canEdit = new boolean [] {
                true, false, true, true, true, false
            };

            // Indexed by model column, so the Range entry still applies after Range leaves the
            // view.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTableInputs.setFillsViewportHeight(true);
        jScrollPane1.setViewportView(jTableInputs);
        // Header titles come from the bundle and replace the names given to the model.
        if (jTableInputs.getColumnModel().getColumnCount() > 0) {
            jTableInputs.getColumnModel().getColumn(0).setPreferredWidth(50);
            jTableInputs.getColumnModel().getColumn(0).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableInputs.columnModel.title0_1")); // NOI18N
            jTableInputs.getColumnModel().getColumn(1).setPreferredWidth(50);
            jTableInputs.getColumnModel().getColumn(1).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableInputs.columnModel.title1_1")); // NOI18N
            jTableInputs.getColumnModel().getColumn(2).setPreferredWidth(50);
            jTableInputs.getColumnModel().getColumn(2).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableInputs.columnModel.title3_1")); // NOI18N
            jTableInputs.getColumnModel().getColumn(3).setPreferredWidth(50);
            jTableInputs.getColumnModel().getColumn(3).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableInputs.columnModel.title2_1")); // NOI18N
            jTableInputs.getColumnModel().getColumn(4).setPreferredWidth(50);
            jTableInputs.getColumnModel().getColumn(4).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableInputs.columnModel.title4_1")); // NOI18N
            jTableInputs.getColumnModel().getColumn(5).setPreferredWidth(50);
            jTableInputs.getColumnModel().getColumn(5).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableInputs.columnModel.title5_1")); // NOI18N
        }

        jLabelCommands.setText("Output");

        jScrollPane2.setPreferredSize(new Dimension(800, 150));

        // Same columns and editability as the Input model. Both tables are addressed with the same
        // LanmeraColumnEnum indices and share one model listener.
        jTableOutputs.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "Reference", "Description", "Range", "Data Type", "Data Length", "Configuration ID"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                true, false, true, true, true, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTableOutputs.setFillsViewportHeight(true);
        jScrollPane2.setViewportView(jTableOutputs);
        if (jTableOutputs.getColumnModel().getColumnCount() > 0) {
            jTableOutputs.getColumnModel().getColumn(0).setPreferredWidth(50);
            jTableOutputs.getColumnModel().getColumn(0).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableOutputs.columnModel.title0")); // NOI18N
            jTableOutputs.getColumnModel().getColumn(1).setPreferredWidth(50);
            jTableOutputs.getColumnModel().getColumn(1).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableOutputs.columnModel.title1")); // NOI18N
            jTableOutputs.getColumnModel().getColumn(2).setPreferredWidth(50);
            jTableOutputs.getColumnModel().getColumn(2).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableOutputs.columnModel.title3")); // NOI18N
            jTableOutputs.getColumnModel().getColumn(3).setPreferredWidth(50);
            jTableOutputs.getColumnModel().getColumn(3).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableOutputs.columnModel.title2")); // NOI18N
            jTableOutputs.getColumnModel().getColumn(4).setPreferredWidth(50);
            jTableOutputs.getColumnModel().getColumn(4).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableOutputs.columnModel.title4")); // NOI18N
            jTableOutputs.getColumnModel().getColumn(5).setHeaderValue(bundle.getString("ENodeModuleLanmeraServerPanel.jTableOutputs.columnModel.title5")); // NOI18N
        }

        jButtonAddDataPoint.setText("Add Reference");

        jButtonRemoveDataPoints.setText("Delete");

        jButtonModify.setText("Modify Selected Points");

        jButtonMoveUp.setText("Move Up");

        jButtonMoveDown.setText("Move Down");

        // The button row sits under both tables and acts on whichever table holds the selection.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabelData)
                        .addComponent(jLabelCommands)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(jButtonAddDataPoint)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButtonRemoveDataPoints)
                            .addGap(18, 18, 18)
                            .addComponent(jButtonModify)
                            .addGap(18, 18, 18)
                            .addComponent(jButtonMoveUp)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jButtonMoveDown))
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 935, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 935, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(74, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabelData)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jLabelCommands)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonRemoveDataPoints)
                        .addComponent(jButtonModify)
                        .addComponent(jButtonMoveUp)
                        .addComponent(jButtonMoveDown)
                        .addComponent(jButtonAddDataPoint))
                    .addContainerGap())
        );

        jScrollPane3.setViewportView(jPanel2);

        jTabbedPane1.addTab(bundle.getString("ENodeModuleLanmeraServerPanel.jScrollPane3.TabConstraints.tabTitle"), jScrollPane3); // NOI18N

        // The tabbed pane fills the whole panel.
        add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.getAccessibleContext().setAccessibleName(bundle.getString("ENodeModuleLanmeraServerPanel.jScrollPane4.TabConstraints.tabTitle")); // NOI18N
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonAddDataPoint;
    private JButton jButtonModify;
    private JButton jButtonMoveDown;
    private JButton jButtonMoveUp;
    private JButton jButtonRemoveDataPoints;
    private JIpTextField jIpTextField1;
    private JLabel jLabel33;
    private JLabel jLabel62;
    private JLabel jLabelCommands;
    private JLabel jLabelData;
    /**
     * Edited by the user and rewritten by refresh; its document listener carries typed text into
     * the server information.
     */
    private JNumberField jNumberFieldSlaveAddress;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    /**
     * Shows pointListData; model rows match list indices by position.
     */
    private JTable jTableInputs;
    /**
     * Shows pointListCommands; model rows match list indices by position.
     */
    private JTable jTableOutputs;
    // End of variables declaration//GEN-END:variables

    @Override
    public JLabel getLabelCommands() {
        // The overrides below expose this panel's labels and buttons through the base class's
        // getters, each returning the same widget on every call.
        return jLabelCommands;
    }

    @Override
    public JLabel getLabelData() {
        return jLabelData;
    }

    @Override
    public JButton getButtonAdd() {
        return jButtonAddDataPoint;
    }

    @Override
    public JButton getButtonMoveDown() {
        return jButtonMoveDown;
    }

    @Override
    public JButton getButtonMoveUp() {
        return jButtonMoveUp;
    }

    @Override
    public JButton getButtonDelete() {
        return jButtonRemoveDataPoints;
    }

    @Override
    public JButton getButtonModify() {
        return jButtonModify;
    }
}
