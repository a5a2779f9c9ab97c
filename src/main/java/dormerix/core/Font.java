/*
 * Wraps a platform font and a text color, both read from a four-line resource, and draws strings
 * through Renderer. Before drawing, it turns an anchor into a top-left position. measure,
 * getLineHeight and drawString all read the wrapped font, so load must run first.
 */
package dormerix.core;

import dormerix.graphics.Renderer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Font
{
	private javax.microedition.lcdui.Font font;
	private int color;
	
	public void load(final String path) {
		final Vector lines = TextBundle.readLines(path);
		this.font = javax.microedition.lcdui.Font.getFont(Integer.parseInt((String) lines.elementAt(0)), Integer.parseInt((String) lines.elementAt(1)), Integer.parseInt((String) lines.elementAt(2)));
		this.color = Integer.parseInt((String) lines.elementAt(3), 16);
	}
	
	public String encode(final String text) {
		return text;
	}
	
	public int measure(final String text) {
		return this.font.stringWidth(text);
	}
	
	public int getLineHeight() {
		return this.font.getHeight();
	}
	
	public void drawString(final String text, int x, int y, final int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			// A centered 60-pixel string drawn at x 120 starts at 120 - 30 = 90, because Renderer
			// always draws from the top-left corner.
			x -= this.measure(text) / 2;
		}
		else if ((anchor & Graphics.RIGHT) != 0) {
			x -= this.measure(text);
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= this.getLineHeight() / 2;
		}
		else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= this.getLineHeight();
		}
		Renderer.setColor(this.color);
		Renderer.drawString(text, this.font, x, y);
	}
}
