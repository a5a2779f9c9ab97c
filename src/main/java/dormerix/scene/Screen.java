/*
 * Base menu screen, which also holds the current and pending screens. Items are stacked near the
 * bottom with one empty row beneath them, and the title sits at the top. prepare must run before
 * draw or handlePointer, since both rely on itemHeight and top. Subclasses override select, update
 * and draw. finished and the next link are exposed for whatever swaps screens when one ends.
 */
package dormerix.scene;

import dormerix.core.GameEngine;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.core.TextLayout;
import dormerix.graphics.Renderer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Screen
{
	private static Screen current;
	private static Screen pending;
	protected String title;
	protected String[] items;
	public int selected;
	public int top;
	public int itemHeight;
	protected float time;
	protected boolean finished;
	private Screen next;
	
	protected Screen(final String title, final String[] items) {
		this.title = title;
		this.items = items;
	}
	
	public static Screen getCurrent() {
		return Screen.current;
	}
	
	public static void setCurrent(final Screen screen) {
		Screen.current = screen;
	}
	
	public static Screen getPending() {
		return Screen.pending;
	}
	
	public static void setPending(final Screen screen) {
		Screen.pending = screen;
	}
	
	public void setParent(final Screen parent) {
		this.next = parent;
	}
	
	public Screen getNext() {
		return this.next;
	}
	
	public boolean isFinished() {
		return this.finished;
	}
	
	public boolean isBlocking() {
		return true;
	}
	
	public void prepare() {
		// Each row is 1.5 font lines tall. With a 16-pixel line that is 24 pixels, so three items
		// on a 320-high display put top at 320 - 4 * 24 = 224.
		this.itemHeight = GameEngine.mainFont.getLineHeight() * 3 / 2;
		this.top = GameEngine.screenHeight - (this.items.length + 1) * this.itemHeight;
	}
	
	public void update() {
	}
	
	public void tick(final float seconds) {
		this.time += seconds;
	}
	
	public void draw() {
		Renderer.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
		Renderer.setColor(0x102040);
		Renderer.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
		if (this.title != null) {
			TextLayout.drawText(this.title, GameEngine.screenWidth >> 1, this.itemHeight / 2, Graphics.TOP | Graphics.HCENTER, 0);
		}
		for (int i = 0; i < this.items.length; ++i) {
			if (i == this.selected) {
				Renderer.setColor(0x4070d0);
				Renderer.fillRect(0, this.top + i * this.itemHeight, GameEngine.screenWidth, this.itemHeight);
			}
			TextLayout.drawText(this.items[i], GameEngine.screenWidth >> 1, this.top + i * this.itemHeight + this.itemHeight / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
		}
	}
	
	public void handleKey(final KeyEvent event) {
		if (!event.pressed || this.items.length == 0) {
			return;
		}
		if (event.code == Canvas.UP) {
			// Adding the length before subtracting keeps the modulus non-negative, so UP from item
			// 0 wraps to the last item.
			this.selected = (this.selected + this.items.length - 1) % this.items.length;
		}
		else if (event.code == Canvas.DOWN) {
			this.selected = (this.selected + 1) % this.items.length;
		}
		else if (event.code == Canvas.FIRE) {
			this.select(this.selected);
		}
	}
	
	public boolean handlePointer(final PointerEvent event) {
		// Returns false for points outside the item rows, leaving them to the caller. Type 1 moves
		// the selection, and type 0 on the already selected row activates it.
		if (event.y < this.top || event.y >= this.top + this.items.length * this.itemHeight) {
			return false;
		}
		// With top 224 and 24-pixel rows, a point at y 260 gives (260 - 224) / 24 = 1, the second
		// item.
		final int index = (event.y - this.top) / this.itemHeight;
		if (event.type == 1) {
			this.selected = index;
		}
		else if (event.type == 0 && index == this.selected) {
			this.select(index);
		}
		return true;
	}
	
	public void close() {
	}
	
	public void onEnter() {
	}
	
	protected void select(final int index) {
	}
}
