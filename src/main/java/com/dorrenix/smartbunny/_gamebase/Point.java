/*
 * A pair of ints that getNumbersFrom1616 fills from one packed value.
 */
package com.dorrenix.smartbunny._gamebase;

public class Point
{
	public int x;
	public int y;
}
