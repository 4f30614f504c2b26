/*
 * Drives a client module through the designer's real Swing components from the test thread, then
 * checks the tabs, the point tables, the designer's device points and the user messages that
 * result. Each test gets a fresh designer with one client module from start, so nothing carries
 * over between tests. A click that opens a modal dialog goes through Driver.later, which leaves
 * the event thread blocked in the dialog while the test thread finds it, answers it with
 * Driver.answer or Driver.pick, and then waits on the returned future. Other steps run through
 * Driver.run, which waits up to 20 seconds for the event thread to finish them.
 */
package Lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Lanmera.client.ENodeModuleLanmeraClientTabPanel;

import enode.common.datapoint.ENodeDataPoint;
import enode.common.datapoint.ENodeDataPointExchangeType;
import enode.common.generic.ENodeTableCellRenderer;
import enode.common.interfac.IENodeModule;
import enode.designer.ENodeDesigner;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

/** Jobs 3 to 7 on a client, through the start and the client panel's buttons. */
public class ClientTest {

    private ENodeDesigner designer;
    private IENodeModule client;
    private JTabbedPane tabs;

    @Before
    public void start() throws Exception {
        designer = Driver.newDesigner();
        client = Driver.addModule(designer, "Client");
        // The client panel's first component is the tab pane, and its tabs are the client tab
        // panels that tab(index) casts to.
        tabs = (JTabbedPane) client.getPanel().getComponent(0);
    }

    private ENodeModuleLanmeraClientTabPanel tab(int index) {
        return (ENodeModuleLanmeraClientTabPanel) tabs.getComponentAt(index);
    }

    /**
     * Tables are found depth first in the tab, so the Input table must come before the Output
     * table in the component tree.
     */
    private static JTable inputs(ENodeModuleLanmeraClientTabPanel tab) {
        return Driver.find(tab, JTable.class).get(0);
    }

    private static JTable outputs(ENodeModuleLanmeraClientTabPanel tab) {
        return Driver.find(tab, JTable.class).get(1);
    }

    /**
     * Scans the tab pane's popup menu by label and returns null when no item has that text.
     */
    private JMenuItem tabMenuItem(String text) {
        for (java.awt.Component item : tabs.getComponentPopupMenu().getComponents()) {
            if (text.equals(((JMenuItem) item).getText())) {
                return (JMenuItem) item;
            }
        }
        return null;
    }

    private void tabMenu(String text) throws Exception {
        Driver.run(tabMenuItem(text)::doClick);
    }

    /**
     * Returns the first device point with that tag, or null, which lets tests check that a point
     * was removed.
     */
    private ENodeDataPoint devicePoint(String tag) {
        return designer.getDevicePoints().stream().filter(point -> tag.equals(point.getTagName())).findFirst().orElse(null);
    }

