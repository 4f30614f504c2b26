/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

/** The bit a module sets in the device's module map. */
public enum ModuleBitEnum
{
	BIT_LANMERA_SLAVE
}
