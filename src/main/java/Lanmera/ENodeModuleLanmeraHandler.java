/*
 * Keeps a list of tabs, each wrapping one information holder, and turns the row requests those
 * holders raise into data point add and remove events for outside listeners. Changes happen in two
 * steps. processInformationHolderEvent fires a request event. The receiver then calls
 * informDataPointChange with that same event, and only then are the holder's tables changed. The
 * selected frame format and its valid list are pushed to every tab. dataPointsProduced is rebuilt
 * from the rows of all tabs. saveToXMLElement and loadFromXMLElement write and read one Tab
 * element per holder.
 */
package Lanmera;

import Lanmera.resources.LanmeraBundleLocator;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.datapoint.ENodeDataPointExchangeType;
import enode.common.datapoint.ENodeDataPointReference;
import enode.common.error.ENodeCheckedException;
import enode.common.error.ENodeErrorMessage;
import enode.common.events.ENodeModuleDataPointAddEvent;
import enode.common.events.ENodeModuleDataPointAddMappingEvent;
import enode.common.events.ENodeModuleDataPointRemoveEvent;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventHandler;
import enode.common.events.ENodeModuleEventListener;
import enode.common.events.ENodeModuleEventType;
import enode.common.generic.AbstractENodeModule;
import enode.common.generic.ENodeLocaliser;
import enode.common.generic.XMLHelper;
import enode.common.icons.IconHandler;
import enode.common.interfac.IENodeModule;
import enode.common.interfac.IENodeModuleConfigurer;
import enode.common.tabtree.ENodeTabbedTreeNodeHandler;
import enode.common.tabtree.ENodeTabbedTreeNodeItem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handles the Information Holder and ties all together
 */
public abstract class ENodeModuleLanmeraHandler {
    /**
     * Source of the localised texts shown in the tab close warning dialog.
     */
    protected final ResourceBundle bundleLanmera = LanmeraBundleLocator.getResourceBundle();

    /**
     * Listeners added through addENodeModuleEventListener receive the add and remove requests
     * built here, plus every non-custom holder event passed on unchanged.
     */
    protected final ENodeModuleEventHandler eNodeModuleEventHandler = new ENodeModuleEventHandler();

    /**
     * Owner of every generated point, source of the request events, and parent of the per-tab
     * module built in addInfoHolder.
     */
    protected final IENodeModule ownerModule;
    
    protected final ENodeModuleLanmeraGlobalSettings eNodeModuleGlobalSettings;

    /**
     * Decides whether the tab handler gets a real Swing pane with add and close actions; it is
     * also passed to every row and dialog created here.
     */
    protected final boolean isClient;
    
    /**
     * Starts as a one-element list holding RTU; setValidFrameFormats stores the caller's list
     * itself, so later changes to that list show here.
     */
    protected ArrayList <ENodeModuleLanmeraFrameFormat> validFrameFormats;
    /**
     * Expected to be a member of validFrameFormats; setValidFrameFormats enforces this, but
     * loadFromXMLElement sets it straight from XML without checking.
     */
    protected ENodeModuleLanmeraFrameFormat frameFormat;

    /**
     * Tabbed tree node, used for separating slave->output, slave->input
     * information handling
     */
    protected final ENodeTabbedTreeNodeHandler<ENodeModuleLanmeraInformationHolder> eNodeTabbedTreeNodeHandler;

    /**
     * Data points currently in use
     */
    protected final ArrayList<AENodeDataPoint> dataPointsProduced;
    
    /**
     * Warning icon
     */
    protected final ImageIcon warningIcon = IconHandler.Warning.newSize(16, 16);

