package Lanmera;

import static org.junit.Assert.fail;

import enode.common.interfac.IENodeModule;
import enode.designer.ENodeDesigner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.SwingUtilities;

/** Drives the start and the module's dialogs from a test thread, as a user would. */
final class Driver {

    private Driver() {
    }

    static <T> T onEdt(Callable<T> callable) throws Exception {
        CompletableFuture<T> result = later(callable);
        // The 20-second limit makes a stuck event thread fail the test instead of hanging it.
        return result.get(20, TimeUnit.SECONDS);
    }

    static void run(Runnable runnable) throws Exception {
        onEdt(() -> {
            runnable.run();
            return null;
        });
    }

    /** Runs on the event thread without waiting, for actions that open a modal dialog. */
    static <T> CompletableFuture<T> later(Callable<T> callable) {
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable ex) {
                result.completeExceptionally(ex);
            }
        });
        return result;
    }

    static ENodeDesigner newDesigner() throws Exception {
        for (Window window : Window.getWindows()) {
            // Windows left by earlier tests are disposed, so waitForDialog cannot find a stale
            // one.
            SwingUtilities.invokeAndWait(window::dispose);
        }
        return onEdt(() -> {
            ENodeDesigner designer = new ENodeDesigner();
            designer.setVisible(true);
            return designer;
        });
    }

    /** Waits for a showing dialog of that class. */
    static <T extends Dialog> T waitForDialog(Class<T> type) throws Exception {
        // 200 tries of 50 ms each: about 10 seconds.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        fail("no " + type.getSimpleName() + " showed");
        // fail throws. The return only satisfies the compiler.
        return null;
    }

    /**
     * Depth first, in component order. Callers rely on this order when they take get(0) or get(1).
     */
    static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container container, String text) {
        for (AbstractButton button : find(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        fail("no button " + text);
        return null;
    }

    /** Clicks the button of the showing dialog that has it. */
    static void answer(String text) throws Exception {
        Dialog dialog = waitForDialog(Dialog.class);
        AbstractButton button = button(dialog, text);
        // The click goes through later because it may open another modal dialog.
        later(() -> {
            button.doClick();
            return null;
        });
        // This waits for an empty task queued behind the click, so it returns once the click has
        // been handled, even if a new modal dialog is showing.
        run(() -> { });
    }

    /** Adds a module under COM1 and answers the Client or Server question (or Cancel). */
    static IENodeModule addModule(ENodeDesigner designer, String answer) throws Exception {
        // addModule blocks on a modal question, so it runs without waiting and the question is
        // answered below.
        CompletableFuture<IENodeModule> module = later(() -> designer.addModule(designer.getPort("COM1")));
        answer(answer);
        return module.get(20, TimeUnit.SECONDS);
    }

    /** Add, one dialog row per given row (tag, description, count, data type, data length), then OK or Cancel. */
    static void addPoints(Container tab, String close, Object[]... rows) throws Exception {
        CompletableFuture<Object> click = Driver.later(() -> {
            Driver.button(tab, "Add").doClick();
            return null;
        });
        ENodeModuleLanmeraAddDataPoints dialog = Driver.waitForDialog(ENodeModuleLanmeraAddDataPoints.class);
        DefaultTableModel model = (DefaultTableModel) Driver.find(dialog, JTable.class).get(0).getModel();
        Driver.run(() -> {
            for (int row = 0; row < rows.length; row++) {
                // The dialog opens with one row, and each further row is added by its button.
                if (row > 0) {
                    Driver.button(dialog, "Add Row").doClick();
                }
                for (int column = 0; column < rows[row].length; column++) {
                    // The given cells fill the columns in model order. The configuration ID is
                    // left to the dialog.
                    model.setValueAt(rows[row][column], row, column);
                }
            }
        });
        Driver.answer(close);
        click.get();
    }

    /** Selects one row as a mouse press does: the selection is adjusting while it changes. */
    static void select(JTable table, int row) throws Exception {
        run(() -> {
            table.getSelectionModel().setValueIsAdjusting(true);
            table.setRowSelectionInterval(row, row);
            table.getSelectionModel().setValueIsAdjusting(false);
        });
    }

    /** Selects the row, then clicks the panel's button. */
    static void clickWithSelection(Container panel, JTable table, int row, String button) throws Exception {
        run(() -> table.setRowSelectionInterval(row, row));
        // The click goes through later in case the button shows a dialog. The empty run then waits
        // for the click to be handled.
        later(() -> {
            button(panel, button).doClick();
            return null;
        });
        run(() -> { });
    }

    static List<Object> tags(JTable table) {
        List<Object> tags = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Column 0 holds the tag.
            tags.add(table.getValueAt(row, 0));
        }
        return tags;
    }

    /** Picks the offered points with these tags in the host's point list and answers OK; returns all offered tags. */
    static List<String> pick(String... tags) throws Exception {
        // Takes the first list in the first showing dialog.
        JList<?> list = find(waitForDialog(JDialog.class), JList.class).get(0);
        List<String> offered = new ArrayList<>();
        List<Integer> chosen = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            offered.add(list.getModel().getElementAt(i).toString());
            if (List.of(tags).contains(offered.get(i))) {
                chosen.add(i);
            }
        }
        run(() -> list.setSelectedIndices(chosen.stream().mapToInt(Integer::intValue).toArray()));
        answer("OK");
        return offered;
    }

    /** Add Reference on the server panel, picking the points with these tags; returns all offered tags. */
    static List<String> addReferences(Container panel, String... tags) throws Exception {
        CompletableFuture<Object> click = later(() -> {
            button(panel, "Add Reference").doClick();
            return null;
        });
        List<String> offered = pick(tags);
        click.get();
        return offered;
    }
}
