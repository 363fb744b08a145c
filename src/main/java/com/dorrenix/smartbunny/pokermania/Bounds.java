/*
 * Holds a rectangle as four public mutable int edges; nothing checks that left ≤ right or top ≤
 * bottom.
 */
package com.dorrenix.smartbunny.pokermania;

//Simple bounding box
final class Bounds {
    public int left, top, right, bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