    /**
     *
     * @param ownerModule used as default owner for created points
     * @param eNodeModuleGlobalSettings
     * @param isClient
     */
    public ENodeModuleLanmeraHandler(IENodeModule ownerModule, ENodeModuleLanmeraGlobalSettings eNodeModuleGlobalSettings, boolean isClient) {
        this.ownerModule = ownerModule;
        this.isClient = isClient;
        this.eNodeModuleGlobalSettings = eNodeModuleGlobalSettings;
        
        // RTU is the initial selection and, on the next line, the only valid format until
        // setValidFrameFormats is called.
        frameFormat = ENodeModuleLanmeraFrameFormat.RTU;
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can grow.
        validFrameFormats = new ArrayList<>(Arrays.asList(frameFormat));
        
        if (isClient) {

            eNodeTabbedTreeNodeHandler = new ENodeTabbedTreeNodeHandler<>(new JTabbedPane(), ownerModule.getTreeNode());
            // The add action runs only when the user acts, so calling the subclass's
            // getNewInfoHolder from the lambda is fine even though the constructor has not
            // finished.
            eNodeTabbedTreeNodeHandler.setAddAction(e -> {
                ENodeModuleLanmeraInformationHolder infoHolder = getNewInfoHolder();

                addInfoHolder(infoHolder);
            });
            // Nothing happens when one tab remains, so the last tab can never be closed.
            eNodeTabbedTreeNodeHandler.setCloseAction((ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> toClose) -> {
                if (eNodeTabbedTreeNodeHandler.getItemList().size() > 1) {

                    // Only a tab with no rows is removed; a tab that still holds rows stays and
                    // the user gets a warning to remove its data points first.
                    if (toClose.getUserObject().getTableRowsAll().isEmpty()) {
                        // Free for deletion, do not bother user
                        eNodeTabbedTreeNodeHandler.removeItem(toClose);
                        eNodeTabbedTreeNodeHandler.refreshTree();

                    } else {
                        JOptionPane.showMessageDialog(
                                toClose.getDisplay(),
                                bundleLanmera.getString("CannotRemoveTabWithDataPointsRemoveFirst"),
                                bundleLanmera.getString("WARNING"),
                                JOptionPane.WARNING_MESSAGE);
                    }
                }
            });

        } else {

            // The server side gets a handler with no pane or tree node and no add or close
            // actions, so tabs come only from addInfoHolder calls such as those in
            // loadFromXMLElement.
            eNodeTabbedTreeNodeHandler = new ENodeTabbedTreeNodeHandler<>(null, null);

        }

        dataPointsProduced = new ArrayList<>();
    }
    
    /**
     * Set the valid frame formats
     * @param validFrameFormats
     */
    public void setValidFrameFormats(ArrayList <ENodeModuleLanmeraFrameFormat> validFrameFormats) {
        // The list must not be empty. If the current format is missing from it, get(0) is used,
        // and on an empty list that throws IndexOutOfBoundsException.
        this.validFrameFormats = validFrameFormats;
        
        // Check if selected one is actually in valid frame format list
        if( ! validFrameFormats.contains(frameFormat)) {
            // It is not, select the first one
            frameFormat = validFrameFormats.get(0);
        }
        
        // Informs all tabs about the valid frame formats
        for( ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> item : eNodeTabbedTreeNodeHandler.getItemList()) {
            // Each tab receives the new list and the possibly changed selection, so its own
            // choices stay in step.
            item.getUserObject().informFrameFormats(validFrameFormats , frameFormat);
        }
    }
    
    /**
     * 
     * @return the currently selected frame format
     */
    public ENodeModuleLanmeraFrameFormat getFrameFormat() {
        return frameFormat;
    }
    
    /**
     * Sets the required frame format
     * @param frameFormat
     */
    private void setFrameFormat(ENodeModuleLanmeraFrameFormat frameFormat) {
        // A format missing from validFrameFormats leaves the stored selection as it was.
        if( validFrameFormats.contains(frameFormat) ) {
            this.frameFormat = frameFormat;
        }
        
        // Refresh all sub entities
        for( ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> item : eNodeTabbedTreeNodeHandler.getItemList()) {
            // This runs for every tab whether or not the stored selection changed.
            item.getUserObject().informFrameFormats(validFrameFormats , frameFormat);
        }
    }

    /**
     *
     * @return the Lanmera panel contents and its representation, whether it is
     * server or client side
     */
    public abstract JComponent getPanelContents();

    /**
     *
     * @return the list of data points to produce
     */
    public ArrayList<AENodeDataPoint> getDataPointsProduced() {
        // Returns the field itself, not a copy, so callers see each later clear and rebuild.
        return dataPointsProduced;
    }
    
