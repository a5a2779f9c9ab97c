/*
 * Asks whether to turn sound on and shows the body text wrapped and centered. A choice stores the
 * answer in Settings.soundEnabled and starts the given sound only on yes. It also resets the
 * screen clock, and update waits delay milliseconds on that clock before showing the splash
 * screen.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextLayout;
import dormerix.scene.Screen;
import dormerix.system.Settings;

import javax.microedition.lcdui.Graphics;

public final class SoundPromptScreen extends Screen
{
	public final String text;
	private final String sound;
	private final int loops;
	private final long delay;
	private boolean chosen;
	
	public SoundPromptScreen(final String title, final String text, final int selected, final String sound, final int loops, final long delay) {
		super(title, new String[] { GameEngine.gameTexts.get(Settings.language, "TID_YES"), GameEngine.gameTexts.get(Settings.language, "TID_NO") });
		this.text = text;
		this.selected = selected;
		this.sound = sound;
		this.loops = loops;
		this.delay = delay;
	}
	
	public void update() {
		// time counts seconds through tick, so it is scaled by 1000 before the compare. A 1500 ms
		// delay fires once time reaches 1.5.
		if (this.chosen && this.time * 1000.0f >= this.delay) {
			GameEngine.showSplash();
		}
	}
	
	public void draw() {
		super.draw();
		TextLayout.drawLines(TextLayout.wrapText(this.text, "+", GameEngine.screenWidth), GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
	}
	
	protected void select(final int index) {
		Settings.soundEnabled = index == 0;
		if (Settings.soundEnabled) {
			GameEngine.musicPlayer.play(this.sound, this.loops);
		}
		this.chosen = true;
		this.time = 0.0f;
	}
}
