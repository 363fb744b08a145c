// Stand-in for the minifc engine's image store: every request reads the image anew, so no texture
// carries the resizing of an earlier game.
package com.dorrenix.minifc.gameengine;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ImageWarehouse
{
	/**
	 * The flag is the engine's; the stand-in keeps no images, so it changes nothing here.
	 */
	public Texture getTexture(String base, String fileName, boolean flag)
	{
		try
		{
			return new Texture(base, fileName);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