    /**
     * 
     * @return list of Lanmera related information
     */
    public ArrayList<ENodeModuleLanmeraPRMOutputInformation> getPRMOutputInformationList() throws ENodeCheckedException {
        // One entry is built per tab, in tab order. The first tab with a null slave address aborts
        // the call, so no partial list is ever returned.
        ArrayList<ENodeModuleLanmeraPRMOutputInformation> list = new ArrayList<>();
        
        for(ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> item : eNodeTabbedTreeNodeHandler.getItemList()) {
            ENodeModuleLanmeraInformationHolder infoHolder = item.getUserObject();
            // A tab with no valid slave address is reported as an error instead of written.
            if (infoHolder.getServerInformation().getSlaveAddress() == null) {
                // The exception carries a single error message taken from the ADDRESS_INVALID
                // warning.
                throw new ENodeCheckedException(new ArrayList<>(Arrays.asList(new ENodeErrorMessage(ENodeModuleLanmeraWarning.ADDRESS_INVALID.getUserMessage()))));
            }
            
            list.add(new ENodeModuleLanmeraPRMOutputInformation(
                    infoHolder.getServerInformation().getSlaveAddress(),
                    infoHolder.getServerInformation().getResponseTimeout(),
                    infoHolder.getServerInformation().getEthernetPort(), 
                    infoHolder.getServerInformation().getEthernetIp(),
                    infoHolder.getTableRowsData(),
                    infoHolder.getTableRowsCommands()));
        }
        
        return list;
    }

    /**
     * Process generated event within a client and server information holder
     *
     * @param event
     */
    protected void processInformationHolderEvent(ENodeModuleEvent event) {
        // Every event reaching here is assumed to come from an information holder; any other
        // source fails this cast.
        ENodeModuleLanmeraInformationHolder infoHolder = (ENodeModuleLanmeraInformationHolder) event.getSource();

        // Only custom events are handled here; every other type is passed straight to the
        // listeners.
        if (event.getEventType() == ENodeModuleEventType.CUSTOM_MODULE_EVENT) {

            // Custom events carry their Lanmera sub-type in slot 0 of the additional objects. Any
            // further slots depend on the sub-type.
            ENodeModuleLanmeraEventType LanmeraEventType = (ENodeModuleLanmeraEventType) event.getAdditionalObjects()[0];

            // A sub-type with no case below is ignored.
            switch (LanmeraEventType) {
                // Slot 1 holds the rows to change. An optional slot 2 holds their new values,
                // matched by index. Without slot 2, a dialog asks the user for the values.
                case REQUEST_MODIFY_ROWS:
                    // Data point particular settings has to be modified
                    ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToRename = (ArrayList<ENodeModuleLanmeraTableRowInformation>) event.getAdditionalObjects()[1];
                    ArrayList<ENodeModuleLanmeraTableRowInformation> rowsNewValues = event.getAdditionalObjects().length < 3 ? null : (ArrayList<ENodeModuleLanmeraTableRowInformation>) event.getAdditionalObjects()[2];

                    if (rowsNewValues == null) {

                        // The dialog's parent is the window that contains the holder component.
                        final ENodeModuleLanmeraRenameRows renamerWindow = new ENodeModuleLanmeraRenameRows(
                                SwingUtilities.getWindowAncestor(infoHolder),
                                isClient,
                                rowsToRename);

                        // Changes are applied when the dialog window closes, using whatever rows
                        // the dialog returns at that time.
                        renamerWindow.addWindowListener(new WindowAdapter() {

                            @Override
                            public void windowClosing(WindowEvent we) {
                                renameRows(infoHolder, rowsToRename, renamerWindow.getNewRows());
                                recalculateDataPointWarnings();
                            }
                        });

                        renamerWindow.setVisible(true);

                    } else {
                        // When new values came with the event, they are applied at once without a
                        // dialog.
                        renameRows(infoHolder, rowsToRename, rowsNewValues);

                        // Refresh any previous warnings that might disappeared
                        recalculateDataPointWarnings();
                    }

                    break;

                // Slot 1 must hold a Boolean with the dialog's default direction; a missing value
                // fails when it is unboxed.
                case REQUEST_ADD_NEW_POINTS:
                    // Process window for adding data points into the current client/server information
                    boolean defaultsToInput = (boolean) event.getAdditionalObjects()[1];
                    // Unlike the rename dialog, this one takes its parent window from the
                    // handler's panel, not from the holder.
                    final ENodeModuleLanmeraAddDataPoints addDataPointsWindow = new ENodeModuleLanmeraAddDataPoints(SwingUtilities.getWindowAncestor(getPanelContents()), defaultsToInput, isClient);

                    addDataPointsWindow.addWindowListener(new WindowAdapter() {

                        @Override
                        public void windowClosing(WindowEvent we) {
                            // The rows are only turned into an add request here; the holder's
                            // tables change later in informDataPointChange.
                            requestAddNewPoints(infoHolder, addDataPointsWindow.getNewRows());
                        }
                    });

                    addDataPointsWindow.setVisible(true);
                    break;

                case REQUEST_REMOVE_ROWS:
                    // The tables are not changed here. requestDeleteRows only fires a remove
                    // request, and the rows go once the request is accepted.
                    ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToRemove = (ArrayList<ENodeModuleLanmeraTableRowInformation>) event.getAdditionalObjects()[1];
                    requestDeleteRows(infoHolder, rowsToRemove);
                    break;

                // The tab title and its tree node may show server details, so both are refreshed.
                // Only slave-address warnings are recomputed, not data point warnings.
                case SERVER_INFORMATION_UPDATE:
                    // Update title accordingly
                    ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> item = eNodeTabbedTreeNodeHandler.getItem(infoHolder);
                    eNodeTabbedTreeNodeHandler.refreshTitle(item);
                    item.getFakeModule().getTreeNode().triggerTreeUpdate();

                    // Update warnings
                    recalculateSlaveAddressWarnings();
                    break;
                    
                case LINK_INFORMATION_UPDATE:
                    // Set the frame format
                    setFrameFormat((ENodeModuleLanmeraFrameFormat) event.getAdditionalObjects()[1]);
                    break;
            }
        } else {

            // Non-custom events are passed on unchanged, keeping their original source.
            eNodeModuleEventHandler.fireENodeModuleEvent(event);
        }
    }

