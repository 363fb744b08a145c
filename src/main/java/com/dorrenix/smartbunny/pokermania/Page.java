/*
 * Customizes app pages by template name. On load, a score board template gets a three-column
 * name/score/date table, then every page runs its transition. Each frame, the main entry template
 * resizes its menu text from accumulated time.
 */
package com.dorrenix.smartbunny.pokermania;

import com.dorrenix.minifc.gameengine.logic.ScoreBoard;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.smartbunny._gamebase.GenericPage;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

public class Page extends GenericPage {
	Page(App parentApp) {
		super(parentApp);
	}

	// Animates the main menu text size on the main entry page
	@Override
	public void preRender(float frameTime) {
		if(getTemplateName().indexOf("MainEntry") != -1){
			MiscUtil.changeSpriteTextSize(this.getScene("MainMenu"), 16, elapsedTime);
			// Time advances after the resize, so the first frame uses zero.
			elapsedTime += frameTime;
		}
	}

	@Override
	public void templateOnLoad() {
		super.templateOnLoad();
		if (getTemplateName().indexOf("ScoreBoard.txt") != -1) {
			String[] column = {"name", "score", "date"};
			String[] columnTitle = {
					Application.LT_TEXT("NAME", "Name"), 
					Application.LT_TEXT("SCORE", "Score"),
					Application.LT_TEXT("DATE", "Date")};
			int[] columnWidth = {120, 80, 100}; 
			ScoreBoard.initDisplay(this.getSprite("sptScoreBoard"), 3, column, columnTitle, columnWidth, null, null);
		}
		// Runs for every template, after any score board setup.
		PageTransition.performTransition(this, pApp.transitionMode);
	}

	/**
	 * Static and never reset, so every Page shares it and the animation continues across page
	 * loads.
	 */
	private static float elapsedTime = 0;
}
