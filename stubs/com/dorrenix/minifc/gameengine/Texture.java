// Stand-in for the minifc engine's texture: the image's name and size, read with ImageIO; no pixels are kept.
package com.dorrenix.minifc.gameengine;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class Texture
{
	public String name;
	public int    width;
	public int    height;
	
	public Texture(String base, String fileName) throws IOException
	{
		InputStream in = Texture.class.getResourceAsStream(base + fileName);
		if (in == null)
			throw new IOException("no image " + base + fileName);
		
		BufferedImage image = ImageIO.read(in);
		in.close();
		
		name   = fileName;
		width  = image.getWidth();
		height = image.getHeight();
	}
	
	public void resize(int newWidth, int newHeight)
	{
		width  = newWidth;
		height = newHeight;
	}
}