    /**
     * An empty list fires nothing. Incomplete rows are printed and skipped. Each complete row gets
     * a new point owned by ownerModule and goes to the data or command list. Slots 0 to 2 are
     * holder, data rows and command rows, which the DATA_POINT_ADD case of informDataPointChange
     * reads back. For example, three rows with one incomplete fire an event with two points. If
     * every row is incomplete, an event with no points is still fired.
     */
    private void requestAddNewPoints(ENodeModuleLanmeraInformationHolder infoHolder, final ArrayList<ENodeModuleLanmeraTableRowInformation> newRows) {
        if (!newRows.isEmpty()) {
            // Generate new points to add
            final ArrayList<ENodeModuleLanmeraTableRowInformation> newData = new ArrayList<>();
            final ArrayList<ENodeModuleLanmeraTableRowInformation> newCommands = new ArrayList<>();

            final ArrayList<AENodeDataPoint> newPoints = new ArrayList<>();

            for (ENodeModuleLanmeraTableRowInformation rowInfo : newRows) {
                if (rowInfo.isComplete()) {
                    AENodeDataPoint newDataPoint = rowInfo.generateAssociatedPoint(ownerModule);

                    newPoints.add(newDataPoint);
                    
                    if (rowInfo.isData()) {
                        newData.add(rowInfo);

                    } else {
                        newCommands.add(rowInfo);
                    }

                } else {
                    System.out.println("Row info incomplete " + rowInfo);
                }
            }

            final ENodeModuleEvent newEvent = new ENodeModuleDataPointAddEvent(ownerModule, newPoints);
            newEvent.setAdditionalObjects(new Object[]{infoHolder, newData, newCommands});

            eNodeModuleEventHandler.fireENodeModuleEvent(newEvent);
        }
    }

    /**
     * Each row contributes its associated point, in row order. The extra objects, holder and then
     * rows, match what the DATA_POINT_REMOVE case of informDataPointChange reads in slots 0 and 1.
     * An empty row list still fires an event.
     */
    private void requestDeleteRows(ENodeModuleLanmeraInformationHolder infoHolder, ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToRemove) {
        // Retrieve the points to remove
        final ArrayList<AENodeDataPoint> pointsToRemove = new ArrayList<>();

        for (ENodeModuleLanmeraTableRowInformation rowInfo : rowsToRemove) {
            pointsToRemove.add(rowInfo.getAssociatedPoint());
        }

        final ENodeModuleEvent newEvent = new ENodeModuleDataPointRemoveEvent(ownerModule, pointsToRemove);
        newEvent.setAdditionalObjects(new Object[]{infoHolder, rowsToRemove});

        eNodeModuleEventHandler.fireENodeModuleEvent(newEvent);
    }

