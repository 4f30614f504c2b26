/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes a configuration file: integers lowest byte first, strings at a fixed width. */
public class LowestByteFirstOutputStream extends BufferedOutputStream
{
	public LowestByteFirstOutputStream(File file) throws FileNotFoundException
	{
		super(new FileOutputStream(file));
	}

	public void writeU8(int value) throws IOException
	{
		write(value & 0xFF);
	}

	public void writeU16(int value) throws IOException
	{
		writeU8(value);
		writeU8(value >> 8);
	}

	/** Cut to width bytes, or padded with zero bytes up to it; null writes only zeros. */
	public void writeString(String text, int width) throws IOException
	{
		byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.ISO_8859_1);
		for (int i = 0; i < width; i++)
			writeU8(i < bytes.length ? bytes[i] : 0);
	}
}
