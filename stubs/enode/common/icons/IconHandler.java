/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.icons;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** The host's icons; here blank placeholders of the asked size. */
public enum IconHandler
{
	Warning;

	public ImageIcon newSize(int width, int height)
	{
		return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), name());
	}
}
