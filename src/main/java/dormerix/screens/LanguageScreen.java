/*
 * Lists six language names. The chosen index becomes Settings.language, the column that TextBundle
 * reads, and the sound prompt follows.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.scene.Screen;
import dormerix.system.Settings;

public final class LanguageScreen extends Screen
{
	public LanguageScreen() {
		super(null, new String[] { "English", "Fran\u00e7ais", "Deutsch", "Italiano", "Espa\u00f1ol", "Portugu\u00eas" });
	}
	
	protected void select(final int index) {
		Settings.language = index;
		GameEngine.showSoundPrompt();
	}
}
