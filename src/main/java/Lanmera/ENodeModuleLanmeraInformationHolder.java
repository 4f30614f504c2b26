/*
 * Abstract Swing panel that holds the data (input) rows, command (output) rows and server settings
 * shared by the Lanmera client and server tabs, leaving the actual labels, buttons and tables to
 * subclasses. Subclasses supply their components through the abstract getters, and initialise then
 * sets the texts of those components from the resource bundle. refresh attaches one property
 * change listener to every row, and that listener calls refresh again, so editing any row
 * re-attaches it across both lists. showTableErrors rebuilds the cell renderers and the error
 * messages on the owner module's tree node, then fires a DATALENGTH_CHANGE event. The add-mapping
 * requests go to listeners through the same event handler.
 */
package Lanmera;

import Lanmera.resources.LanmeraBundleLocator;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.events.ENodeModuleDataPointAddMappingEvent;
import enode.common.events.ENodeModuleEvent;
import enode.common.events.ENodeModuleEventHandler;
import enode.common.events.ENodeModuleEventListener;
import enode.common.events.ENodeModuleEventType;
import enode.common.generic.ENodeTableCellRenderer;
import enode.common.interfac.IENodeModule;
import enode.common.tabtree.IENodeTabbedTreeNodeUserObject;
import enode.common.treenode.ENodeTreeNode;
import enode.common.usermessage.ENodeUserMessage;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Abstract class used to provide some common functionality to the Lanmera client and server tab objects.
 */
public abstract class ENodeModuleLanmeraInformationHolder extends javax.swing.JPanel implements IENodeTabbedTreeNodeUserObject
{
    /** The resource bundle from which resources can be retrieved */
    protected final ResourceBundle bundleLanmera = LanmeraBundleLocator.getResourceBundle();

    /**
     * Starts as a default instance made in the constructor; setServerInformation replaces the
     * reference instead of copying into it.
     */
    protected ENodeModuleLanmeraServerInformation serverInformation;

    /**
     * Rows shown under the INPUT label; getTableRowsData returns this list itself, so callers that
     * edit it change the holder's state directly.
     */
    protected final ArrayList<ENodeModuleLanmeraTableRowInformation> pointListData;

    /**
     * Rows shown under the OUTPUT label, handed out by reference in the same way as pointListData.
     */
    protected final ArrayList<ENodeModuleLanmeraTableRowInformation> pointListCommands;

    /**
     * Carries both the add-mapping requests and the DATALENGTH_CHANGE custom event to every
     * listener registered through addENodeModuleEventListener.
     */
    protected final ENodeModuleEventHandler eNodeModuleEventHandler;

    private final IENodeModule ownerModule;
    /**
     * Decides which add-button text initialise shows.
     */
    private final boolean isClient;

    /**
     * Leaves both row lists empty and does not call initialise, so component texts stay unset
     * until a subclass calls it.
     */
    public ENodeModuleLanmeraInformationHolder(IENodeModule ownerModule, boolean isClient)
    {
        this.ownerModule = ownerModule;
        this.isClient = isClient;

        eNodeModuleEventHandler = new ENodeModuleEventHandler();

        serverInformation = new ENodeModuleLanmeraServerInformation();

        pointListData = new ArrayList<ENodeModuleLanmeraTableRowInformation>();
        pointListCommands = new ArrayList<ENodeModuleLanmeraTableRowInformation>();
    }

    /**
     * Dereferences each component returned by the abstract getters, so it must run only after the
     * subclass has created them.
     */
    protected void initialise()
    {
        getLabelData().setText(bundleLanmera.getString("INPUT"));
        getLabelCommands().setText(bundleLanmera.getString("OUTPUT"));

        // A client shows the DataPointAddReal text, and otherwise the DataPointAddReference text.
        getButtonAdd().setText(isClient ? bundleLanmera.getString("DataPointAddReal") : bundleLanmera.getString("DataPointAddReference"));   //Set button text
        getButtonDelete().setText(bundleLanmera.getString("DataPointDelete"));                                                     //Set button text
        getButtonModify().setText(bundleLanmera.getString("DataPointModify"));                                                     //Set button text
        getButtonMoveUp().setText(bundleLanmera.getString("MoveUp"));                                                              //Set button text
        getButtonMoveDown().setText(bundleLanmera.getString("MoveDown"));                                                          //Set button text
    }