    /**
     * Rows are paired by index: originalRows[i] takes its values from newRows[i]. If the sizes
     * differ, no row is updated, but the holder is still refreshed and the module's points
     * rebuilt.
     */
    private void renameRows(ENodeModuleLanmeraInformationHolder infoHolder, ArrayList<ENodeModuleLanmeraTableRowInformation> originalRows, ArrayList<ENodeModuleLanmeraTableRowInformation> newRows) {
        if (originalRows.size() == newRows.size()) {
            // The supplier is fetched once and shared by every row update in this call.
            final Supplier<Boolean> removeMappingOnObjectChange = ENodeLocaliser.askChangingPointRemovesMappingSupplier();

            for (int i = 0; i < originalRows.size(); i++) {
                // Data point particular settings has to be modified
                boolean wasData = infoHolder.getTableRowsData().contains(originalRows.get(i));

                originalRows.get(i).updateFrom(newRows.get(i), removeMappingOnObjectChange);

                boolean isData = originalRows.get(i).isData();
                // For example, a row in the data list whose update makes isData false is moved to
                // the end of the command list.
                if (wasData != isData) {
                    // Switch table rows
                    switchTableRow(infoHolder, originalRows.get(i));
                }
            }
        }

        // The holder is refreshed after all rows are updated and moved, so the table is redrawn
        // once.
        infoHolder.refresh();

        // Refresh row content
        refreshModuleDataPoints();
    }

    // Switches a table row of the information holder (i.e. it changes between Commands and data input groups)
    private void switchTableRow(ENodeModuleLanmeraInformationHolder infoHolder, ENodeModuleLanmeraTableRowInformation rowToMove) {
        // The row is removed from both lists first because the caller does not say which one holds
        // it; it is then appended only to the list that matches its current isData.
        infoHolder.getTableRowsData().remove(rowToMove);
        infoHolder.getTableRowsCommands().remove(rowToMove);

        if (rowToMove.isData()) {
            // Adds it as a data group
            infoHolder.getTableRowsData().add(rowToMove);

        } else {
            // Adds it as a command group
            infoHolder.getTableRowsCommands().add(rowToMove);
        }
    }

    // Reevaluates all the data points included in the module
    private void refreshModuleDataPoints() {
        // The list is cleared and refilled from every tab, data rows before command rows within
        // each tab; rows without an associated point are skipped.
        dataPointsProduced.clear();

        for (ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> item : eNodeTabbedTreeNodeHandler.getItemList()) {
            extractTableRowDataPoints(dataPointsProduced, item.getUserObject().getTableRowsData());
            extractTableRowDataPoints(dataPointsProduced, item.getUserObject().getTableRowsCommands());
        }
    }

    /**
     * Appends to the list passed in and returns that same list, so a caller can pass a fresh list,
     * as addInfoHolder does, or the shared dataPointsProduced.
     */
    protected ArrayList<AENodeDataPoint> extractTableRowDataPoints(ArrayList<AENodeDataPoint> dataPointList, ArrayList<ENodeModuleLanmeraTableRowInformation> rowList) {
        for (ENodeModuleLanmeraTableRowInformation rowInfo : rowList) {
            if (rowInfo.getAssociatedPoint() != null) {
                dataPointList.add(rowInfo.getAssociatedPoint());
            }
        }
        
        return dataPointList;
    }

    /**
     * For each tab, four warning kinds are cleared and only range and data-length warnings are set
     * again. ADDRESS_INVALID and ADDRESS_CONFLICT are only ever cleared here. A tab gets a warning
     * if any one of its rows has a null range or data length.
     */
    protected void recalculateDataPointWarnings() {

        // Validates that all ranges are correctly defined
        for (ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> itemBase : eNodeTabbedTreeNodeHandler.getItemList()) {
            // This handler is passed as the warning's owner with each put and remove call.
            eNodeTabbedTreeNodeHandler.removeWarning(itemBase, this, ENodeModuleLanmeraWarning.ADDRESS_INVALID);
            eNodeTabbedTreeNodeHandler.removeWarning(itemBase, this, ENodeModuleLanmeraWarning.ADDRESS_CONFLICT);
            eNodeTabbedTreeNodeHandler.removeWarning(itemBase, this, ENodeModuleLanmeraWarning.RANGE_INVALID);
            eNodeTabbedTreeNodeHandler.removeWarning(itemBase, this, ENodeModuleLanmeraWarning.DATALENGTH_INVALID);

            ENodeModuleLanmeraInformationHolder infoHolderBase = itemBase.getUserObject();

            ArrayList<ENodeModuleLanmeraTableRowInformation> pointListBase = infoHolderBase.getTableRowsAll();

            for (ENodeModuleLanmeraTableRowInformation rowBase : pointListBase) {
                if (rowBase.getRange() == null) {
                    // Range is invalid
                    eNodeTabbedTreeNodeHandler.putWarning(itemBase, this, ENodeModuleLanmeraWarning.RANGE_INVALID);
                }
                if (rowBase.getDataLength() == null) {
                    // Data length is invalid
                    eNodeTabbedTreeNodeHandler.putWarning(itemBase, this, ENodeModuleLanmeraWarning.DATALENGTH_INVALID);
                }
            }
            
            // Each tab's warning display is redrawn after its checks, and the tree is refreshed
            // once at the end.
            eNodeTabbedTreeNodeHandler.repaintWarning(itemBase);
        }

        eNodeTabbedTreeNodeHandler.refreshTree();
    }

