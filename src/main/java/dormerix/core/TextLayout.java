/*
 * Breaks a string into display lines. It splits at forced-break markers into paragraphs, then
 * fills each line greedily with space-ended words measured by a Font until the next word would
 * reach the available width. It also draws single strings and vertically centred blocks of lines.
 */
package dormerix.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextLayout
{
	public static Vector wrapText(final String inputString, final String fontName, final int availableWidth) {
		return splitAndWrap(inputString, fontName, availableWidth, 0);
	}
	
	public static Vector splitAndWrap(final String text, final String fontName, final int availableWidth, final int fontIndex) {
		int start = 0;
		final Vector vector = new Vector();
		GameEngine.mainFont.encode(fontName);
		while (true) {
			final int index;
			// character 0xFF marks a forced line break
			if ((index = text.indexOf('\u00ff', start)) == -1) {
				// Text after the last marker becomes the final paragraph; a trailing marker adds
				// none.
				if (start < text.length()) {
					vector.addElement(text.substring(start, text.length()));
				}
				// Empty text still yields one empty paragraph, so wrapping returns at least one
				// line.
				if (vector.size() == 0) {
					vector.addElement(text);
				}
				// Wrapping here always measures with font index 0.
				return wrapWords(vector, availableWidth, 0);
			}
			vector.addElement(text.substring(start, index));
			start = index + 1;
		}
	}
	
	private static Vector wrapWords(final Vector paragraphs, final int availableWidth, final int fontIndex) {
		final Vector lines = new Vector();
		// The separator is the space as the font encodes it, so matching works on encoded text.
		final String space = GameEngine.mainFont.encode(" ");
		int paragraphIndex = 0;
		while (paragraphIndex < paragraphs.size()) {
			final String paragraph = (String)paragraphs.elementAt(paragraphIndex);
			int start = 0;
			String line = new String();
			String candidate;
			while (true) {
				final int index;
				if ((index = paragraph.indexOf(space, start)) == -1) {
					break;
				}
				// Each piece keeps its trailing space; if adding it would reach the width, the
				// current line is emitted and the piece starts a new one. With width 50 and pieces
				// of 20 each, "ab " and "cd " share a line at 40, and "ef" would make 60, so it
				// goes to the next line.
				if (measureWidth(line + paragraph.substring(start, index + 1), fontIndex) >= availableWidth) {
					lines.addElement(line);
					line = paragraph.substring(start, index + 1);
				}
				else {
					line = line + paragraph.substring(start, index + 1);
				}
				start = index + 1;
			}
			// The final word after the last space is checked once; if it does not fit, it becomes
			// its own line and is not split further.
			if (measureWidth(candidate = line + paragraph.substring(start), fontIndex) >= availableWidth) {
				lines.addElement(line);
				lines.addElement(paragraph.substring(start));
			}
			else {
				lines.addElement(candidate);
			}
			++paragraphIndex;
		}
		return lines;
	}
	
	private static int measureWidth(final String text, final int fontIndex) {
		return GameEngine.getFont(fontIndex).measure(text);
	}
	
	public static void drawText(final String text, final int x, final int y, final int anchor, final int fontId) {
		GameEngine.getFont(fontId).drawString(text, x, y, anchor);
	}
	
	public static void drawLines(final Vector lines, final int x, final int y, final int anchor, final int fontId) {
		final Font font = GameEngine.getFont(0);
		final int lineHeight = font.getLineHeight();
		// Lines are centred on y: three lines of height 10 give halfHeight 15 and centres at y-15,
		// y-5 and y+5.
		final int halfHeight = lineHeight * lines.size() / 2;
		for (int i = 0; i < lines.size(); ++i) {
			font.drawString((String)lines.elementAt(i), x, y + i * lineHeight - halfHeight, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
