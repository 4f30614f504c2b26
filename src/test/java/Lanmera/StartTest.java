/*
 * Checks how modules are created on the designer's ports. New modules are numbered by kind and
 * placed under COM1, answering "Cancel" leaves one uninitialised, and a module is refused under
 * ETH1. The saved frame format follows the parent port across moves, and the global default
 * timeout reaches server panels created after it is set.
 */
package Lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import Lanmera.server.ENodeModuleLanmeraServerPanel;

import enode.common.error.ENodeErrorMessage;
import enode.common.interfac.IENodeModule;
import enode.designer.ENodeDesigner;

import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Jobs 2, 13 and 14: the start loads the module under COM1 and plays the host's part. */
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ENodeDesigner designer;

    @Before
    public void start() throws Exception {
        designer = Driver.newDesigner();
    }

    @Test
    public void addedModulesAreNamedAndCancelLeavesOneUninitialised() throws Exception {
        IENodeModule first = Driver.addModule(designer, "Server");
        assertNotNull(first.getPanel());
        assertEquals("Lanmera Server (1)", first.getTreeNode().getText());
        assertEquals(designer.getPort("COM1"), first.getTreeNode().getParent());

        // The second server gets (2), so the number counts the earlier modules of the same kind.
        IENodeModule second = Driver.addModule(designer, "Server");
        assertEquals("Lanmera Server (2)", second.getTreeNode().getText());

        IENodeModule cancelled = Driver.addModule(designer, "Cancel");
        assertNull(cancelled.getPanel());
        // Generating for the uninitialised module gives exactly one error rather than files.
        List<ENodeErrorMessage> errors = cancelled.generateConfigurationFiles(folder.getRoot(), designer);
        assertEquals(1, errors.size());
        assertEquals("Lanmera not initialised", errors.get(0).getMessage());
    }

    @Test
    public void moduleIsRefusedUnderAnEthernetPort() throws Exception {
        // The add runs through Driver.later because a message must be answered with "OK" first.
        // After that, the future yields null, meaning no module was added.
        java.util.concurrent.CompletableFuture<IENodeModule> module = Driver.later(() -> designer.addModule(designer.getPort("ETH1")));
        Driver.answer("OK");
        assertNull(module.get());
    }

    @Test
    public void frameFormatFollowsTheParentPort() throws Exception {
        IENodeModule module = Driver.addModule(designer, "Client");
        // RTU under COM1, TCP after the move to ETH1, and RTU again after the move back, so the
        // format is worked out anew on every move.
        assertEquals("RTU", frameFormat(module));

        Driver.run(() -> designer.moveModule(module, designer.getPort("ETH1")));
        assertEquals("TCP", frameFormat(module));

        Driver.run(() -> designer.moveModule(module, designer.getPort("COM1")));
        assertEquals("RTU", frameFormat(module));
    }

    @Test
    public void defaultResponseTimeoutReachesANewServerPanel() throws Exception {
        Driver.addModule(designer, "Server");
        ((ENodeModuleLanmeraGlobalSettings) designer.getGlobalSettings("Lanmera")).setDefaultResponseTimeout(2500);

        // Only the server created after the timeout change is checked, and it must start with
        // 2500.
        IENodeModule server = Driver.addModule(designer, "Server");
        ENodeModuleLanmeraServerPanel panel = Driver.find(server.getPanel(), ENodeModuleLanmeraServerPanel.class).get(0);
        assertEquals(2500, panel.getServerInformation().getResponseTimeout());
    }

    /**
     * Saves the module into an empty DOM document and reads FrameFormat from the first child of
     * the returned element, so that child must be an element.
     */
    private String frameFormat(IENodeModule module) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element saved = Driver.onEdt(() -> module.saveToXMLElement(document, designer));
        return ((Element) saved.getFirstChild()).getAttribute("FrameFormat");
    }

}
