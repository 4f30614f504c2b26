/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

import java.util.ArrayList;

/** The processor types a device can have. */
public enum ENodeDeviceProcessorType
{
	ARM,
	X86;

	public static ArrayList<String> getAllNames()
	{
		ArrayList<String> names = new ArrayList<>();
		for (ENodeDeviceProcessorType type : values())
			names.add(type.name());
		return names;
	}
}
