/*
 * Toggles an on-screen frames-per-second counter with the pound key. When enabled, it draws the
 * counter right-aligned at the top edge.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextLayout;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Overlay
{
	public static boolean enabled;
	
	public static void onKey(final int keyCode) {
		if (keyCode == Canvas.KEY_POUND) {
			Overlay.enabled = !Overlay.enabled;
		}
	}
	
	public static void draw() {
		if (Overlay.enabled) {
			TextLayout.drawText(String.valueOf(GameEngine.fps), GameEngine.screenWidth, 0, Graphics.TOP | Graphics.RIGHT, 0);
		}
	}
}
