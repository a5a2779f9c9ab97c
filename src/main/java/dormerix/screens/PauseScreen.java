/*
 * Pause menu with two items. Item 0 marks the screen finished so play resumes, and item 1 returns
 * to the main menu.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.scene.Screen;
import dormerix.system.Settings;

public final class PauseScreen extends Screen
{
	public PauseScreen() {
		super(null, new String[] { GameEngine.gameTexts.get(Settings.language, "TID_RESUME"), GameEngine.gameTexts.get(Settings.language, "TID_MAIN_MENU") });
	}
	
	protected void select(final int index) {
		if (index == 0) {
			this.finished = true;
		}
		else {
			GameEngine.showMainMenu();
		}
	}
}
