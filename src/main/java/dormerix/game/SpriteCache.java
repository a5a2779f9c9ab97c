/*
 * Cuts the sprite sheet into square frames, each as tall as the sheet, left to right. For example,
 * a 48x16 sheet gives three 16x16 frames. Without a sheet, frames stays null, and GameData.load
 * then returns 0.
 */
package dormerix.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteCache
{
	public static Image[] frames;
	
	public static void load() {
		if (Assets.sprites == null) {
			return;
		}
		final int size = Assets.sprites.getHeight();
		SpriteCache.frames = new Image[Assets.sprites.getWidth() / size];
		for (int i = 0; i < SpriteCache.frames.length; ++i) {
			SpriteCache.frames[i] = Image.createImage(Assets.sprites, i * size, 0, size, size, Sprite.TRANS_NONE);
		}
	}
	
	public static void unload() {
		SpriteCache.frames = null;
	}
}
