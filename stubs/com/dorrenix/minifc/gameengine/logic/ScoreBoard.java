// Stand-in for the minifc engine's score board: real logic, kept in memory for the run.
package com.dorrenix.minifc.gameengine.logic;

import com.dorrenix.minifc.gameengine.sprite.Sprite;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

public class ScoreBoard
{
	private static final String[] KEYS       = {"name", "score", "date"};
	private static final int      CHAR_WIDTH = 10; // pixels of a character of the table
	
	private static int    maxEntries;
	private static Vector entries = new Vector(); // String[] of KEYS, best first
	
	public static void init(int max)
	{
		maxEntries = max;
		entries.removeAllElements();
	}
	
	private static int scoreAt(int i)
	{
		return Integer.parseInt(((String[])entries.elementAt(i))[1]);
	}
	
	/**
	 * True while the list has room, or when the score beats the lowest.
	 */
	public static boolean willBeInHighScoreList(int score)
	{
		return entries.size() < maxEntries || score > scoreAt(entries.size() - 1);
	}
	
	/**
	 * The last two arguments are the engine's; the stand-in doesn't use them.
	 */
	public static void addNewScore(String name, int score, Object extra1, Object extra2)
	{
		int i = 0;
		while (i < entries.size() && scoreAt(i) >= score)
			++i;
		
		entries.insertElementAt(new String[] {name, "" + score,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date())}, i);
		if (entries.size() > maxEntries)
			entries.setSize(maxEntries);
	}
	
	/**
	 * Writes the table as the sprite's text: the titles, then a line an entry; the last two arguments
	 * are the engine's and are not used here.
	 */
	public static void initDisplay(Sprite sprite, int columns, String[] keys, String[] titles, int[] widths,
			Object extra1, Object extra2)
	{
		StringBuffer table = new StringBuffer();
		appendLine(table, columns, titles, widths);
		
		for (int i = 0; i < entries.size(); ++i)
		{
			String[] entry = (String[])entries.elementAt(i);
			String[] cells = new String[columns];
			for (int c = 0; c < columns; ++c)
				cells[c] = entry[Arrays.asList(KEYS).indexOf(keys[c])];
			appendLine(table, columns, cells, widths);
		}
		sprite.setText(table.toString());
	}
	
	private static void appendLine(StringBuffer table, int columns, String[] cells, int[] widths)
	{
		if (table.length() != 0)
			table.append('\n');
		for (int c = 0; c < columns; ++c)
		{
			table.append(cells[c]);
			for (int n = cells[c].length(); c < columns - 1 && n < widths[c] / CHAR_WIDTH; ++n)
				table.append(' ');
		}
	}
}