    protected abstract JLabel getLabelData();

    protected abstract JLabel getLabelCommands();

    protected abstract JButton getButtonAdd();

    protected abstract JButton getButtonDelete();

    protected abstract JButton getButtonModify();

    protected abstract JButton getButtonMoveUp();

    protected abstract JButton getButtonMoveDown();


    public void setServerInformation(ENodeModuleLanmeraServerInformation serverInfo)
    {
        this.serverInformation = serverInfo;
    }

    public ENodeModuleLanmeraServerInformation getServerInformation()
    {
        return serverInformation;
    }

    /**
     * Builds a new list holding data rows first and then command rows, e.g. 3 data and 2 command
     * rows give 5 entries with the commands at indexes 3 and 4; the row objects themselves are
     * shared, not copied.
     */
    public ArrayList<ENodeModuleLanmeraTableRowInformation> getTableRowsAll()
    {
        ArrayList<ENodeModuleLanmeraTableRowInformation> list = new ArrayList<ENodeModuleLanmeraTableRowInformation>();

        list.addAll(getTableRowsData());
        list.addAll(getTableRowsCommands());

        return list;
    }

    public ArrayList<ENodeModuleLanmeraTableRowInformation> getTableRowsData()
    {
        return pointListData;
    }

    public ArrayList<ENodeModuleLanmeraTableRowInformation> getTableRowsCommands()
    {
        return pointListCommands;
    }

    /**
     * The title is always the TabTitleBase string.
     */
    public String getTabTitle()
    {
        return bundleLanmera.getString("TabTitleBase");
    }

    /**
     * The tree shows the same text as the tab.
     */
    @Override
    public String getTreeTitle()
    {
        return getTabTitle();
    }

    /**
     * Removing before adding keeps each row at one registration however often refresh runs, and it
     * also reaches rows added to the lists since the last call.
     */
    public void refresh()
    {
        for (ENodeModuleLanmeraTableRowInformation rowInfo : getTableRowsData())
        {
            rowInfo.removePropertyChangeListener(rowDataPointPropertyChangeListener);
            rowInfo.addPropertyChangeListener(rowDataPointPropertyChangeListener);
        }

        for (ENodeModuleLanmeraTableRowInformation rowInfo : getTableRowsCommands())
        {
            rowInfo.removePropertyChangeListener(rowDataPointPropertyChangeListener);
            rowInfo.addPropertyChangeListener(rowDataPointPropertyChangeListener);
        }
    }

    /**
     * Used to relate frame formats to rows
     *
     * @param list                - List of frame  formats in the comms tab
     * @param frameFormatSelected - currently selected frame  format  in the comms tab
     */
    public abstract void informFrameFormats(ArrayList<ENodeModuleLanmeraFrameFormat> list, ENodeModuleLanmeraFrameFormat frameFormatSelected);

    /**
     * Each table gets its own renderer because the row colours are kept by row index within one
     * table.
     */
    protected void showTableErrors(JTable tableData, JTable tableCommands)
    {
        ENodeTableCellRenderer tableDataRenderer = new ENodeTableCellRenderer(Object.class);
        ENodeTableCellRenderer tableCommandRenderer = new ENodeTableCellRenderer(Object.class);

        // Array list of all points from both tables
        ArrayList<ENodeModuleLanmeraTableRowInformation> allPoints = new ArrayList<ENodeModuleLanmeraTableRowInformation>();

        allPoints.addAll(getTableRowsData());
        allPoints.addAll(getTableRowsCommands());

        final ENodeTreeNode treeNode = ownerModule.getTreeNode();

        // Remove any current error messages
        treeNode.getENodeUserMessageHandler().removeMessage(this);

        // Data rows and command rows are checked separately, so row numbers in each renderer match
        // the table they are installed on.
        showTableErrors(tableDataRenderer, getTableRowsData(), allPoints, treeNode);
        showTableErrors(tableCommandRenderer, getTableRowsCommands(), allPoints, treeNode);

        // Trigger a tree update
        treeNode.triggerTreeUpdate();

        // The renderers are installed only after they have been filled, and the repaint shows the
        // new colours at once.
        tableData.setDefaultRenderer(Object.class, tableDataRenderer);
        tableCommands.setDefaultRenderer(Object.class, tableCommandRenderer);

        tableData.repaint();
        tableCommands.repaint();

        // Listeners learn of the possible change after the tables and tree node are up to date.
        eNodeModuleEventHandler.fireENodeModuleEvent(new ENodeModuleEvent(ENodeModuleEventType.CUSTOM_MODULE_EVENT, this, new Object[]{ENodeModuleLanmeraEventType.DATALENGTH_CHANGE}));
    }

