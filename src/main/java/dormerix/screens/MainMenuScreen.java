/*
 * Main menu whose title and items come from the text bundle in the current language, and building
 * it starts the menu music. Item 1 stops the engine. Item 0 starts the game only when
 * GameEngine.loadApp() returns 1.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.scene.Screen;
import dormerix.system.Settings;

public final class MainMenuScreen extends Screen
{
	public MainMenuScreen() {
		super(GameEngine.gameTexts.get(Settings.language, "GAME_TITLE"), new String[] { GameEngine.gameTexts.get(Settings.language, "TID_PLAY"), GameEngine.gameTexts.get(Settings.language, "TID_EXIT") });
		GameEngine.playMusic();
	}
	
	protected void select(final int index) {
		if (index == 1) {
			GameEngine.stopRunning();
		}
		else if (GameEngine.loadApp() == 1) {
			GameEngine.state = 0;
			GameEngine.playGameMusic();
			this.finished = true;
		}
	}
}
