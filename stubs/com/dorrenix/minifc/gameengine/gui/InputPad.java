// Stand-in for the minifc engine's input pad: nothing is drawn. It prints its title when it opens; the
// host's typed text or cancel closes it.
package com.dorrenix.minifc.gameengine.gui;

import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.Window;

public class InputPad
{
	private static boolean  open;
	private static String   data;
	private static Sprite   sender;
	private static String   text;
	private static int      maxLength;
	
	/**
	 * The pad's colour and art are the engine's; nothing is drawn, so the stand-in keeps none of them.
	 */
	public static void init(String base, int backColor, String padImage, String buttonImage, String bigButtonImage)
	{
	}
	
	public static void getUserInput(Window theOwner, String theData, Sprite theSender, String theText,
			String title, int theMaxLength, boolean flag)
	{
		open      = true;
		data      = theData;
		sender    = theSender;
		text      = theText;
		maxLength = theMaxLength;
		System.out.println(title);
	}
	
	/**
	 * OK with the typed text (at most maxLength characters kept), or cancel, which keeps the text given.
	 */
	public static void close(String typed, boolean valid)
	{
		if (!open)
			return;
		
		open = false;
		if (valid)
			text = (typed.length() > maxLength) ? typed.substring(0, maxLength) : typed;
		Desktop.app.onClose(sender, text, valid, data);
	}
}