    @Override
    public void setName(String name)
    {
        // The name is the prefix of the error messages, and refresh runs after it changes.
        super.setName(name);

        refresh();
    }

    /**
     * For example, the name "Server" gives "Server: Count incomplete", and a null name gives just
     * "Count incomplete".
     */
    private String getTooltipName()
    {
        String componentName = getName();

        return componentName == null ? "" : (componentName + ": ");
    }

    /**
     * Updates the table renderer so that incomplete cells are highlighted
     * Adds error messages to any rows where the count or dataLength are null
     */
    private void showTableErrors(ENodeTableCellRenderer renderer, ArrayList<ENodeModuleLanmeraTableRowInformation> pointList, ArrayList<ENodeModuleLanmeraTableRowInformation> combinedPointList, ENodeTreeNode treeNode)
    {
        // Clears colours from the previous run, so cells that have since been filled lose their
        // highlight.
        renderer.clearRowColours();

        ENodeModuleLanmeraTableRowInformation baseRow;

        // For every row in the table
        for (int row = 0; row < pointList.size(); row++)
        {
            baseRow = pointList.get(row);

            // Every row gets its colour and tooltip from its associated point before the checks
            // for missing values.
            renderer.setupRowColourAndTooltip(row, baseRow.getAssociatedPoint());

            // The two checks are independent, so a row missing both range and data length gets two
            // messages and two highlighted cells.
            if (baseRow.getRange() == null)
            {
                String message = getTooltipName() + "Count incomplete";

                treeNode.getENodeUserMessageHandler().putMessage(this, new ENodeUserMessage(message, true));

                // A null range is reported as "Count" and marks the RANGE column.
                renderer.setCellColour(row, LanmeraColumnEnum.RANGE.intColumn(), ENodeTableCellRenderer.CELL_EMPTY);
            }
            if (baseRow.getDataLength() == null)
            {
                String message = getTooltipName() + "Data Length incomplete";

                treeNode.getENodeUserMessageHandler().putMessage(this, new ENodeUserMessage(message, true));

                renderer.setCellColour(row, LanmeraColumnEnum.DATALENGTH.intColumn(), ENodeTableCellRenderer.CELL_EMPTY);
            }

        }
    }

    protected void requestMapPoint(AENodeDataPoint dataPoint)
    {
        // The single point goes out to listeners as a mapping request whose source is this holder.
        ENodeModuleDataPointAddMappingEvent event = new ENodeModuleDataPointAddMappingEvent(this, dataPoint);

        eNodeModuleEventHandler.fireENodeModuleEvent(event);
    }

    protected void requestAddReferences()
    {
        // Asks for a mapping of all data points accepted by ENodeModuleLanmera, and adds this
        // holder as the additional object of the event.
        ENodeModuleDataPointAddMappingEvent event = new ENodeModuleDataPointAddMappingEvent(this, ENodeModuleLanmera.getAcceptableDataPoints());

        event.setAdditionalObjects(new Object[]{this});

        eNodeModuleEventHandler.fireENodeModuleEvent(event);
    }

    public void addENodeModuleEventListener(ENodeModuleEventListener listener)
    {
        eNodeModuleEventHandler.addENodeModuleEventListener(listener);
    }

    public void removeENodeModuleEventListener(ENodeModuleEventListener listener)
    {
        eNodeModuleEventHandler.removeENodeModuleEventListener(listener);
    }

    /**
     * Any property change on a row calls refresh, which re-attaches this same listener to every
     * row now in either list.
     */
    private final PropertyChangeListener rowDataPointPropertyChangeListener = event -> refresh();
}
