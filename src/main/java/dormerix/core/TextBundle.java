/*
 * Reads UTF-8 text resources line by line and keeps a key-to-text table for one language column at
 * a time. A line "key=a|b|c" stores the column picked by the language index, and lines without '='
 * are skipped. get rereads the whole resource whenever a different language is asked for.
 */
package dormerix.core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public final class TextBundle
{
	private final Hashtable texts;
	private final String path;
	private int language;
	
	private TextBundle(final String path) {
		this.texts = new Hashtable();
		this.path = path;
	}
	
	public static TextBundle load(final String path, final int language) {
		final TextBundle bundle = new TextBundle(path);
		bundle.read(language);
		return bundle;
	}
	
	/**
	 * Splits on '\n' and drops '\r', so files with CRLF line ends read the same. The text after
	 * the last newline is always added, so a file that ends in a newline yields a final empty
	 * line.
	 */
	public static Vector readLines(final String path) {
		final Vector lines = new Vector();
		final StringBuffer line = new StringBuffer();
		try {
			final InputStreamReader reader = new InputStreamReader(TextBundle.class.getResourceAsStream(path), "UTF-8");
			int c;
			while ((c = reader.read()) != -1) {
				if (c == '\n') {
					lines.addElement(line.toString());
					line.setLength(0);
				}
				else if (c != '\r') {
					line.append((char) c);
				}
			}
			reader.close();
		}
		catch (final IOException e) {
		}
		lines.addElement(line.toString());
		return lines;
	}
	
	private void read(final int language) {
		this.language = language;
		final Vector lines = TextBundle.readLines(this.path);
		for (int i = 0; i < lines.size(); ++i) {
			final String line = (String) lines.elementAt(i);
			int start = line.indexOf('=') + 1;
			if (start > 0) {
				// Skips one '|' per language index. For "K=a|b|c" with language 2, start moves
				// from 2 to 4 to 6, giving "c". Because no bar follows, the value runs to the end
				// of the line.
				for (int column = 0; column < language; ++column) {
					start = line.indexOf('|', start) + 1;
				}
				final int end = line.indexOf('|', start);
				this.texts.put(line.substring(0, line.indexOf('=')), line.substring(start, end < 0 ? line.length() : end));
			}
		}
	}
	
	public String get(final int language, final String key) {
		if (language != this.language) {
			this.read(language);
		}
		return (String) this.texts.get(key);
	}
}