    /**
     * Every tab is compared with every other tab, so both tabs of a matching pair are flagged,
     * while a tab that matches none has its earlier warning cleared.
     */
    protected void recalculateSlaveAddressWarnings() {

        // Validates that slave addresses are unique among all tabs
        for (ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> itemBase : eNodeTabbedTreeNodeHandler.getItemList()) {
            eNodeTabbedTreeNodeHandler.removeWarning(itemBase, this, ENodeModuleLanmeraWarning.SLAVE_ADDRESS_NOT_UNIQUE);

            ENodeModuleLanmeraInformationHolder infoHolderBase = itemBase.getUserObject();

            for (ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> itemTest : eNodeTabbedTreeNodeHandler.getItemList()) {
                ENodeModuleLanmeraInformationHolder infoHolderTest = itemTest.getUserObject();

                // Verifies non duplicate addresses
                if (infoHolderBase != infoHolderTest) {

                    // Duplicate slave address
                    if (infoHolderBase.getServerInformation().getSlaveAddress() == infoHolderTest.getServerInformation().getSlaveAddress()) {
                        eNodeTabbedTreeNodeHandler.putWarning(itemBase, this, ENodeModuleLanmeraWarning.SLAVE_ADDRESS_NOT_UNIQUE);
                    }
                }
            }

            eNodeTabbedTreeNodeHandler.repaintWarning(itemBase);
        }

        eNodeTabbedTreeNodeHandler.refreshTree();
    }

    /**
     * A rejected event changes nothing and skips the warning update. For an accepted event, slot 0
     * must hold the holder that made the request; an event type with no case still leads to a
     * warning update.
     */
    public void informDataPointChange(boolean accepted, ENodeModuleEvent in_event) {
        if (accepted) {

            ENodeModuleLanmeraInformationHolder infoHolder = (ENodeModuleLanmeraInformationHolder) in_event.getAdditionalObjects()[0];

            switch (in_event.getEventType()) {
                case DATA_POINT_ADD:
                    // Slots 1 and 2 hold the data and command rows that requestAddNewPoints put
                    // there.
                    ArrayList<ENodeModuleLanmeraTableRowInformation> newInputs = (ArrayList<ENodeModuleLanmeraTableRowInformation>) in_event.getAdditionalObjects()[1];
                    ArrayList<ENodeModuleLanmeraTableRowInformation> newOutputs = (ArrayList<ENodeModuleLanmeraTableRowInformation>) in_event.getAdditionalObjects()[2];

                    infoHolder.getTableRowsData().addAll(newInputs);
                    infoHolder.getTableRowsCommands().addAll(newOutputs);

                    infoHolder.refresh();

                    // Rebuilding from all tabs adds the new rows' points to dataPointsProduced.
                    refreshModuleDataPoints();

                    break;

                case DATA_POINT_REMOVE:
                    // The points to remove come from the event's own point list, not from the
                    // rows.
                    ENodeModuleDataPointRemoveEvent removeEvent = (ENodeModuleDataPointRemoveEvent) in_event;

                    ArrayList<ENodeModuleLanmeraTableRowInformation> rowsToRemove = (ArrayList<ENodeModuleLanmeraTableRowInformation>) in_event.getAdditionalObjects()[1];
                    // Rows are removed from both tables because the request does not say which one
                    // holds each row.
                    infoHolder.getTableRowsData().removeAll(rowsToRemove);
                    infoHolder.getTableRowsCommands().removeAll(rowsToRemove);

                    infoHolder.refresh();

                    // Reflect any generated data points changes
                    dataPointsProduced.removeAll(removeEvent.getPointList());

                    break;

                // Each incoming reference becomes a new row. The reference's exchange type is
                // first set to DATA or COMMAND_SINGLE_STAGE, depending on whether the referenced
                // point is data, so the reference object itself is changed.
                case ADD_DATA_POINT_MAPPING_REQUEST:
                    // Client wants to be associated with new data points coming from others
                    // (not this module data point, so they must have already a reference set for this module)
                    ENodeModuleDataPointAddMappingEvent addMappingEvent = (ENodeModuleDataPointAddMappingEvent) in_event;
                    // Generate new points to add
                    ArrayList<ENodeModuleLanmeraTableRowInformation> newData = new ArrayList<>();
                    ArrayList<ENodeModuleLanmeraTableRowInformation> newCommands = new ArrayList<>();

                    for (ENodeDataPointReference newReference : addMappingEvent.getNewReferences()) {
                        if (newReference.getReference().isData()) {
                            // As a data input
                            newReference.setRequiredExchangeType(ENodeDataPointExchangeType.DATA);
                            newData.add(new ENodeModuleLanmeraTableRowInformation(isClient, newReference));

                        } else {
                            // As a command output
                            newReference.setRequiredExchangeType(ENodeDataPointExchangeType.COMMAND_SINGLE_STAGE);
                            newCommands.add(new ENodeModuleLanmeraTableRowInformation(isClient, newReference));
                        }
                    }

                    // Adds and refreshes table
                    infoHolder.getTableRowsData().addAll(newData);
                    infoHolder.getTableRowsCommands().addAll(newCommands);
                    
                    infoHolder.refresh();
                    
                    // Update module data points (as new points were added)
                    refreshModuleDataPoints();
                    break;
            }
            // Runs for every accepted event, so range and data-length warnings match the new rows.
            recalculateDataPointWarnings();
        }
    }

