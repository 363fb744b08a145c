/*
 * Small shared helpers: drawing order within a group, packing two numbers into one int and reading
 * them back through Point, and a pulsing menu text size.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.Group;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.ministl.MathUtil;

import java.util.Vector;

public class MiscUtil
{
	/**
	 * Puts the group last among its parent's children, so that it is drawn on top.
	 */
	public static void bringToTop(Group group)
	{
		Vector children = group.parent.children;
		// Removing the group first keeps it from being listed twice.
		children.removeElement(group);
		children.addElement(group);
	}
	
	/**
	 * hi in the upper 16 bits, lo in the lower 16.
	 */
	public static int putNumbersTo1616(int hi, int lo)
	{
		// Only the low 16 bits of lo survive. For example, hi 3 and lo 5 give 0x00030005 = 196613.
		return (hi << 16) | (lo & 0xFFFF);
	}
	
	/**
	 * Reads an Integer made by putNumbersTo1616: hi into x, lo into y.
	 */
	public static void getNumbersFrom1616(Object value, Point point)
	{
		int v = ((Integer)value).intValue();
		// The arithmetic shift keeps the sign of hi, but lo always comes back in 0..65535, so a
		// negative lo returns as lo + 65536.
		point.x = v >> 16;
		point.y = v & 0xFFFF;
	}
	
	/**
	 * Pulses the text size of the scene's sprites around size, by 2 either way, with the time.
	 */
	public static void changeSpriteTextSize(SceneSprite scene, int size, float time)
	{
		// All children get the same size. A size of 16 gives sizes from 14 to 18.
		int textSize = size + Math.round(2 * MathUtil.sin(time * 4));
		
		for (int i = 0; i < scene.children.size(); ++i)
			((Sprite)scene.children.elementAt(i)).textSize = textSize;
	}
}
