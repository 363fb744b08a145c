// Stand-in for the minifc engine's application base: no language tables and no sound device.
package com.dorrenix.minifc.miniawt;

import com.dorrenix.minifc.gameengine.sprite.Sprite;

public abstract class Application
{
	/**
	 * Plays nothing: prints the name of the sound asked for.
	 */
	public static class Speaker
	{
		public void playSound(String sound)
		{
			playSound(sound, false);
		}
		
		public void playSound(String sound, boolean loop)
		{
			System.out.println("sound " + sound + (loop ? " (loop)" : ""));
		}
	}
	
	public static Speaker speaker = new Speaker();
	
	public Application()
	{
		Desktop.app = this;
	}
	
	/**
	 * There are no language tables: the text is given back as it is.
	 */
	public static String LT_TEXT(String key, String text)
	{
		return text;
	}
	
	public void onCreate()
	{
	}
	
	/**
	 * Shows the page of the template; a menu link of the templates does this.
	 */
	public abstract void gotoPage(String template);
	
	/**
	 * Called when the input pad closes.
	 */
	public abstract void onClose(Sprite pSender, String editContent, boolean valid, String data);
}
