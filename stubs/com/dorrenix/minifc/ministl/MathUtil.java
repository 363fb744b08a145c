// Stand-in for the minifc engine's math helpers: hands on to java.util.Random and Math.
package com.dorrenix.minifc.ministl;

import java.util.Random;

public class MathUtil
{
	private static Random random = new Random();
	
	/**
	 * A random number from min to max, both included.
	 */
	public static int random(int min, int max)
	{
		return min + random.nextInt(max - min + 1);
	}
	
	public static void resetRandomSeed()
	{
		random.setSeed(System.nanoTime());
	}
	
	public static float sin(float angle)
	{
		return (float)Math.sin(angle);
	}
}
