/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import enode.common.events.ENodeModuleEventHandler;
import enode.common.interfac.ENodeModuleClientServerType;
import enode.common.interfac.IENodeModule;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.function.Supplier;

import javax.swing.JOptionPane;

/** The host's questions to the user, and its way to find a module's texts. */
public final class ENodeLocaliser
{
	private ENodeLocaliser()
	{
	}

	/** Asks whether the new module is a client or a server; null when the user cancels. */
	public static ENodeModuleClientServerType askNewApplicationServer(IENodeModule module,
			ENodeModuleEventHandler eventHandler, Component parent)
	{
		String[] options = {"Client", "Server", "Cancel"};
		int answer = JOptionPane.showOptionDialog(parent, "Run " + module.getENodeModuleInformation().getMenuName()
				+ " as a client or as a server?", "New module", JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		return answer == 0 ? ENodeModuleClientServerType.CLIENT
				: answer == 1 ? ENodeModuleClientServerType.SERVER : null;
	}

	/** Asks, the first time it is called only, whether changing a mapped point may drop its mappings. */
	public static Supplier<Boolean> askChangingPointRemovesMappingSupplier()
	{
		return new Supplier<Boolean>()
		{
			private Boolean answer;

			@Override
			public Boolean get()
			{
				if (answer == null)
					answer = JOptionPane.showConfirmDialog(null,
							"Changing the point's type removes its mappings. Continue?", "Mapped point",
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
				return answer;
			}
		};
	}

	/** Finds the bundle of that name in the package of the subclass. */
	public static class ENodeBundleLocator
	{
		private final String name;

		public ENodeBundleLocator(String name)
		{
			this.name = name;
		}

		public ResourceBundle getBundle()
		{
			return ResourceBundle.getBundle(getClass().getPackageName() + "." + name);
		}
	}
}
