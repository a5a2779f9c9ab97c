/*
 * Walks the menu flow on one emulator: choose a language, answer the sound prompt by key and then
 * by tap, toggle the fps overlay, and exit. Method names fix the order because each test continues
 * from the screen the previous one left.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.scene.Screen;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.Overlay;
import dormerix.screens.SoundPromptScreen;
import dormerix.screens.SplashScreen;
import dormerix.system.Settings;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest
{
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void a_languageChoiceSwitchesTheTexts() {
		Phone.waitFor(() -> Screen.getCurrent() instanceof LanguageScreen);
		// Two DOWN presses from item 0 select index 2, so the prompt text must come from column 2.
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> Screen.getCurrent() instanceof SoundPromptScreen);
		assertEquals(2, Settings.language);
		assertEquals("Ton einschalten?", ((SoundPromptScreen) Screen.getCurrent()).text);
	}

	@Test
	public void b_soundPromptSetsTheSoundThenSplashAndMainMenu() {
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> Screen.getCurrent() instanceof SplashScreen);
		assertTrue(Settings.soundEnabled);
		Phone.waitFor(() -> Screen.getCurrent() instanceof MainMenuScreen);
		GameEngine.showSoundPrompt();
		final Screen prompt = Screen.getCurrent();
		Phone.waitFor(() -> prompt.itemHeight > 0);
		// The tap lands 1.5 rows below top, the middle of item 1, the no answer, so sound must end
		// up off.
		Phone.tap(160, prompt.top + prompt.itemHeight * 3 / 2);
		Phone.waitFor(() -> Screen.getCurrent() instanceof SplashScreen);
		assertFalse(Settings.soundEnabled);
		Phone.waitFor(() -> Screen.getCurrent() instanceof MainMenuScreen);
	}

	@Test
	public void c_poundSwitchesTheFpsOverlay() {
		Phone.key(Canvas.KEY_POUND);
		Phone.waitFor(() -> Overlay.enabled);
		Phone.key(Canvas.KEY_POUND);
		Phone.waitFor(() -> !Overlay.enabled);
	}

	@Test
	public void d_exitEndsTheLoopAndKeepsTheSettings() {
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> Phone.canvas().isStopped());
		Phone.waitFor(() -> {
			Settings.language = 0;
			// Resetting the language before each load shows that the stored 2 outlived the exit
			// and was not just left in memory.
			Settings.load();
			return Settings.language == 2;
		});
	}
}
