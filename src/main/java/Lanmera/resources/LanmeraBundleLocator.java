/*
 * Creates a single shared locator for the resource bundle named BundleLanmera and exposes that
 * bundle through a static accessor.
 */
package Lanmera.resources;

import enode.common.generic.ENodeLocaliser;

import java.util.ResourceBundle;

public class LanmeraBundleLocator extends ENodeLocaliser.ENodeBundleLocator
{
	private static final LanmeraBundleLocator	_instance	= new LanmeraBundleLocator();

	private LanmeraBundleLocator()
	{
		super("BundleLanmera");
	}

	public static ResourceBundle getResourceBundle()
	{
		return _instance.getBundle();
	}
}