    @Test
    public void newTabsTakeTheLowestFreeSlaveAddressAndOnlyEmptyTabsClose() throws Exception {
        // A new client starts with one tab at slave address 3, the lowest address the server
        // information accepts.
        assertEquals(1, tabs.getTabCount());
        assertEquals(Integer.valueOf(3), tab(0).getServerInformation().getSlaveAddress());
        tabMenu("New tab");
        tabMenu("New tab");
        assertEquals(3, tabs.getTabCount());
        assertEquals(Integer.valueOf(4), tab(1).getServerInformation().getSlaveAddress());
        assertEquals(Integer.valueOf(5), tab(2).getServerInformation().getSlaveAddress());
        // The client's tree node has one child per tab, three here.
        assertEquals(4, client.getTreeNode().getChildCount() + 1);

        // A tab that holds a point refuses to close. The refusal is a modal dialog, so the click
        // goes through later and is answered with OK.
        Driver.addPoints(tab(0), "OK", new Object[]{"IN1", "first", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"});
        Driver.run(() -> tabs.setSelectedIndex(0));
        CompletableFuture<Object> refused = Driver.later(() -> {
            tabMenuItem("Close tab").doClick();
            return null;
        });
        Driver.answer("OK");
        refused.get();
        assertEquals(3, tabs.getTabCount());

        Driver.run(() -> tabs.setSelectedIndex(2));
        tabMenu("Close tab");
        Driver.run(() -> tabs.setSelectedIndex(1));
        tabMenu("Close tab");
        assertEquals(1, tabs.getTabCount());
        // Closing the empty tabs also removes their tree children.
        assertEquals(1, client.getTreeNode().getChildCount());
        // A new tab takes the address freed by the closed ones.
        tabMenu("New tab");
        assertEquals(Integer.valueOf(4), tab(1).getServerInformation().getSlaveAddress());
    }

    @Test
    public void lastTabIsNeverClosed() throws Exception {
        // Driver.run waits for the click to return, so this also shows that closing the only tab
        // opens no modal dialog, which would block until the timeout.
        tabMenu("Close tab");
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void addedRowsLandInTheirTableAndIncompleteOnesAreLeftOut() throws Exception {
        // The third row has no description, so it is incomplete, and neither a table nor the
        // designer receives it.
        Driver.addPoints(tab(0), "OK",
                new Object[]{"IN1", "first", "2", ENodeModuleLanmeraDataType.INPUT_BYTE, "4"},
                new Object[]{"OUT1", "second", "1", ENodeModuleLanmeraDataType.OUTPUT_WORD, "17"},
                new Object[]{"HALF", null, "1", ENodeModuleLanmeraDataType.OUTPUT_BYTE, "2"});

        JTable inputs = inputs(tab(0));
        JTable outputs = outputs(tab(0));
        // Rows are sorted by the direction of their data type: INPUT_BYTE goes to the Input table
        // and OUTPUT_WORD to the Output table.
        assertEquals(1, inputs.getRowCount());
        assertEquals("IN1", inputs.getValueAt(0, LanmeraColumnEnum.TAG.intColumn()));
        assertEquals("2", inputs.getValueAt(0, LanmeraColumnEnum.RANGE.intColumn()));
        // The ID comes from type and length. INPUT_BYTE with length 4 gives 0x13, which fits the
        // run from 0x10 for length 1 to 0x1F for length 16 checked in LanmeraRulesTest.
        assertEquals("0x13", inputs.getValueAt(0, LanmeraColumnEnum.ID.intColumn()));
        assertEquals(1, outputs.getRowCount());
        assertEquals("OUT1", outputs.getValueAt(0, LanmeraColumnEnum.TAG.intColumn()));
        assertEquals(ENodeModuleLanmeraDataType.OUTPUT_WORD, outputs.getValueAt(0, LanmeraColumnEnum.DATATYPE.intColumn()));
        // A length above 16 gives the two-code form, matching the rule test for OUTPUT_WORD with
        // length 17.
        assertEquals("0x80,0x50", outputs.getValueAt(0, LanmeraColumnEnum.ID.intColumn()));

        // Each complete row made one device point; the input became a data point and the output a
        // single-stage command.
        assertEquals(2, designer.getDevicePoints().size());
        assertEquals(ENodeDataPointExchangeType.DATA, devicePoint("IN1").getExchangeType());
        assertEquals(ENodeDataPointExchangeType.COMMAND_SINGLE_STAGE, devicePoint("OUT1").getExchangeType());

        // Cancel leaves both the table and the device points unchanged.
        Driver.addPoints(tab(0), "Cancel", new Object[]{"IN2", "third", "2", ENodeModuleLanmeraDataType.INPUT_BYTE, "4"});
        assertEquals(1, inputs.getRowCount());
        assertEquals(2, designer.getDevicePoints().size());
    }

    @Test
    public void modifiedRowsMoveTablesAndInvalidCountsAreMarked() throws Exception {
        Driver.addPoints(tab(0), "OK", new Object[]{"IN1", "first", "2", ENodeModuleLanmeraDataType.INPUT_BYTE, "4"});
        JTable inputs = inputs(tab(0));
        JTable outputs = outputs(tab(0));

        // Modify opens a modal rename dialog, so the selection and the click run through later
        // while the test edits the dialog's model.
        CompletableFuture<Object> click = Driver.later(() -> {
            inputs.setRowSelectionInterval(0, 0);
            Driver.button(tab(0), "Modify Selected Points").doClick();
            return null;
        });
        ENodeModuleLanmeraRenameRows dialog = Driver.waitForDialog(ENodeModuleLanmeraRenameRows.class);
        DefaultTableModel model = (DefaultTableModel) Driver.find(dialog, JTable.class).get(0).getModel();
        assertEquals("IN1", model.getValueAt(0, LanmeraColumnEnum.TAG.intColumn()));
        Driver.run(() -> {
            // Setting the model directly fires the same update events an editor would, so the
            // dialog's listener recomputes the configuration ID.
            model.setValueAt("IN1B", 0, LanmeraColumnEnum.TAG.intColumn());
            model.setValueAt("5", 0, LanmeraColumnEnum.RANGE.intColumn());
            model.setValueAt(ENodeModuleLanmeraDataType.OUTPUT_BYTE, 0, LanmeraColumnEnum.DATATYPE.intColumn());
        });
        Driver.answer("OK");
        click.get();

        // Changing the type to an output moves the row from the Input table to the Output table.
        // The length 4 is kept, giving 0x23 for OUTPUT_BYTE, three above the 0x20 of length 1.
        assertEquals(0, inputs.getRowCount());
        assertEquals(1, outputs.getRowCount());
        assertEquals("IN1B", outputs.getValueAt(0, LanmeraColumnEnum.TAG.intColumn()));
        assertEquals("5", outputs.getValueAt(0, LanmeraColumnEnum.RANGE.intColumn()));
        assertEquals("0x23", outputs.getValueAt(0, LanmeraColumnEnum.ID.intColumn()));
        // The device point was renamed along with the row and now has the exchange type of an
        // output.
        assertEquals(ENodeDataPointExchangeType.COMMAND_SINGLE_STAGE, devicePoint("IN1B").getExchangeType());

        // Editing the count cell to a value out of range leaves it empty, coloured and warned of.
        Driver.run(() -> outputs.setValueAt("70000", 0, LanmeraColumnEnum.RANGE.intColumn()));
        // 70000 is above the 65000 that a row's count allows, so the cell reads back null.
        assertNull(outputs.getValueAt(0, LanmeraColumnEnum.RANGE.intColumn()));
        int column = LanmeraColumnEnum.RANGE.intColumn();
        // The renderer is prepared on the event thread, as Swing requires, and its background is
        // compared with the empty-cell colour.
        assertEquals(ENodeTableCellRenderer.CELL_EMPTY,
                Driver.onEdt(() -> outputs.prepareRenderer(outputs.getCellRenderer(0, column), 0, column).getBackground()));
        // The warning appears both in the tree node's user messages and in the tab's tooltip.
        assertTrue(client.getTreeNode().getENodeUserMessageHandler().getMessages().stream()
                .anyMatch(message -> message.getUserMessage().contains("Count incomplete")));
        assertTrue(tabs.getToolTipTextAt(0).contains("Range Invalid"));
    }

    @Test
    public void deleteRemovesRowsAndPointsAndMovesReorderRows() throws Exception {
        // B is INPUT_WORD, which is still an input, so A, B and C share the Input table and only D
        // is an output.
        Driver.addPoints(tab(0), "OK",
                new Object[]{"A", "first", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"},
                new Object[]{"B", "second", "1", ENodeModuleLanmeraDataType.INPUT_WORD, "1"},
                new Object[]{"C", "third", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"},
                new Object[]{"D", "fourth", "1", ENodeModuleLanmeraDataType.OUTPUT_BYTE, "1"});
        JTable inputs = inputs(tab(0));

        // Move Up on C swaps it with B. Move Down on A, which is then at the top, swaps it with C.
        Driver.clickWithSelection(tab(0), inputs, 2, "Move Up");
        assertEquals(List.of("A", "C", "B"), Driver.tags(inputs));
        Driver.clickWithSelection(tab(0), inputs, 0, "Move Down");
        assertEquals(List.of("C", "A", "B"), Driver.tags(inputs));

        // Deleting A removes its row and its device point but keeps the other points.
        Driver.clickWithSelection(tab(0), inputs, 1, "Delete");
        assertEquals(List.of("C", "B"), Driver.tags(inputs));
        assertNull(devicePoint("A"));
        assertFalse(designer.getDevicePoints().isEmpty());

        // A selection made as the keyboard makes it, with no adjusting events, still clears the other table's.
        Driver.select(inputs, 0);
        // With input row 0 selected, output row D is selected and deleted. The Input table is
        // unchanged, so Delete acted only on the output selection.
        Driver.clickWithSelection(tab(0), outputs(tab(0)), 0, "Delete");
        assertEquals(List.of("C", "B"), Driver.tags(inputs));
        assertEquals(0, outputs(tab(0)).getRowCount());
    }

    /** Adds the input rows A and B to the first tab; returns its Input table. */
    private JTable twoInputRows() throws Exception {
        Driver.addPoints(tab(0), "OK",
                new Object[]{"A", "first", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"},
                new Object[]{"B", "second", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"});
        return inputs(tab(0));
    }

    @Test
    public void ctrlVPastesTabSeparatedLinesIntoTheRowsAndTheirPoints() throws Exception {
        JTable inputs = twoInputRows();
        // The system clipboard is set on the event thread. Each line holds tag, description,
        // count, data type and data length, separated by tabs.
        Driver.run(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new StringSelection("P1\tone\t3\tINPUT_WORD\t5\nP2\ttwo\t4\tINPUT_WORD\t6\n"), null));
        Driver.run(() -> {
            // The paste starts at the selected cell, row 0 column 0, so the two lines overwrite
            // rows A and B.
            inputs.changeSelection(0, 0, false, false);
            // The action is looked up through the table's key bindings and called directly, so the
            // table needs no keyboard focus.
            Object ctrlV = inputs.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke("ctrl V"));
            inputs.getActionMap().get(ctrlV).actionPerformed(new ActionEvent(inputs, ActionEvent.ACTION_PERFORMED, "paste"));
        });

        // Each pasted row gets its configuration ID recomputed: INPUT_WORD with length 5 gives
        // 0x54, and with length 6 gives 0x55.
        assertEquals(List.of("P1", "one", "3", ENodeModuleLanmeraDataType.INPUT_WORD, "5", "0x54"), row(inputs, 0));
        assertEquals(List.of("P2", "two", "4", ENodeModuleLanmeraDataType.INPUT_WORD, "6", "0x55"), row(inputs, 1));
        // The device points follow the pasted tags and descriptions.
        assertEquals("one", devicePoint("P1").getDescription());
        assertEquals("two", devicePoint("P2").getDescription());
    }

    /**
     * Reads a row in view column order: the pasted fields followed by the ID.
     */
    private static List<Object> row(JTable table, int row) {
        List<Object> cells = new ArrayList<>();
        for (int column = 0; column < table.getColumnCount(); column++) {
            cells.add(table.getValueAt(row, column));
        }
        return cells;
    }

    @Test
    public void aMappedPointIsNotMappedASecondTime() throws Exception {
        JTable inputs = twoInputRows();
        List<Object> mappings = new ArrayList<>();
        // Records every new value of point A's mappedList property, one entry per mapping change.
        devicePoint("A").addPropertyChangeListener(event -> {
            if ("mappedList".equals(event.getPropertyName())) {
                mappings.add(event.getNewValue());
            }
        });
        Driver.select(inputs, 0);
        // The first item of the Input table's popup menu maps the point. It opens a modal dialog,
        // hence later.
        JMenuItem map = (JMenuItem) inputs.getComponentPopupMenu().getComponent(0);
        CompletableFuture<Object> first = Driver.later(() -> {
            map.doClick();
            return null;
        });
        // The dialog lists the host's points; picking B and answering OK maps A to B once.
        Driver.pick("B");
        first.get();
        assertEquals(List.of(devicePoint("B")), mappings);

        CompletableFuture<Object> second = Driver.later(() -> {
            map.doClick();
            return null;
        });
        // The second try shows a dialog with no list to pick from, answered with OK, and no
        // further mapping event arrives.
        assertTrue(Driver.find(Driver.waitForDialog(JDialog.class), JList.class).isEmpty());
        Driver.answer("OK");
        second.get();
        assertEquals(1, mappings.size());
    }

}
