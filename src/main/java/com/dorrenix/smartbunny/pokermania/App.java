package com.dorrenix.smartbunny.pokermania;

import com.dorrenix.minifc.gameengine.gui.InputPad;
import com.dorrenix.minifc.gameengine.logic.ScoreBoard;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.gdi.Color;
import com.dorrenix.smartbunny._gamebase.GenericApp;
import com.dorrenix.smartbunny._gamebase.GenericCanvas;

public class App extends GenericApp
{
	public void exitGame(int reason)
	{		
		// The end of the trial and reason 0 never ask for a name, and neither does a zero score or
		// one that would not enter the six-entry high-score list.
		if (reason != GenericCanvas.EXIT_TRIAL_OVER && 
			reason != 0 &&
			score > 0 && 
			ScoreBoard.willBeInHighScoreList(score))
		{
			InputPad.getUserInput(pCanvas, "SCORE_BOARD", null, "", 
					Application.LT_TEXT("ENTER_NAME", "Please enter your name"), 10, 
					false); // limited to 10 characters
		}
		else
		{						
			quitToPage("MainEntry.txt");
		}			
	}
	
	/**
	 * Called when the input pad closes. Only a confirmed, non-empty name records the score;
	 * cancelling or an empty name goes back to the main entry page.
	 */
	public void onClose(Sprite pSender, String editContent, boolean valid, String data)
	{
		if (valid && editContent.length() != 0)
		{
			ScoreBoard.addNewScore(editContent, score, null, null);
			quitToPage("ScoreBoard.txt");
		}
		else
			quitToPage("MainEntry.txt");
	}
	
	public void onCreate()
	{
		pPage   = new Page(this);
		pCanvas = new Canvas(this);
		
		// initialize the score board
		ScoreBoard.init(6); // max 6 scores
		
		// initialize the input pad
		InputPad.init(guiBase, Color.getColor(40, 40, 40),
				"inputpad.gif", "btn.gif", "btnBig.gif");
		
		super.onCreate();		
	}
	
	public App()
	{
		reenterByGotoPage = true;
		
		// limit the maximum number of moves for trial version
		maxTrialAction = 20;
	}		
}
