/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

/** A module's right-click menus in the host's tree; the Lanmera module adds none. */
public class ENodeModuleMenus
{
}