    /**
     * Writes the FrameFormat attribute, then one Tab child per tab in tab order. Each Tab holds
     * ServerInformation, then InputInformation with the data rows and OutputInformation with the
     * command rows. loadFromXMLElement reads the attribute back with valueOf, so its text must
     * match what toString writes.
     */
    public Element saveToXMLElement(Document document, Element element, IENodeModuleConfigurer eNodeModuleConfigurer) {
        element.setAttribute("FrameFormat", frameFormat.toString());       
        
        for (ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> item : eNodeTabbedTreeNodeHandler.getItemList()) {
            ENodeModuleLanmeraInformationHolder infoHolder = item.getUserObject();

            // appendChild returns the appended node, which lets it be cast and filled in place.
            Element eClient = (Element) element.appendChild(document.createElement("Tab"));

            // General server properties
            Element eServerInformation = (Element) eClient.appendChild(document.createElement("ServerInformation"));
            infoHolder.getServerInformation().saveToXMLElement(document, eServerInformation, eNodeModuleConfigurer);

            // Client input points            
            Element eClientInputInformation = (Element) eClient.appendChild(document.createElement("InputInformation"));
            savePointListToXMLElement(document, eClientInputInformation, infoHolder.getTableRowsData(), eNodeModuleConfigurer);

            // Client output points
            Element eClientOutputInformation = (Element) eClient.appendChild(document.createElement("OutputInformation"));
            savePointListToXMLElement(document, eClientOutputInformation, infoHolder.getTableRowsCommands(), eNodeModuleConfigurer);
        }

        return element;
    }

    /**
     *
     * @return a new InformationHolder Client or Server according who calls it
     */
    protected abstract ENodeModuleLanmeraInformationHolder getNewInfoHolder();

