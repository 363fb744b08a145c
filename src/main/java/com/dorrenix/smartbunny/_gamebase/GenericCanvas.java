/*
 * Runs the game's window on top of GenericPage. startCanvas and stopCanvas turn continuous frames
 * on and off, and stopCanvas(true) also marks the game as over, which stops GenericApp from
 * counting moves. showMessageBox shows sceneMsgBox with the focus on its OK. focusItemActivated
 * then hides the box and passes exitReason to the app's exitGame, so a box must be shown before
 * its OK is used. _handleKeyboard reads and clears the pending key once per frame and walks the
 * focus through sceneGame.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.ImageWarehouse;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;

/**
 * The window the game runs in: frames while it asks for them, the message box that ends a game, sounds,
 * the frame rate and the keypad.
 */
public class GenericCanvas extends GenericPage implements SceneSprite.FocusItemActiveListener
{
	public static final int EXIT_GAME_OVER  = 1; // lets a good score be recorded
	public static final int EXIT_TRIAL_OVER = 4;
	
	public boolean        isGameInitialized;
	public SceneSprite    sceneGame;
	public SceneSprite    sceneHelp;
	public SceneSprite    sceneMsgBox;
	public Sprite         sptScore;
	public ImageWarehouse imageWarehouse = new ImageWarehouse();
	
	private int   exitReason; // given to exitGame when the message box closes
	private int   fpsFrames;
	private float fpsTime;
	
	public GenericCanvas(GenericApp app)
	{
		super(app);
	}
	
	/**
	 * With true, frames keep coming one after another.
	 */
	public void startCanvas(boolean isContinuous)
	{
		continuous = isContinuous;
	}
	
	/**
	 * Stops the frames; with endGame the game is over too.
	 */
	public void stopCanvas(boolean endGame)
	{
		continuous = false;
		if (endGame)
			isGameInitialized = false;
	}
	
	public void stopCanvas()
	{
		stopCanvas(true);
	}
	
	public void useCustomFocusBox()
	{
		customFocusBox = true;
	}
	
	/**
	 * Shows the text with an OK that ends the game; style is the box's kind, and this game has one.
	 */
	public void showMessageBox(String text, String soundKey, int style)
	{
		// Every box ends as a game over unless the caller sets exitReason again after this call.
		exitReason = EXIT_GAME_OVER;
		
		sceneMsgBox.getSprite("txtMessage").setText(text);
		sceneMsgBox.visible = true;
		focus(sceneMsgBox, sceneMsgBox.getSprite("sptOK"));
		playSound(soundKey);
	}
	
	public void showTrialOverMsgBox()
	{
		showMessageBox(Application.LT_TEXT("TRIAL_OVER", 
				"The trial is over after " + pApp.maxTrialAction + " moves."), "TRIAL_OVER", 0);
		// This must come after showMessageBox, which would otherwise overwrite it with
		// EXIT_GAME_OVER.
		exitReason = EXIT_TRIAL_OVER;
	}
	
	public void focusItemActivated(SceneSprite scene, Sprite item)
	{
		// Any other scene or item is ignored here.
		if (scene == sceneMsgBox && item.name.equals("sptOK"))
		{
			sceneMsgBox.visible = false;
			pApp.exitGame(exitReason);
		}
	}
	
	public void playSound(String key)
	{
		playSound(key, false);
	}
	
	public void playSound(String key, boolean loop)
	{
		Application.speaker.playSound(getSound(key), loop);
	}
	
	/**
	 * The sounds are named by their keys.
	 */
	public String getSound(String key)
	{
		return key;
	}
	
	/**
	 * Prints the frame rate once a second of frame time.
	 */
	public void printFPS()
	{
		// At 0.04 s a frame the time sum reaches a second after about 25 frames, and
		// Math.round(frames / time) prints 25. Both sums then restart from zero.
		++fpsFrames;
		fpsTime += frameTime;
		if (fpsTime >= 1.0f)
		{
			System.out.println("FPS: " + Math.round(fpsFrames / fpsTime));
			fpsFrames = 0;
			fpsTime   = 0;
		}
	}
	
	/**
	 * LEFT, RIGHT, UP and DOWN move the focus of sceneGame to the nearest other visible sprite with a
	 * size that lies that way; FIRE acts on the focused sprite as a tap does.
	 */
	protected void _handleKeyboard(float time)
	{
		// The key is read and cleared first, so each press acts only once, even when input is off
		// and the press is dropped.
		String k = key;
		key = null;
		if (k == null || !userInputEnabled)
			return;
		
		Sprite focused = sceneGame.focusedItem;
		if (k.equals("FIRE"))
		{
			if (focused != null)
				tap(focused);
			return;
		}
		
		// from the focused sprite's centre, or from the corner of the scene
		int cx = (focused == null) ? 0 : focused.x + focused.width  / 2;
		int cy = (focused == null) ? 0 : focused.y + focused.height / 2;
		
		Sprite next    = null;
		int    nearest = Integer.MAX_VALUE;
		
		for (int i = 0; i < sceneGame.children.size(); ++i)
		{
			Sprite s = (Sprite)sceneGame.children.elementAt(i);
			// Hidden sprites and sprites with no size never take the focus. With nothing focused,
			// every key other than FIRE, not only the four directions, goes to the sprite nearest
			// the scene's origin.
			if (s == focused || !s.visible || s.width == 0 || s.height == 0 || 
				(focused != null && !liesBeyond(k, s, focused)))
				continue;
			
			// Distance is the sum of the x and y gaps between the centres. For example, centres
			// (10, 10) and (40, 30) are 30 + 20 = 50 apart.
			int distance = Math.abs(s.x + s.width / 2 - cx) + Math.abs(s.y + s.height / 2 - cy);
			// The test is strictly less than, so on a tie the earlier child wins.
			if (distance < nearest)
			{
				nearest = distance;
				next    = s;
			}
		}
		
		// When nothing lies that way, the focus stays where it is.
		if (next != null)
			focus(sceneGame, next);
	}
	
	/**
	 * True when s lies wholly past the edge of focused that the key points to.
	 */
	private static boolean liesBeyond(String k, Sprite s, Sprite focused)
	{
		// Touching edges count: a sprite whose right edge is at focused.x lies to the left. Any
		// key other than the four gives false, so from a focused sprite it moves nothing.
		return k.equals("LEFT")  ? s.x + s.width  <= focused.x :
			   k.equals("RIGHT") ? s.x >= focused.x + focused.width :
			   k.equals("UP")    ? s.y + s.height <= focused.y :
			   k.equals("DOWN") && s.y >= focused.y + focused.height;
	}
}
