/*
 * Holds the sprite sheet loaded from a resource. A failed load leaves it null, and
 * SpriteCache.load then cuts nothing.
 */
package dormerix.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Assets
{
	public static Image sprites;
	
	public static void load() {
		try {
			Assets.sprites = Image.createImage("/sprites.png");
		}
		catch (final IOException e) {
			Assets.sprites = null;
		}
	}
	
	public static void unload() {
		Assets.sprites = null;
	}
}
