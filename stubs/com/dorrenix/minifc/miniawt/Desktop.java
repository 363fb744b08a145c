// Stand-in for the minifc engine's desktop and host. The engine that loads the game is not rebuilt: this
// host creates the application, then reads commands from standard input, one a line, and runs frames
// after each (see the README).
package com.dorrenix.minifc.miniawt;

import com.dorrenix.minifc.gameengine.gui.InputPad;
import com.dorrenix.minifc.gameengine.sprite.Sprite;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

public class Desktop
{
	public static int         scaling = 65536;       // 16.16 fixed point, 65536 = 1:1
	public static Window      window;                // the window on show
	public static Application app;
	
	static Vector windows = new Vector();
	
	private static final String APP_CLASS          = "com.dorrenix.smartbunny.pokermania.App";
	private static final float  FRAME_TIME         = 0.04f;
	private static final int    FRAMES_PER_COMMAND = 10;
	private static final int    MAX_MORE_FRAMES    = 750; // while the window asks for continuous frames
	
	public static int virtualToDesktop(int v)
	{
		return (int)(((long)v * scaling) >> 16);
	}
	
	public static void main(String[] args) throws Exception
	{
		Application theApp = (Application)Class.forName(APP_CLASS).getConstructor().newInstance();
		theApp.onCreate();
		runFrames(FRAMES_PER_COMMAND);
		
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
		{
			line = line.trim();
			int    space   = line.indexOf(' ');
			String command = (space < 0) ? line : line.substring(0, space);
			String arg     = (space < 0) ? "" : line.substring(space + 1).trim();
			int    frames  = FRAMES_PER_COMMAND;
			
			if (command.equals("goto"))
				theApp.gotoPage(arg);
			else if (command.equals("tap"))
			{
				Sprite s = window.findVisibleSprite(arg);
				if (s != null)
					window.tap(s);
				else
					System.err.println("no visible sprite " + arg);
			}
			else if (command.equals("key"))
				window.keyPressed(arg);
			else if (command.equals("type"))
				InputPad.close(arg, true);
			else if (command.equals("cancel"))
				InputPad.close("", false);
			else if (command.equals("wait"))
				frames = Math.round(Float.parseFloat(arg) / FRAME_TIME);
			else if (command.equals("show"))
				window.print(System.out);
			else if (command.length() != 0 && !command.startsWith("#"))
				System.err.println("unknown command " + line);
			
			runFrames(frames);
		}
		
		for (int i = 0; i < windows.size(); ++i)
			((Window)windows.elementAt(i)).onDestroy();
	}
	
	/**
	 * Runs count frames on the window on show, then more while it asks for continuous frames.
	 */
	public static void runFrames(int count)
	{
		for (int i = 0; i < count || (window.continuous && i < count + MAX_MORE_FRAMES); ++i)
			window.frame(FRAME_TIME);
	}
}
