// Stand-in for the minifc engine's scene graph node: visibility, a parent and ordered children.
package com.dorrenix.minifc.gameengine;

import java.util.Vector;

public class Group
{
	public boolean visible = true;
	public Group   parent;
	public Vector  children = new Vector(); // drawn in this order: the last one on top
	
	public void addChild(Group child)
	{
		child.parent = this;
		children.addElement(child);
	}
}
