/*
 * Gives each window of the game a link back to the GenericApp whose state all pages share.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.miniawt.Window;

/**
 * A page of the game: a window that knows its application.
 */
public class GenericPage extends Window
{
	public GenericApp pApp;
	
	public GenericPage(GenericApp app)
	{
		pApp = app;
	}
}
