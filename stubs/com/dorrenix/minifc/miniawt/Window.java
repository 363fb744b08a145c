// Stand-in for the minifc engine's window: one template at a time, its scenes and sprites, frames and input.
// Nothing is drawn. The templates are engine scenes and are not written: a scene or sprite is created,
// empty and visible, the first time it is asked for by name.
package com.dorrenix.minifc.miniawt;

import com.dorrenix.minifc.gameengine.Group;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;

import java.io.PrintStream;
import java.util.Vector;

public class Window
{
	/**
	 * Runs each frame before preRender while it returns true.
	 */
	public interface Animator
	{
		boolean animate(Window window, float time);
	}
	
	public boolean userInputEnabled = true;
	public boolean continuous;      // asks the desktop for one frame after another
	public int     x, y;            // position on the desktop
	public String  key;             // the last key, till the window's own keyboard handling takes it
	
	protected boolean customFocusBox; // focused sprites show bright (status 1)
	protected float   frameTime;      // length of the frame being run
	
	private String      templateName = "";
	private SceneSprite root         = new SceneSprite("");
	private Sprite      pickedSprite;
	private Vector      animators    = new Vector();
	
	public Window()
	{
		Desktop.windows.addElement(this);
	}
	
	public String getTemplateName()
	{
		return templateName;
	}
	
	public void loadTemplate(String name)
	{
		templateName = name;
		root         = new SceneSprite("");
		templateOnLoad();
	}
	
	public void unloadTemplate()
	{
		templateOnUnload();
		templateName = "";
	}
	
	public SceneSprite getScene(String name)
	{
		SceneSprite scene = (SceneSprite)root.findChild(name);
		if (scene == null)
		{
			scene = new SceneSprite(name);
			root.addChild(scene);
		}
		return scene;
	}
	
	/**
	 * A sprite of any scene of the window; one that no scene holds is created in the window itself.
	 */
	public Sprite getSprite(String name)
	{
		for (int i = 0; i < root.children.size(); ++i)
		{
			Sprite s     = (Sprite)root.children.elementAt(i);
			Sprite found = (s instanceof SceneSprite) ? ((SceneSprite)s).findChild(name) : null;
			if (found != null)
				return found;
		}
		return root.getSprite(name);
	}
	
	/**
	 * A sprite that is visible, in a visible scene, or null.
	 */
	public Sprite findVisibleSprite(String name)
	{
		return findVisibleSprite(root, name);
	}
	
	private Sprite findVisibleSprite(Group group, String name)
	{
		for (int i = 0; i < group.children.size(); ++i)
		{
			Sprite s = (Sprite)group.children.elementAt(i);
			Sprite found = !s.visible ? null : (s instanceof SceneSprite) ? findVisibleSprite(s, name) :
				s.name.equals(name) ? s : null;
			if (found != null)
				return found;
		}
		return null;
	}
	
	public Sprite getCurrentPickedSprite()
	{
		return pickedSprite;
	}
	
	public void addAnimator(Animator animator)
	{
		animators.addElement(animator);
	}
	
	public void frame(float time)
	{
		frameTime = time;
		for (int i = animators.size() - 1; i >= 0; --i)
		{
			if (!((Animator)animators.elementAt(i)).animate(this, time))
				animators.removeElementAt(i);
		}
		preRender(time);
		postRender(time);
		if (!continuous)
			doIdleTask(time);
	}
	
	public void focus(SceneSprite scene, Sprite s)
	{
		if (customFocusBox)
		{
			if (scene.focusedItem != null)
				scene.focusedItem.status = 0;
			s.status = 1;
		}
		scene.focusedItem = s;
	}
	
	/**
	 * The pointer on a sprite: its scene's listener gets it, or else the window while user input is enabled.
	 */
	public void tap(Sprite s)
	{
		SceneSprite scene = (SceneSprite)s.parent;
		if (scene.pFocusItemActiveListener == null && !userInputEnabled)
			return;
		
		pickedSprite = s;
		focus(scene, s);
		if (scene.pFocusItemActiveListener != null)
			scene.pFocusItemActiveListener.focusItemActivated(scene, s);
		else
			handleCanvasMouseEvent(this, s.x, s.y, 0);
	}
	
	/**
	 * FIRE activates the focused item of a visible scene that has a listener; any other key waits in key.
	 */
	public void keyPressed(String k)
	{
		for (int i = 0; k.equals("FIRE") && i < root.children.size(); ++i)
		{
			Sprite s = (Sprite)root.children.elementAt(i);
			if (s.visible && s instanceof SceneSprite && ((SceneSprite)s).pFocusItemActiveListener != null &&
				((SceneSprite)s).focusedItem != null)
			{
				tap(((SceneSprite)s).focusedItem);
				return;
			}
		}
		key = k;
	}
	
	/**
	 * The template's name, then each visible sprite with its text, or its texture, region and status.
	 */
	public void print(PrintStream out)
	{
		out.println(templateName);
		print(out, root);
	}
	
	private void print(PrintStream out, Group group)
	{
		for (int i = 0; i < group.children.size(); ++i)
		{
			Sprite s = (Sprite)group.children.elementAt(i);
			if (!s.visible)
				continue;
			if (s instanceof SceneSprite)
				print(out, s);
			else if (s.text.length() != 0)
				out.println(s.name + " \"" + s.text + "\"");
			else if (s.texture != null)
				out.println(s.name + " " + s.texture.name + " " + s.u + "," + s.v + " " +
					s.regionWidth + "x" + s.regionHeight + " status " + s.status);
			else
				out.println(s.name + (s.status != 0 ? " status " + s.status : ""));
		}
	}
	
	public void templateOnLoad()
	{
	}
	
	public void templateOnUnload()
	{
	}
	
	public void preRender(float time)
	{
	}
	
	public void postRender(float time)
	{
	}
	
	public void doIdleTask(float time)
	{
	}
	
	public void onCreate()
	{
	}
	
	public void onDestroy()
	{
	}
	
	public void handleCanvasMouseEvent(Window pSender, int x, int y, int mode)
	{
	}
}
