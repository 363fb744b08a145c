// Stand-in for the minifc engine's sprite: position, size, texture region, status and text; nothing is drawn.
package com.dorrenix.minifc.gameengine.sprite;

import com.dorrenix.minifc.gameengine.Group;
import com.dorrenix.minifc.gameengine.Texture;

public class Sprite extends Group
{
	public String  name;
	public int     x, y, width, height;
	public Texture texture;
	public Texture textureBright;            // drawn instead of texture while status is 1
	public int     u, v, regionWidth, regionHeight; // the texture region
	public int     status;
	public Object  userDefined;
	public String  text = "";
	public int     textSize;
	
	public Sprite(String theName)
	{
		name = theName;
	}
	
	public void setText(String newText)
	{
		text = newText;
	}
	
	/**
	 * The whole of the textures; the third texture is the engine's and is not kept by the stand-in.
	 */
	public void setTextures(Texture t, Texture tBright, Texture t3)
	{
		setTextures(t, tBright, t3, 0, 0, t == null ? 0 : t.width, t == null ? 0 : t.height);
	}
	
	public void setTextures(Texture t, Texture tBright, Texture t3, int theU, int theV, int w, int h)
	{
		texture       = t;
		textureBright = tBright;
		u             = theU;
		v             = theV;
		regionWidth   = w;
		regionHeight  = h;
	}
}
