// Stand-in for the minifc engine's scene: a sprite holding sprites. The templates that would fill it are
// not written, so a sprite is created, empty and visible, the first time it is asked for by name.
package com.dorrenix.minifc.gameengine.sprite;

public class SceneSprite extends Sprite
{
	/**
	 * Gets the activation of the scene's items in place of the window's pointer handling.
	 */
	public interface FocusItemActiveListener
	{
		void focusItemActivated(SceneSprite scene, Sprite item);
	}
	
	public Sprite                  focusedItem;
	public FocusItemActiveListener pFocusItemActiveListener;
	
	public SceneSprite(String theName)
	{
		super(theName);
	}
	
	public Sprite getSprite(String spriteName)
	{
		Sprite s = findChild(spriteName);
		if (s == null)
		{
			s = new Sprite(spriteName);
			addChild(s);
		}
		return s;
	}
	
	public Sprite findChild(String spriteName)
	{
		for (int i = 0; i < children.size(); ++i)
		{
			Sprite s = (Sprite)children.elementAt(i);
			if (s.name.equals(spriteName))
				return s;
		}
		return null;
	}
}
