/*
 * Item-less splash screen that shows the game title in the middle. It switches to the main menu
 * once its clock, advanced by tick, reaches two seconds.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextLayout;
import dormerix.scene.Screen;
import dormerix.system.Settings;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends Screen
{
	public SplashScreen() {
		super(null, new String[0]);
	}
	
	public void update() {
		if (this.time >= 2.0f) {
			GameEngine.showMainMenu();
		}
	}
	
	public void draw() {
		super.draw();
		TextLayout.drawText(GameEngine.gameTexts.get(Settings.language, "GAME_TITLE"), GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
	}
}
