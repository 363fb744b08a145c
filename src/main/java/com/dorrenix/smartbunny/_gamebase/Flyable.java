/*
 * Shows a text on the given sprite at a point and lifts it RISE virtual pixels over LIFE_TIME
 * seconds. start begins the flight, flying must then get each frame's seconds, and it hides the
 * sprite once the time is used up.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Desktop;

/**
 * A text that rises from where it starts and hides again after a short while.
 */
public class Flyable
{
	private static final float LIFE_TIME = 1.0f; // seconds on show
	private static final int   RISE      = 32;   // virtual pixels risen over its life
	
	public Sprite pGrp;
	
	private float timeLeft;
	private int   startY;
	
	public Flyable(Sprite sprite)
	{
		pGrp = sprite;
		pGrp.visible = false;
	}
	
	public void start(int x, int y, String text)
	{
		pGrp.x = x;
		pGrp.y = y;
		pGrp.setText(text);
		pGrp.visible = true;
		
		startY   = y;
		timeLeft = LIFE_TIME;
	}
	
	public void flying(float time)
	{
		if (!pGrp.visible)
			return;
		
		timeLeft -= time;
		// If virtualToDesktop(32) gives 32, then 0.25 s in leaves timeLeft at 0.75 and puts y at
		// startY - (int)(32 * 0.25 / 1) = startY - 8.
		pGrp.y = startY - (int)(Desktop.virtualToDesktop(RISE) * (LIFE_TIME - timeLeft) / LIFE_TIME);
		pGrp.visible = timeLeft > 0;
	}
}
