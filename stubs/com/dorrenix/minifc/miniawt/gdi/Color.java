// Stand-in for the minifc engine's colours: nothing is drawn, a colour is its 0xRRGGBB value.
package com.dorrenix.minifc.miniawt.gdi;

public class Color
{
	public static int getColor(int r, int g, int b)
	{
		return (r << 16) | (g << 8) | b;
	}
}
