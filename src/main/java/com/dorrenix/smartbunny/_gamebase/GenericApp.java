/*
 * Holds the game's two windows, the canvas and the page, together with the score, the play time
 * and the trial's move count that every page shares. onCreate readies both windows before going to
 * MainEntry.txt. gotoPage picks a window by the template's name, unloads the window on show, loads
 * the template into the chosen window and makes that window Desktop.window.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

/**
 * Starts the game and switches its pages: GameCanvas.txt is shown in the canvas, any other template in
 * the page. It counts the moves of the trial; once maxTrialAction moves are made the game ends.
 */
public abstract class GenericApp extends Application
{
	public GenericPage   pPage;
	public GenericCanvas pCanvas;
	public String        guiBase        = "/gui/"; // where the art is found
	public int           score;
	public float         playTime;                // seconds of the game in play
	public int           transitionMode = PageTransition.DROP_IN;
	public boolean       reenterByGotoPage;       // going to the template on show loads it anew
	public int           maxTrialAction;          // moves of the trial
	
	private int actionCount;
	
	/**
	 * Ends the game in play; the canvas gives the reason when its message box closes.
	 */
	public abstract void exitGame(int reason);
	
	public void onCreate()
	{
		pPage.onCreate();
		pCanvas.onCreate();
		// Both windows are set up first, because gotoPage may load either of them.
		gotoPage("MainEntry.txt");
	}
	
	public void gotoPage(String template)
	{
		// Any name that merely contains GameCanvas.txt, for example one with a folder in front,
		// goes to the canvas.
		GenericPage page = (template.indexOf("GameCanvas.txt") != -1) ? pCanvas : pPage;
		
		if (Desktop.window != null)
		{
			// Going to the template already on show does nothing unless reenterByGotoPage is set.
			if (Desktop.window == page && template.equals(page.getTemplateName()) && !reenterByGotoPage)
				return;
			Desktop.window.unloadTemplate();
		}
		page.loadTemplate(template);
		Desktop.window = page;
	}
	
	public void quitToPage(String template)
	{
		// The game is ended before leaving, so moves made after this are not counted.
		pCanvas.stopCanvas();
		gotoPage(template);
	}
	
	/**
	 * Counts a move of the game in play.
	 */
	public void updateActionCounter()
	{
		// Moves made before a game starts, or after stopCanvas(true), are not counted.
		if (pCanvas.isGameInitialized)
			++actionCount;
	}
	
	public boolean reachedMaxActionCount()
	{
		// If maxTrialAction is left at 0, this is true from the start.
		return actionCount >= maxTrialAction;
	}
}