    /**
     *
     * @param element
     * @param eNodeModuleConfigurer
     * @return the array list of the information holders client (server) created
     */
    public ArrayList<ENodeModuleLanmeraInformationHolder> loadFromXMLElement(Element element, IENodeModuleConfigurer eNodeModuleConfigurer) {
       
        // All existing tabs are cleared before anything is read, so a failure part way through
        // leaves only the tabs loaded so far.
        ArrayList<ENodeModuleLanmeraInformationHolder> newInformationHolderList = new ArrayList<>();

        eNodeTabbedTreeNodeHandler.clear();
        
        // If the attribute names no enum constant, valueOf throws IllegalArgumentException. The
        // value is not checked against validFrameFormats.
        frameFormat = ENodeModuleLanmeraFrameFormat.valueOf(element.getAttribute("FrameFormat"));
        
        // Every child element is read as a tab, whatever its tag name.
        for (Element eClient : XMLHelper.getElementChildren(element)) {
            
            Element eServerInformation = (Element) XMLHelper.getChildByTagName(eClient, "ServerInformation");

            Element eClientInputInformation = (Element) XMLHelper.getChildByTagName(eClient, "InputInformation");
            ArrayList<ENodeModuleLanmeraTableRowInformation> pointListInputs = loadPointListFromXMLElement(eClientInputInformation, eNodeModuleConfigurer);

            Element eClientOutputInformation = (Element) XMLHelper.getChildByTagName(eClient, "OutputInformation");
            ArrayList<ENodeModuleLanmeraTableRowInformation> pointListOutputs = loadPointListFromXMLElement(eClientOutputInformation, eNodeModuleConfigurer);

            // A fresh holder from the subclass gets its rows and server settings before refresh,
            // so it is first drawn with its full content.
            ENodeModuleLanmeraInformationHolder newInfoHolder = getNewInfoHolder();
            newInfoHolder.getTableRowsData().addAll(pointListInputs);
            newInfoHolder.getTableRowsCommands().addAll(pointListOutputs);

            newInfoHolder.getServerInformation().loadFromXMLElement(eServerInformation);
            
            newInfoHolder.refresh();

            newInformationHolderList.add(newInfoHolder);

            // addInfoHolder also tells the new tab the current frame format, which was read above.
            addInfoHolder(newInfoHolder);

            // Add all points
            extractTableRowDataPoints(dataPointsProduced, pointListInputs);
            extractTableRowDataPoints(dataPointsProduced, pointListOutputs);
        }

        // Refresh row content
        refreshModuleDataPoints();

        eNodeTabbedTreeNodeHandler.refreshTitles();

        // Only data point warnings are recomputed after a load; slave-address warnings are left as
        // they are.
        recalculateDataPointWarnings();

        return newInformationHolderList;
    }

    protected void addInfoHolder(ENodeModuleLanmeraInformationHolder infoHolder) {
        // Each tab gets its own module whose parent is ownerModule. Its getDataPoints builds a
        // fresh list from the holder's rows on every call, so it always matches the current
        // tables. Its save and IP update methods do nothing.
        final ENodeTabbedTreeNodeItem<ENodeModuleLanmeraInformationHolder> newItem = new ENodeTabbedTreeNodeItem<>(
                infoHolder,
                infoHolder,
                new AbstractENodeModule(ownerModule) {

            @Override
            public Collection<AENodeDataPoint> getDataPoints() {
                return extractTableRowDataPoints(new ArrayList<>(), infoHolder.getTableRowsAll());
            }

            @Override
            public void saveModuleSetting() throws Throwable {
            }

            @Override
            public void updateIPInfomation() {
            }
        });
        
        // The new tab is told the valid formats and the current selection before it is added to
        // the handler.
        newItem.getUserObject().informFrameFormats(validFrameFormats, frameFormat);
        
        eNodeTabbedTreeNodeHandler.addItem(newItem);
    }

    protected void savePointListToXMLElement(Document document, Element element, ArrayList<ENodeModuleLanmeraTableRowInformation> rowList, IENodeModuleConfigurer eNodeModuleConfigurer) {
        // Writes one RowInfo child per row, in list order; loading reads the rows back in the same
        // order.
        for (ENodeModuleLanmeraTableRowInformation rowInfo : rowList) {
            Element eRowInfo = (Element) element.appendChild(document.createElement("RowInfo"));
            rowInfo.saveToXMLElement(document, eRowInfo, eNodeModuleConfigurer);
        }
    }

    protected ArrayList<ENodeModuleLanmeraTableRowInformation> loadPointListFromXMLElement(Element element, IENodeModuleConfigurer eNodeModuleConfigurer) {
        ArrayList<ENodeModuleLanmeraTableRowInformation> rowList = new ArrayList<>();
        // Each child element becomes a row, whatever its tag name. The row is built with isClient
        // and loaded with ownerModule as the owner for its point.
        for (Element eRowInfo : XMLHelper.getElementChildren(element)) {
            ENodeModuleLanmeraTableRowInformation rowInfo = new ENodeModuleLanmeraTableRowInformation(isClient);
            rowInfo.loadFromXMLElement(eRowInfo, eNodeModuleConfigurer, ownerModule);

            rowList.add(rowInfo);
        }

        return rowList;
    }

    /**
     * Provides an event listener: adds event listener
     *
     * @param e
     */
    public void addENodeModuleEventListener(ENodeModuleEventListener e) {
        // Listeners added here receive the add and remove requests and every non-custom holder
        // event.
        eNodeModuleEventHandler.addENodeModuleEventListener(e);
    }

    /**
     * removes event listener
     *
     * @param e
     */
    public void removeENodeModuleEventListener(ENodeModuleEventListener e) {
        eNodeModuleEventHandler.removeENodeModuleEventListener(e);
    }
}
