/*
 * Shows a module's data points and commands in two editable Swing tables, filled from the
 * inherited lists pointListData and pointListCommands. Add, delete, modify and map actions are not
 * applied here; each one becomes a CUSTOM_MODULE_EVENT fired through eNodeModuleEventHandler for
 * the owning module to act on. Move up and move down are the exception: they reorder the backing
 * list in place and then refresh. A shared table model listener turns user cell edits into
 * REQUEST_MODIFY_ROWS events that carry both the old and the new rows. It is detached while
 * refresh writes rows into the models. A shared selection listener keeps a selection in only one
 * table at a time, and enables the map action only when exactly one row is selected.
 */
package Lanmera.client;

import Lanmera.ENodeModuleLanmera;
import Lanmera.ENodeModuleLanmeraEventType;
import Lanmera.ENodeModuleLanmeraFrameFormat;
import Lanmera.ENodeModuleLanmeraInformationHolder;
import Lanmera.ENodeModuleLanmeraTableRowInformation;
import Lanmera.LanmeraColumnEnum;

import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventType;
import enode.common.generic.ENodeTableAdapter;
import enode.common.interfac.IENodeModule;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ENodeModuleLanmeraClientTabPanel extends ENodeModuleLanmeraInformationHolder {

    /**
     * Creates the Lanmera client tab panel
     */
    public ENodeModuleLanmeraClientTabPanel(IENodeModule ownerModule) {
        // The lists pointListData and pointListCommands, which the tables mirror, come from the
        // superclass. They must be usable before refresh runs at the end of this constructor.
        super(ownerModule, true);
        initComponents();
        
        // The row height is the font size plus five pixels, so a 12 point table font gives 17
        // pixel rows. This must come after initComponents, because that is where both tables are
        // created.
        jTableInputs.setRowHeight(jTableInputs.getFont().getSize() + 5);
        jTableOutputs.setRowHeight(jTableOutputs.getFont().getSize() + 5);
        initialise();
        
        // The cell editors are installed on the column models built by initComponents, so the
        // column order there must match LanmeraColumnEnum.
        setupTableEditing(jTableInputs);
        setupTableEditing(jTableOutputs);
        
        // One listener instance serves both selection models. valueChanged tells the tables apart
        // by comparing the event source with each model.
        jTableInputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);
        jTableOutputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);
        
        // Each table gets its own JMenuItem, but both items wrap the single mapPointAction.
        // Enabling or disabling that action therefore updates the menus of both tables together.
        new ENodeTableAdapter(jTableInputs).setAllowPaste(true).addMenu(getNewMapPointsMenuItem(), this).install();
        new ENodeTableAdapter(jTableOutputs).setAllowPaste(true).addMenu(getNewMapPointsMenuItem(), this).install();
       
        // The buttons only forward to private methods. All but move up and move down end in an
        // event for the owning module rather than a direct list change.
        jButtonAddDataPoint.addActionListener(addNewPointListener);
        jButtonRemoveDataPoints.addActionListener(removeDataPointsListener);
        jButtonModify.addActionListener(renameListener);
        jButtonMoveDown.addActionListener(moveDownListener);
        jButtonMoveUp.addActionListener(moveUpListener);
        
        // The action starts disabled, and only the selection listener turns it on, when exactly
        // one row is selected across both tables.
        mapPointAction.setEnabled(false);
        
        // The first refresh replaces the placeholder rows from initComponents with real rows.
        // Through setTableData, it also attaches the table model listener for the first time.
        refresh();
    }
    
    @Override
    public void informFrameFormats(ArrayList<ENodeModuleLanmeraFrameFormat> validFrameFormats, ENodeModuleLanmeraFrameFormat frameFormat) {
        
    }
    
    /**
     * A new component is built on each call, so every table menu holds its own item while all of
     * them share one action.
     */
    private JMenuItem getNewMapPointsMenuItem(){
        return new JMenuItem(mapPointAction);
    }

    /**
     * The enabled state of this action is driven by the selection listener, not by the action
     * itself.
     */
    private final AbstractAction mapPointAction = new AbstractAction(bundleLanmera.getString("MAP SELECTED POINT")){
        public void actionPerformed(ActionEvent ae){
            doMapSelectedPoint();
        }
    };
    
    /**
     * Only the first selected row is mapped; the action is enabled only when one row is selected.
     * An empty selection does nothing.
     */
    private void doMapSelectedPoint(){
        ArrayList<ENodeModuleLanmeraTableRowInformation> selectedRows = getSelectedRows();
        if(selectedRows.size() > 0){
            requestMapPoint(selectedRows.get(0).getAssociatedPoint());
        }
    }
    
    /**
     * The superclass refresh runs first, then each table is rewritten from its list. Error display
     * comes last, so it sees the freshly written rows.
     */
    @Override
    public void refresh(){
        super.refresh();
        setTableData(jTableInputs, pointListData);
        setTableData(jTableOutputs, pointListCommands);
        showTableErrors(jTableInputs, jTableOutputs);
    }

    private final DocumentListener serverInformationChangedDocumentListener = new DocumentListener(){
        public void insertUpdate(DocumentEvent de){
            serverInformationChanged();
        }
        public void removeUpdate(DocumentEvent de){
            serverInformationChanged();
        }
        public void changedUpdate(DocumentEvent de){
            serverInformationChanged();
        }
    };
    
    private final ChangeListener serverInformationChangedChangeListener = new ChangeListener(){
      public void stateChanged(ChangeEvent ce){
          serverInformationChanged();
      }  
    };
    
    private final ItemListener frameFormatItemListener = new ItemListener(){
      public void itemStateChanged(ItemEvent ie){
          linkInformationChanged();
      }  
    };
    
    private final ActionListener addNewPointListener = new ActionListener(){
       public void actionPerformed(ActionEvent ae){
           doAddPoints();
       }
    };
    
    private final ActionListener removeDataPointsListener = new ActionListener(){
      public void actionPerformed(ActionEvent ae){
          removeSelectedDataPoints();
      }  
    };

    private final ActionListener renameListener = new ActionListener(){
        public void actionPerformed(ActionEvent ae){
            doRename();
        }
    };
    
    private final ActionListener moveDownListener = new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        doMoveUpDown(false);
      }  
    };
    
    private final ActionListener moveUpListener = new ActionListener(){
        public void actionPerformed(ActionEvent ae){
            doMoveUpDown(true);
        }
    };
    
    /**
     * Nothing is added locally. The new rows appear only after the handling module updates the
     * lists and this panel is refreshed.
     */
    private void doAddPoints(){
        ENodeModuleEvent event = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this);
        event.setAdditionalObjects(new Object[]{ENodeModuleLanmeraEventType.REQUEST_ADD_NEW_POINTS,false});
        eNodeModuleEventHandler.fireENodeModuleEvent(event);
    }
    
    /**
     * Collects the selected rows of whichever table holds the selection and sends them in one
     * REQUEST_MODIFY_ROWS event. Unlike a cell edit, this event carries a single list and no
     * modified copies. The selected indices are used directly as positions in the backing list.
     */
    private void doRename(){
        ArrayList<ENodeModuleLanmeraTableRowInformation> renameRowList = new ArrayList<>();
        JTable table = getSelectedTable();
        if(table != null){
            ArrayList<ENodeModuleLanmeraTableRowInformation> tableRowList = getPointListForTable(table.getModel());
            int[] selectedRows = table.getSelectedRows();
            for(int selectedRow:selectedRows){
                renameRowList.add(tableRowList.get(selectedRow));
            }
            ENodeModuleEvent event = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this);
            event.setAdditionalObjects(new Object[]{ENodeModuleLanmeraEventType.REQUEST_MODIFY_ROWS, renameRowList});
            eNodeModuleEventHandler.fireENodeModuleEvent(event);
        }
    }
    
    /**
     * The inputs table is checked first. Because the selection listener clears the other table, at
     * most one of them normally has a selection. It returns null when neither table has a selected
     * row.
     */
    private JTable getSelectedTable(){
        if(jTableInputs.getSelectedRow() != -1){
            return jTableInputs;
        }else if(jTableOutputs.getSelectedRow() != -1){
            return jTableOutputs;
        }else{
            return null;
        }
    }
    
    /**
     * The model is matched by identity against each table's own model. Any other model yields
     * null, so callers must pass a model that belongs to one of the two tables.
     */
    private ArrayList<ENodeModuleLanmeraTableRowInformation> getPointListForTable(TableModel table){
        if(table == jTableInputs.getModel()){
            return pointListData;
        }else if(table == jTableOutputs.getModel()){
            return pointListCommands;
        }else{
            return null;
        }
    }

    /**
     * Moving up walks the selected rows top to bottom, and moving down walks them bottom to top. A
     * row moves only if its target is inside the list and not itself selected. For example, with
     * rows 1 and 2 selected, moving up moves row 1 to 0, which frees index 1, so row 2 then moves
     * to 1. With rows 0 and 1 selected, row 0 has target -1 and row 1 targets the still-selected
     * 0, so the block stays where it is.
     */
    private void doMoveUpDown(boolean moveUp){
        JTable table = getSelectedTable();
        if(table != null){
            ArrayList<ENodeModuleLanmeraTableRowInformation> pointList = getPointListForTable(table.getModel());
            int[] selectedRowsArray = table.getSelectedRows();
            // The indices are copied before the loop, because the loop edits the selection model
            // it would otherwise be reading from.
            ArrayList<Integer> selectedRows = new ArrayList<>();
            for(int i:selectedRowsArray){
                selectedRows.add(i);
            }
            int i = moveUp?0:selectedRows.size() - 1;
            int move = moveUp?1:-1;
            for(; (i >= 0) && (i < selectedRows.size()); i += move){
                int selectedRow = selectedRows.get(i);
                int newRowLocation = selectedRow + (moveUp?-1:1);
                if(!table.getSelectionModel().isSelectedIndex(newRowLocation) && isWithinListBounds(newRowLocation, pointList)){
                    ENodeModuleLanmeraTableRowInformation rowInfo = pointList.get(selectedRow);
                    // Removing and then inserting swaps adjacent rows. For [A,B,C], moving B up
                    // gives [A,C] and then [B,A,C], while moving B down gives [A,C] and then
                    // [A,C,B].
                    pointList.remove(selectedRow);
                    pointList.add(newRowLocation, rowInfo);
                    table.getSelectionModel().removeSelectionInterval(selectedRow, selectedRow);
                    table.getSelectionModel().addSelectionInterval(newRowLocation, newRowLocation);
                }
            }
            // The reordered list is pushed back into the table model, and setTableData keeps these
            // writes from raising modify events.
            refresh();
        }
    }
    
    /**
     * Valid indices run from zero up to, but not including, the list size. Minus one and size
     * itself both fail.
     */
    private boolean isWithinListBounds(int index, ArrayList list){
        return (index >= 0) && (index < list.size());
    }
    
    /**
     * Each selected view index is converted to a model index before the lookup, so sorting the
     * view would still pick the right rows. It returns an empty list, never null, when nothing is
     * selected.
     */
    private ArrayList<ENodeModuleLanmeraTableRowInformation> getSelectedRows(){
        JTable table = getSelectedTable();
        ArrayList<ENodeModuleLanmeraTableRowInformation> selectedRowList = new ArrayList<>();
        if(table != null){
            ArrayList<ENodeModuleLanmeraTableRowInformation> pointList = getPointListForTable(table.getModel());
            int[] selectedRows = table.getSelectedRows();
            for(int selectIndex = 0; selectIndex < selectedRows.length; selectIndex++){
                int selectedRow = table.convertRowIndexToModel(selectedRows[selectIndex]);
                selectedRowList.add(pointList.get(selectedRow));
            }
        }
        return selectedRowList;
    }
    
    /**
     * No event is fired for an empty selection, so the handler never receives an empty removal
     * request.
     */
    private void removeSelectedDataPoints(){
        ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToDelete = getSelectedRows();
        if(rowsToDelete.size() > 0){
            ENodeModuleEvent newEvent = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this);
            newEvent.setAdditionalObjects(new Object[]{ENodeModuleLanmeraEventType.REQUEST_REMOVE_ROWS, rowsToDelete});
            eNodeModuleEventHandler.fireENodeModuleEvent(newEvent);
        }
    }
    
    private ListSelectionListener ioTableListSelectionListener = new ListSelectionListener(){
        public void valueChanged(ListSelectionEvent lse){
            // The listener is detached from both selection models while it runs, so clearing the
            // other table's selection does not re-enter this handler; it is reattached at the end.
            jTableInputs.getSelectionModel().removeListSelectionListener(ioTableListSelectionListener);
            jTableOutputs.getSelectionModel().removeListSelectionListener(ioTableListSelectionListener);
            // Work is done for every event, adjusting or not, so a click, a keyboard or a
            // programmatic change in one table clears the other at once.
            JTable otherTable = (lse.getSource() == jTableInputs.getSelectionModel())?jTableOutputs:jTableInputs;
            otherTable.getSelectionModel().clearSelection();
            // The count covers both tables, but the other table was just cleared, so only this
            // table's selection counts. The item is enabled only when this count is exactly one.
            mapPointAction.setEnabled((getSelectedRows().size() == 1));
            jTableInputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);
            jTableOutputs.getSelectionModel().addListSelectionListener(ioTableListSelectionListener);
        }
    };
    
    /**
     * This listener is registered only between calls to setTableData. Only edits made through the
     * table, or a paste, reach tableModelChanged.
     */
    private TableModelListener ioTableModelListener = new TableModelListener(){
        public void tableChanged(TableModelEvent tme){
            tableModelChanged(tme);
        }
    };

    private void serverInformationChanged(){
        ENodeModuleEvent event = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this, new Object[]{ENodeModuleLanmeraEventType.SERVER_INFORMATION_UPDATE});
        eNodeModuleEventHandler.fireENodeModuleEvent(event);
    }
    
    private void linkInformationChanged(){
        
    }
    
    /**
     * For each changed row, this pairs the existing entry from the backing list with a new entry
     * read from the model, keeping the same isClient flag. Editing one cell in row 3 gives first
     * and last row 3, so one pair is sent. The backing list is left unchanged here and still holds
     * the original entries until the handler acts and the panel refreshes.
     */
    private void tableModelChanged(TableModelEvent event){
        DefaultTableModel tableModel = (DefaultTableModel) event.getSource();
        ArrayList<ENodeModuleLanmeraTableRowInformation> rowInfoList = getPointListForTable(tableModel);
        ArrayList<ENodeModuleLanmeraTableRowInformation> originalRows = new ArrayList<>();
        ArrayList<ENodeModuleLanmeraTableRowInformation> modifiedRows = new ArrayList<>();
        for(int row = event.getFirstRow(); row <= event.getLastRow(); row++){
            ENodeModuleLanmeraTableRowInformation originalRowInfo = rowInfoList.get(row);
            ENodeModuleLanmeraTableRowInformation modifiedRowInfo = new ENodeModuleLanmeraTableRowInformation(originalRowInfo.isClient);
            modifiedRowInfo.fromDefaultRow(tableModel, row);
            originalRows.add(originalRowInfo);
            modifiedRows.add(modifiedRowInfo);

        }
        // The two lists sit side by side in the event, so index n of the modified list replaces
        // index n of the original list.
        if(modifiedRows.size() > 0){
            ENodeModuleEvent newEvent = new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this);
            newEvent.setAdditionalObjects(new Object[]{ENodeModuleLanmeraEventType.REQUEST_MODIFY_ROWS, originalRows, modifiedRows});
            eNodeModuleEventHandler.fireENodeModuleEvent(newEvent);
        }
    }
    
    /**
     * The listener is removed first, so the writes below do not come back as user edits and fire
     * REQUEST_MODIFY_ROWS for every cell. setRowCount grows or trims the model to the list size;
     * an empty list leaves zero rows.
     */
    private void setTableData(JTable table, ArrayList<ENodeModuleLanmeraTableRowInformation> tableRows){
        table.getModel().removeTableModelListener(ioTableModelListener);
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        tableModel.setRowCount(tableRows.size());
        for(int row = 0; row < tableRows.size(); row++){
            ENodeModuleLanmeraTableRowInformation rowInfo = tableRows.get(row);
            rowInfo.intoDefaultRow(tableModel, row);
        }
        // The listener is reattached only once every row is written, so later cell edits are
        // reported again.
        table.getModel().addTableModelListener(ioTableModelListener);
    }
    
    private void setupTableEditing(JTable table){
        // With this JTable client property, an edit in progress ends when focus leaves the table.
        // The typed value then reaches the model and fires tableModelChanged, rather than being
        // lost.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // The data type column is edited with a data type combo box in both tables.
        table.getColumnModel().getColumn(LanmeraColumnEnum.DATATYPE.intColumn()).setCellEditor(new DefaultCellEditor(ENodeModuleLanmera.getNewDataTypeComboBox()));
    }
    
    /**
     * These overrides expose the labels and buttons built in initComponents through accessors the
     * superclass declares.
     */
    @Override
    public JLabel getLabelCommands(){
        return jLabelCommands;
    }

    @Override
    public JLabel getLabelData(){
        return jLabelData;
    }

    @Override
    public JButton getButtonAdd(){
        return jButtonAddDataPoint;
    }

    @Override
    public JButton getButtonMoveDown(){
        return jButtonMoveDown;
    }

    @Override
    public JButton getButtonMoveUp(){
        return jButtonMoveUp;
    }

    @Override
    public JButton getButtonDelete(){
        return jButtonRemoveDataPoints;
    }

    @Override
    public JButton getButtonModify(){
        return jButtonModify;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jScrollPane4 = new JScrollPane();
        jPanel1 = new JPanel();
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
        jScrollPane3 = new JScrollPane();
        jPanel2 = new JPanel();

        // The tabbed pane fills the whole panel through the centre of a BorderLayout.
        setLayout(new BorderLayout());

        jLabelData.setText("Data");

        jScrollPane1.setPreferredSize(new Dimension(800, 150));

        // The four rows of nulls are only placeholders, and the first refresh resizes and
        // overwrites them. The column order must match LanmeraColumnEnum, which setupTableEditing
        // uses to find the data type column.
        jTableInputs.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "Tag", "Description", "Count", "Data Type", "Data Length", "Configuration ID"
            }
        ) {
            // The columns follow LanmeraColumnEnum; the data type column holds the enum itself and
            // the others hold text.
            Class[] types = new Class [] {
                String.class, String.class, String.class, Object.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTableInputs.setFillsViewportHeight(true);
        jScrollPane1.setViewportView(jTableInputs);
        // The width settings are guarded, so they run only once the model has produced columns.
        if (jTableInputs.getColumnModel().getColumnCount() > 0) {
            jTableInputs.getColumnModel().getColumn(0).setPreferredWidth(250);
            jTableInputs.getColumnModel().getColumn(1).setPreferredWidth(250);
            jTableInputs.getColumnModel().getColumn(2).setPreferredWidth(250);
            jTableInputs.getColumnModel().getColumn(3).setPreferredWidth(125);
            jTableInputs.getColumnModel().getColumn(4).setPreferredWidth(125);
            jTableInputs.getColumnModel().getColumn(5).setPreferredWidth(125);
        }

        jLabelCommands.setText("Commands");

        jScrollPane2.setPreferredSize(new Dimension(800, 150));

        // The commands table repeats the data table's model and column types. Both must stay in
        // step, because every table method here treats them the same way.
        jTableOutputs.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "Tag", "Description", "Count", "Data Type", "Data Length", "Configuration ID"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, Object.class, String.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTableOutputs.setFillsViewportHeight(true);
        jScrollPane2.setViewportView(jTableOutputs);
        if (jTableOutputs.getColumnModel().getColumnCount() > 0) {
            jTableOutputs.getColumnModel().getColumn(0).setPreferredWidth(250);
            jTableOutputs.getColumnModel().getColumn(1).setPreferredWidth(250);
            jTableOutputs.getColumnModel().getColumn(2).setPreferredWidth(250);
            jTableOutputs.getColumnModel().getColumn(3).setPreferredWidth(125);
            jTableOutputs.getColumnModel().getColumn(4).setPreferredWidth(125);
            jTableOutputs.getColumnModel().getColumn(5).setPreferredWidth(125);
        }

        jButtonAddDataPoint.setText("Add");

        jButtonRemoveDataPoints.setText("Delete");

        jButtonModify.setText("Modify Selected Points");

        jButtonMoveUp.setText("Move Up");

        jButtonMoveDown.setText("Move Down");

        // The form stacks the data label and table, then the commands label and table, then a row
        // of the five buttons. Both scroll panes share the same leading edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 852, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jLabelCommands, Alignment.LEADING)
                            .addComponent(jLabelData, Alignment.LEADING)
                            .addGroup(Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jButtonAddDataPoint)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jButtonRemoveDataPoints)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonModify)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonMoveUp)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jButtonMoveDown))
                            .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane2, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 824, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(18, Short.MAX_VALUE))));
        // Each table has a preferred height of 144 and may stretch without limit, so extra
        // vertical space is split between the two tables.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 397, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelData)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabelCommands)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jButtonAddDataPoint)
                            .addComponent(jButtonRemoveDataPoints)
                            .addComponent(jButtonModify)
                            .addComponent(jButtonMoveUp)
                            .addComponent(jButtonMoveDown))
                        .addContainerGap())));

        // The whole form sits inside a scroll pane, so it can be scrolled when the tab is smaller
        // than the layout.
        jScrollPane4.setViewportView(jPanel1);

        jTabbedPane1.addTab("tab2", jScrollPane4);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 852, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 397, Short.MAX_VALUE)
        );

        jScrollPane3.setViewportView(jPanel2);

        jTabbedPane1.addTab("tab1", jScrollPane3);

        add(jTabbedPane1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonAddDataPoint;
    private JButton jButtonModify;
    private JButton jButtonMoveDown;
    private JButton jButtonMoveUp;
    private JButton jButtonRemoveDataPoints;
    private JLabel jLabelCommands;
    private JLabel jLabelData;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    /**
     * The inputs table shows pointListData and the outputs table shows pointListCommands, as
     * paired in getPointListForTable.
     */
    private JTable jTableInputs;
    private JTable jTableOutputs;
    // End of variables declaration//GEN-END:variables
}
