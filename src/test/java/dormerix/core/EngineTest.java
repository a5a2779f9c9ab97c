/*
 * Engine tests that run against one headless emulator started for the whole class. They cover the
 * first start showing the language screen with fonts and texts loaded, text wrapping, keys while
 * the display is landscape, and pause and resume. Every test shares the running MIDlet, so each
 * one waits for the state it needs.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.scene.Screen;
import dormerix.screens.LanguageScreen;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class EngineTest
{
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void firstStartWithoutLocaleAsksForTheLanguage() {
		Phone.waitFor(() -> Screen.getCurrent() instanceof LanguageScreen);
		assertTrue(GameEngine.firstRun);
		assertTrue(GameEngine.mainFont.getLineHeight() > 0);
		// Expects column 2 to hold "Ja", the column picked by LanguageScreen's third item.
		assertEquals("Ja", GameEngine.gameTexts.get(2, "TID_YES"));
	}

	@Test
	public void textWrapsAtTheWidthAndBreaksAtTheMarker() {
		final Vector lines = TextLayout.wrapText("one two three\u00fffour", "+", GameEngine.mainFont.measure("one two ") + 1);
		assertEquals(3, lines.size());
		assertEquals("one two ", lines.elementAt(0));
		assertEquals("three", lines.elementAt(1));
		assertEquals("four", lines.elementAt(2));
	}

	@Test
	public void keysAreIgnoredOnADisplayWiderThanTall() {
		Phone.waitFor(() -> Screen.getCurrent() instanceof LanguageScreen);
		final Screen screen = Screen.getCurrent();
		Phone.resize(320, 240);
		Phone.sleep(200);
		Phone.action(Canvas.DOWN);
		Phone.sleep(200);
		Phone.resize(240, 320);
		Phone.sleep(200);
		// DOWN pressed while the display is landscape must leave the selection at 0. After turning
		// back, the same key must move it to 1.
		assertEquals(0, screen.selected);
		Phone.action(Canvas.DOWN);
		Phone.waitFor(() -> screen.selected == 1);
	}

	@Test
	public void pauseStopsUpdatesAndStartResumesThem() throws Exception {
		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue(GameEngine.updatesPaused);
		MIDletBridge.getMIDletAccess().startApp();
		assertFalse(GameEngine.updatesPaused);
		assertTrue(Phone.canvas().resumed);
		Phone.sleep(200);
		assertFalse(Phone.canvas().isSuspended());
	}
}
