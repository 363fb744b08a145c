/*
 * performTransition places a page above its spot and adds this class as the page's animator.
 * animate brings y back toward 0 and gives false once y gets there.
 */
package com.dorrenix.smartbunny._gamebase.pagetransition;

import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.Window;
import com.dorrenix.smartbunny._gamebase.GenericPage;

/**
 * The entry effect of a page: with DROP_IN it starts above its place and covers half the distance
 * left each frame.
 */
public class PageTransition implements Window.Animator
{
	public static final int DROP_IN = 1; // any other mode has no effect
	
	private static final int DROP_HEIGHT = 64; // virtual pixels
	
	public static void performTransition(GenericPage page, int mode)
	{
		if (mode == DROP_IN)
		{
			page.y = -Desktop.virtualToDesktop(DROP_HEIGHT);
			page.addAnimator(new PageTransition());
		}
	}
	
	public boolean animate(Window page, float time)
	{
		// This uses integer halving and ignores time. From -64, y goes -32, -16, -8, -4, -2, -1,
		// 0, so the drop ends after seven calls, however long the frames are.
		page.y /= 2;
		return page.y != 0;
	}
}
