/*
 * Tests the server module against a client holding IN1, an input byte, and OUT1, an output word.
 * They cover offering and adding references, which are sorted into an input table and an output
 * table; validating the slave address field; moving and deleting rows; and mapping points through
 * the host's pick. Each test starts from a fresh designer built in start(). In every assertion,
 * table(0) holds the input references and table(1) the output ones.
 */
package Lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Lanmera.server.ENodeModuleLanmeraServerPanel;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.datapoint.ENodeDataPoint;
import enode.common.datapoint.ENodeDataPointDataType;
import enode.common.datapoint.ENodeDataPointExchangeType;
import enode.common.generic.JNumberField;
import enode.common.interfac.IENodeModule;
import enode.designer.ENodeDesigner;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/** Jobs 8 to 10: a server references a client's points, keeps a slave address, maps points. */
public class ServerTest {

    private ENodeDesigner designer;
    private IENodeModule client;
    private IENodeModule server;
    private ENodeModuleLanmeraServerPanel panel;

    @Before
    public void start() throws Exception {
        designer = Driver.newDesigner();
        client = Driver.addModule(designer, "Client");
        Driver.addPoints(client.getPanel(), "OK",
                new Object[]{"IN1", "first", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"},
                new Object[]{"OUT1", "second", "1", ENodeModuleLanmeraDataType.OUTPUT_WORD, "1"});
        server = Driver.addModule(designer, "Server");
        panel = Driver.find(server.getPanel(), ENodeModuleLanmeraServerPanel.class).get(0);
    }

    private JTable table(int index) {
        return Driver.find(panel, JTable.class).get(index);
    }

    /**
     * Reads through the table model, so view sorting or moved columns cannot change which value is
     * read.
     */
    private static Object cell(JTable table, int row, LanmeraColumnEnum column) {
        return table.getModel().getValueAt(row, column.intColumn());
    }

    @Test
    public void addReferenceOffersAcceptablePointsAndSortsThemByDirection() throws Exception {
        // This real point is added straight to the device points. Because addReferences returns
        // only IN1 and OUT1, the test expects the server's filter to leave this point out of the
        // offered choices.
        designer.getDevicePoints().add(new ENodeDataPoint(client, "BYTE8", ENodeDataPointExchangeType.DATA, ENodeDataPointDataType.UNSIGNED_8));

        assertEquals(List.of("IN1", "OUT1"), Driver.addReferences(panel, "IN1", "OUT1"));

        assertEquals(1, table(0).getRowCount());
        assertEquals("IN1", cell(table(0), 0, LanmeraColumnEnum.TAG));
        assertEquals("0x10", cell(table(0), 0, LanmeraColumnEnum.ID));
        assertEquals(1, table(1).getRowCount());
        assertEquals("OUT1", cell(table(1), 0, LanmeraColumnEnum.TAG));
        assertEquals("0x20", cell(table(1), 0, LanmeraColumnEnum.ID));

        // Every server point must be a reference, in the same order the references were added.
        List<String> referenced = new ArrayList<>();
        for (AENodeDataPoint point : server.getDataPoints()) {
            assertTrue(point.isReference());
            referenced.add(point.getTagName());
        }
        assertEquals(List.of("IN1", "OUT1"), referenced);
    }

    @Test
    public void slaveAddressOutOfRangeTurnsTheFieldRedAndKeepsTheServerUsable() throws Exception {
        JNumberField field = Driver.find(panel, JNumberField.class).get(0);
        Driver.run(() -> field.setText("2"));
        assertNull(panel.getServerInformation().getSlaveAddress());
        // A rejected value leaves the address null and turns the field light red, but the text the
        // user typed is kept, as the check after adding a reference shows.
        assertEquals(new Color(240, 128, 128), field.getBackground());

        Driver.addReferences(panel, "IN1");
        assertEquals(1, table(0).getRowCount());
        assertEquals("2", field.getText());

        // 2 and 128 are both rejected while 10 is accepted. After a valid value, the field turns
        // white again.
        Driver.run(() -> field.setText("128"));
        assertNull(panel.getServerInformation().getSlaveAddress());
        Driver.run(() -> field.setText("10"));
        assertEquals(Integer.valueOf(10), panel.getServerInformation().getSlaveAddress());
        assertEquals(Color.WHITE, field.getBackground());
    }

    @Test
    public void serverRowsMoveAndDelete() throws Exception {
        // IN2 is added so the input table has two rows to reorder.
        Driver.addPoints(client.getPanel(), "OK", new Object[]{"IN2", "third", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"});
        Driver.addReferences(panel, "IN1", "IN2", "OUT1");
        assertEquals(List.of("IN1", "IN2"), Driver.tags(table(0)));

        // Moving row 0 down swaps IN1 and IN2, and moving row 1 up swaps them back.
        Driver.clickWithSelection(panel, table(0), 0, "Move Down");
        assertEquals(List.of("IN2", "IN1"), Driver.tags(table(0)));
        Driver.clickWithSelection(panel, table(0), 1, "Move Up");
        assertEquals(List.of("IN1", "IN2"), Driver.tags(table(0)));

        Driver.clickWithSelection(panel, table(0), 0, "Delete");
        assertEquals(List.of("IN2"), Driver.tags(table(0)));
        // A selection made as the keyboard makes it, with no adjusting events, still clears the other table's.
        Driver.select(table(0), 0);
        // Deleting in the output table must act only on its own selection. If table(0)'s selection
        // of IN2 had stayed, IN2 would go too.
        Driver.clickWithSelection(panel, table(1), 0, "Delete");
        assertEquals(List.of("IN2"), Driver.tags(table(0)));
        assertEquals(0, table(1).getRowCount());
        assertEquals(1, server.getDataPoints().size());
        // Deleting a reference removes it from the server, but the three real points IN1, OUT1 and
        // IN2 remain with the designer.
        assertEquals(3, designer.getDevicePoints().size());
    }

    /**
     * Selects row 0, checks that "Map selected point" is enabled, and clicks it through
     * Driver.later, which returns a future instead of waiting. This lets the caller go on to
     * answer the host's pick with Driver.pick.
     */
    private void mapSelected(JTable table) throws Exception {
        Driver.select(table, 0);
        for (Component item : table.getComponentPopupMenu().getComponents()) {
            if (item instanceof JMenuItem && "Map selected point".equals(((JMenuItem) item).getText())) {
                assertTrue(item.isEnabled());
                Driver.later(() -> {
                    ((JMenuItem) item).doClick();
                    return null;
                });
            }
        }
    }

    @Test
    public void mapSelectedPointReachesTheHost() throws Exception {
        ENodeDataPoint in1 = designer.getDevicePoints().get(0);
        assertFalse(in1.isMapped());
        JTable clientInputs = Driver.find(client.getPanel(), JTable.class).get(0);
        mapSelected(clientInputs);
        // For IN1, only OUT1 is offered. After it is picked, IN1 counts as mapped.
        assertEquals(List.of("OUT1"), Driver.pick("OUT1"));
        assertTrue(in1.isMapped());

        Driver.addPoints(client.getPanel(), "OK", new Object[]{"IN2", "third", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"});
        Driver.addReferences(panel, "IN1");
        mapSelected(table(0));
        // For the server's reference, OUT1 and IN2 are offered. Picking IN2 repoints the
        // reference, so both the table row and the server's data point then show IN2.
        assertEquals(List.of("OUT1", "IN2"), Driver.pick("IN2"));
        Driver.run(() -> { });
        assertEquals("IN2", cell(table(0), 0, LanmeraColumnEnum.TAG));
        assertEquals("IN2", server.getDataPoints().iterator().next().getTagName());
    }
}
