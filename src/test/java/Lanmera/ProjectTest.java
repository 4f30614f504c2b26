/*
 * Builds one designer per test with a client whose two tabs hold IN1 and OUT1, then IN2, and a
 * server with slave address 10 that refers to IN1 and OUT1. The tests check that saving and
 * reopening keeps the project unchanged, that a bad server address is reported at generation, that
 * the binary configuration files have the expected layout, and that an incomplete row is reported.
 * save() and module() are shared helpers: save returns the written text so two saves can be
 * compared, and module() reads modules back in their order under COM1.
 */
package Lanmera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Lanmera.server.ENodeModuleLanmeraServerPanel;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.error.ENodeErrorMessage;
import enode.common.generic.JNumberField;
import enode.common.interfac.IENodeModule;
import enode.common.treenode.ENodeTreeNode;
import enode.designer.ENodeDesigner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 11 and 12: a client with two tabs and a server referring to its points, saved, opened and generated. */
public class ProjectTest {

    /**
     * Each test gets a fresh directory that is removed afterwards, so saved projects and BIN
     * folders from one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ENodeDesigner designer;
    private IENodeModule client;
    private IENodeModule server;

    @Before
    public void start() throws Exception {
        designer = Driver.newDesigner();
        client = Driver.addModule(designer, "Client");
        // The client panel's first component is cast to a tabbed pane, so these tests rely on the
        // tabs standing at index 0 of that panel.
        JTabbedPane tabs = (JTabbedPane) client.getPanel().getComponent(0);
        // The third and fifth values of each row come back in the generated tab file: 2 and 20 for
        // IN1, and 3 for OUT1, as configurationFilesAreWrittenForClientAndServer checks.
        Driver.addPoints((java.awt.Container) tabs.getComponentAt(0), "OK",
                new Object[]{"IN1", "first", "2", ENodeModuleLanmeraDataType.INPUT_WORD, "20"},
                new Object[]{"OUT1", "second", "3", ENodeModuleLanmeraDataType.OUTPUT_BYTE, "4"});
        // Clicking item 0 of the tab bar's popup menu adds the second tab, so index 1 exists
        // before IN2 is added to it.
        JMenuItem newTab = (JMenuItem) tabs.getComponentPopupMenu().getComponent(0);
        Driver.run(newTab::doClick);
        Driver.addPoints((java.awt.Container) tabs.getComponentAt(1), "OK",
                new Object[]{"IN2", "third", "1", ENodeModuleLanmeraDataType.INPUT_BYTE, "1"});

        server = Driver.addModule(designer, "Server");
        ENodeModuleLanmeraServerPanel panel = Driver.find(server.getPanel(), ENodeModuleLanmeraServerPanel.class).get(0);
        // The first number field of the server panel is its slave address; 10 is accepted and is
        // saved as SlaveAddress="10".
        Driver.run(() -> Driver.find(panel, JNumberField.class).get(0).setText("10"));
        Driver.addReferences(panel, "IN1", "OUT1");
    }

    /**
     * Runs saveProject through Driver.onEdt, whose lambda returns null only so that it yields a
     * value, then reads the written file back as UTF-8 text.
     */
    private String save(File file) throws Exception {
        Driver.onEdt(() -> {
            designer.saveProject(file);
            return null;
        });
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Takes the index-th child of the COM1 tree node, so its result depends on the order the
     * modules stand in under that port.
     */
    private IENodeModule module(int index) {
        return ((ENodeTreeNode) designer.getPort("COM1").getChildAt(index)).getENodeModule();
    }

    @Test
    public void projectOpensAsItWasSaved() throws Exception {
        ((ENodeModuleLanmeraGlobalSettings) designer.getGlobalSettings("Lanmera")).setDefaultResponseTimeout(2500);
        // Answering "Cancel" leaves this third module without a panel, and the test checks that it
        // survives the round trip in that state.
        IENodeModule unset = Driver.addModule(designer, "Cancel");
        // The server stands before the client whose points it refers to.
        Driver.run(() -> designer.getPort("COM1").insert(server.getTreeNode(), 0));
        String saved = save(folder.newFile("first.xml"));
        assertTrue(saved.contains("tagName=\"IN2\""));
        assertTrue(saved.contains("SlaveAddress=\"10\""));

        Driver.onEdt(() -> {
            designer.openProject(new File(folder.getRoot(), "first.xml"));
            return null;
        });
        // Saving the reopened project must give exactly the same text, so any attribute lost or
        // reordered on open fails here.
        assertEquals(saved, save(folder.newFile("second.xml")));

        // Order after the insert and the reopen is server at 0, client at 1, and the cancelled
        // module at 2.
        IENodeModule openedServer = module(0);
        IENodeModule openedClient = module(1);
        // A different object shows that opening built new modules instead of keeping the ones made
        // in start().
        assertNotSame(client, openedClient);
        assertEquals("Lanmera Client (1)", openedClient.getTreeNode().getText());
        assertEquals("Lanmera Server (1)", openedServer.getTreeNode().getText());
        assertEquals(2, ((JTabbedPane) openedClient.getPanel().getComponent(0)).getTabCount());
        assertNull(module(2).getPanel());
        assertNotSame(unset, module(2));
        // The global default timeout set before saving is restored with the project.
        assertEquals(2500, ((ENodeModuleLanmeraGlobalSettings) designer.getGlobalSettings("Lanmera")).getDefaultResponseTimeout());

        // The server's references point at the client's opened real points.
        List<AENodeDataPoint> references = (List<AENodeDataPoint>) openedServer.getDataPoints();
        // The references must resolve to the very point objects the designer holds after opening,
        // here device points 0 and 1, not to copies and not to the points from before the open.
        assertSame(designer.getDevicePoints().get(0), references.get(0).asReference().getReference());
        assertSame(designer.getDevicePoints().get(1), references.get(1).asReference().getReference());
        assertSame(openedClient, references.get(0).asReference().getReference().getOwner());
    }

    @Test
    public void serverSavedWithoutAValidAddressOpensWithoutOneKeepsItsTimeoutAndIsNotGenerated() throws Exception {
        // "2" is outside the accepted slave address range, so the server is saved with no valid
        // address.
        Driver.run(() -> Driver.find(server.getPanel(), JNumberField.class).get(0).setText("2"));
        ((ENodeModuleLanmeraGlobalSettings) designer.getGlobalSettings("Lanmera")).setDefaultResponseTimeout(2500);
        save(folder.newFile("first.xml"));
        Driver.onEdt(() -> {
            designer.openProject(new File(folder.getRoot(), "first.xml"));
            return null;
        });

        // No reorder happens in this test, so module 1 is the server, added after the client.
        ENodeModuleLanmeraServerInformation opened = Driver.find(module(1).getPanel(), ENodeModuleLanmeraServerPanel.class).get(0).getServerInformation();
        assertNull(opened.getSlaveAddress());
        assertTrue(opened.isErrorSlaveAddress());
        // 1000 rather than 2500: the server keeps the timeout it got when it was created, because
        // the global default was changed only afterwards.
        assertEquals(1000, opened.getResponseTimeout());
        List<ENodeErrorMessage> errors = Driver.onEdt(() -> designer.generateConfigurationFiles(folder.getRoot()));
        assertEquals(List.of("Address Invalid"), errors.stream().map(ENodeErrorMessage::getMessage).toList());
    }

    /**
     * Little-endian order means that bytes 02 00 read with getShort give 2, which is how every
     * count and field below is read.
     */
    private static ByteBuffer read(File file) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Decodes width bytes from offset as ISO-8859-1, one char per byte, and strips NUL padding.
     * For example, "LANMERA1" followed by 24 zero bytes in a 32-byte field gives "LANMERA1".
     */
    private static String text(ByteBuffer buffer, int offset, int width) {
        byte[] bytes = Arrays.copyOfRange(buffer.array(), offset, offset + width);
        return new String(bytes, StandardCharsets.ISO_8859_1).replace("\0", "");
    }

    @Test
    public void configurationFilesAreWrittenForClientAndServer() throws Exception {
        List<ENodeErrorMessage> errors = Driver.onEdt(() -> designer.generateConfigurationFiles(folder.getRoot()));
        assertEquals(List.of(), errors);
        File bin = new File(folder.getRoot(), "BIN");
        // There is one ORT file per client tab (_00 and _01) and one for the server's single
        // table, each with a combined PRM and an ACT file.
        assertEquals(List.of("PROFIBUSCACT.ACT", "PROFIBUSCLIENT_ORT_COM1_1_00.PRM", "PROFIBUSCLIENT_ORT_COM1_1_01.PRM",
                "PROFIBUSCLIENTs.PRM", "PROFIBUSSACT.ACT", "PROFIBUSSERVER_ORT_COM1_1_00.PRM", "PROFIBUSSERVERs.PRM"),
                Arrays.stream(bin.list()).sorted().toList());

        ByteBuffer act = read(new File(bin, "PROFIBUSCACT.ACT"));
        // Offsets in the 131-byte ACT file: short 0, byte 2, 32-byte name at 3, byte 99, 16-byte
        // address text at 100, then shorts at 118 and 120.
        assertEquals(131, act.capacity());
        assertEquals(1, act.getShort(0));
        assertEquals(1, act.get(2));
        assertEquals("LANMERA1", text(act, 3, 32));
        assertEquals(1, act.get(99));
        assertEquals("192.168.1.2", text(act, 100, 16));
        assertEquals(0x0141, act.getShort(118));
        assertEquals(5000, act.getShort(120));
        // The server's ACT file differs from the client's at offset 118: 0x0142 instead of 0x0141.
        assertEquals(0x0142, read(new File(bin, "PROFIBUSSACT.ACT")).getShort(118));

        // Client tab 1: IN1 then OUT1, each 12 bytes after the count.
        ByteBuffer ort = read(new File(bin, "PROFIBUSCLIENT_ORT_COM1_1_00.PRM"));
        // The size is 2 + 2 * 12 = 26. In the first row, short 9 holds IN1's third value, 2, byte
        // 11 holds the data type code, and short 12 holds the fifth value, 20.
        assertEquals(2 + 2 * 12, ort.capacity());
        assertEquals(2, ort.getShort(0));
        assertEquals(1, ort.get(2));
        assertEquals(1, ort.get(3));
        assertEquals(1, ort.getShort(4));
        assertEquals(0, ort.get(6));
        assertEquals(0x0141, ort.getShort(7));
        assertEquals(2, ort.getShort(9));
        assertEquals(ENodeModuleLanmeraDataType.INPUT_WORD.toBinary(), ort.get(11));
        assertEquals(20, ort.getShort(12));
        // The second row starts at 14, so OUT1's bytes sit at 15 and 18 and its third value, 3,
        // sits at short 21.
        assertEquals(2, ort.get(2 + 12 + 1));
        assertEquals(1, ort.get(2 + 12 + 4));
        assertEquals(3, ort.getShort(2 + 12 + 7));

        // The server's rows are written as the client's real points.
        ByteBuffer serverOrt = read(new File(bin, "PROFIBUSSERVER_ORT_COM1_1_00.PRM"));
        // The count of 2 matches the two references, IN1 and OUT1.
        assertEquals(2, serverOrt.getShort(0));
        assertEquals(1, serverOrt.getShort(4));
        assertEquals(0x0141, serverOrt.getShort(7));

        // Combined PRMs: a count, then one 87-byte record per tab.
        ByteBuffer clients = read(new File(bin, "PROFIBUSCLIENTs.PRM"));
        // Two tabs give 2 + 2 * 87 = 176 bytes. Byte 36 of the first record, after the count, a
        // short and a 32-byte field, holds the frame format code, RTU because the client stands
        // under COM1.
        assertEquals(2 + 2 * 87, clients.capacity());
        assertEquals(2, clients.getShort(0));
        assertEquals(ENodeModuleLanmeraFrameFormat.RTU.getBinaryMap(), clients.get(2 + 2 + 32));
        ByteBuffer servers = read(new File(bin, "PROFIBUSSERVERs.PRM"));
        // The server has one record of 89 bytes in all. The slave address 10 is a short at offset
        // 37, and the record's last 32 bytes, from offset 57, name its ORT file without the
        // extension.
        assertEquals(2 + 87, servers.capacity());
        assertEquals(10, servers.getShort(2 + 2 + 32 + 1));
        assertEquals("PROFIBUSSERVER_ORT_COM1_1_00", text(servers, 2 + 87 - 32, 32));
    }

    @Test
    public void incompleteRowGivesTheIncompleteDataPointError() throws Exception {
        JTable inputs = Driver.find(client.getPanel(), JTable.class).get(0);
        // Putting 70000 in IN1's RANGE cell makes that row unacceptable at generation. The error
        // counts rows from 1 and names the tag.
        Driver.run(() -> inputs.setValueAt("70000", 0, LanmeraColumnEnum.RANGE.intColumn()));

        List<ENodeErrorMessage> errors = Driver.onEdt(() -> designer.generateConfigurationFiles(folder.getRoot()));
        assertArrayEquals(new String[]{"INCOMPLETE DATA POINT. ROW# 1: TAG=IN1"},
                errors.stream().map(ENodeErrorMessage::getMessage).toArray());
    }
}
