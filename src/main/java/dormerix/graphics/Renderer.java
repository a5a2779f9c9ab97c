/*
 * Forwards drawing calls to one shared Graphics, which setTarget must supply before anything is
 * drawn. Images are shifted by the Viewport offset, while rectangles, clips and text are not.
 * flush pushes the canvas's off-screen buffer to the display.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer
{
	private static Graphics graphics;
	
	public static void setTarget(final Graphics graphics) {
		Renderer.graphics = graphics;
	}
	
	public static void setColor(final int color) {
		Renderer.graphics.setColor(color);
	}
	
	public static void setClip(final int x, final int y, final int width, final int height) {
		Renderer.graphics.setClip(x, y, width, height);
	}
	
	public static void fillRect(final int x, final int y, final int width, final int height) {
		Renderer.graphics.fillRect(x, y, width, height);
	}
	
	public static void drawImage(final Image image, final int x, final int y) {
		Renderer.graphics.drawImage(image, x - Viewport.offsetX, y - Viewport.offsetY, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Text is always drawn from the top-left, so callers such as Font.drawString work out anchored
	 * positions themselves.
	 */
	public static void drawString(final String text, final Font font, final int x, final int y) {
		Renderer.graphics.setFont(font);
		Renderer.graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	public static void flush() {
		Application.canvas.flushGraphics();
	}
}
