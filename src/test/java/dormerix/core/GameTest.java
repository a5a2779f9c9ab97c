/*
 * Plays through the game in a headless emulator using JAD properties. Test methods run in name
 * order and share one GameData, so each continues from the state the previous test left. start
 * accepts the sound prompt's preselected answer and enters the game. play parks every rock far
 * above the screen so that none hits or costs a life unless a test places it.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;

import dormerix.game.GameData;
import dormerix.scene.Screen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseScreen;
import dormerix.screens.SoundPromptScreen;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	private static GameData game;

	@BeforeClass
	public static void start() {
		Phone.start("--propertiesjad", "dormerix.jad");
		Phone.waitFor(() -> Screen.getCurrent() instanceof SoundPromptScreen);
		Phone.action(Canvas.FIRE);
		GameTest.play();
	}

	private static void play() {
		Phone.waitFor(() -> Screen.getCurrent() instanceof MainMenuScreen);
		Phone.action(Canvas.FIRE);
		// A null current screen means the menu has closed and the game scene is running.
		Phone.waitFor(() -> Screen.getCurrent() == null);
		GameTest.game = (GameData) GameEngine.getCurrentScene();
		for (int i = 0; i < 3; ++i) {
			GameTest.game.rockY[i] = -10000;
		}
	}

	private static void hold(final int code, final Runnable whileHeld) {
		Phone.display().keyPressed(code);
		whileHeld.run();
		Phone.display().keyReleased(code);
	}

	@Test
	public void a_playStartsTheGame() {
		assertEquals(0, GameEngine.state);
		assertEquals(3, GameTest.game.lives);
	}

	@Test
	public void b_keysAndPointerMoveTheShipAndFire() {
		final int x = GameTest.game.shipX;
		// Expects 'h' to move the ship right, 'f' to move it left and 'g' to fire.
		GameTest.hold('h', () -> Phone.waitFor(() -> GameTest.game.shipX > x));
		GameTest.hold('f', () -> Phone.waitFor(() -> GameTest.game.shipX < x));
		Phone.key('g');
		Phone.waitFor(() -> GameTest.game.shotY >= 0);
		Phone.waitFor(() -> GameTest.game.shotY < 0);
		// The taps are expected to fire a new shot once the earlier shot has left the screen.
		Phone.tap(100, 200);
		Phone.tap(100, 200);
		Phone.waitFor(() -> GameTest.game.shotY >= 0);
		Phone.display().pointerDragged(50, 200);
		// Dragging to x 50 sets shipX to 50 - size / 2, so 42 means half a sprite is 8 pixels.
		Phone.waitFor(() -> GameTest.game.shipX == 42);
	}

	@Test
	public void c_aShotThatMeetsARockScores() {
		Phone.waitFor(() -> GameTest.game.shotY < 0);
		Phone.key('g');
		Phone.waitFor(() -> GameTest.game.shotY >= 0);
		GameTest.game.rockX[0] = GameTest.game.shotX;
		// With the rock 40 pixels above the shot, the shot climbs at 320 px/s while the rock falls
		// at 80 px/s. Within a few frames they are within one sprite size on both axes.
		GameTest.game.rockY[0] = GameTest.game.shotY - 40;
		Phone.waitFor(() -> GameTest.game.score == 10);
	}

	@Test
	public void d_softKeyPausesResumeAndMainMenu() {
		GameTest.hold(GameEngine.softKeyLeft, () -> Phone.waitFor(() -> Screen.getCurrent() instanceof PauseScreen));
		Phone.action(Canvas.FIRE);
		Phone.waitFor(() -> Screen.getCurrent() == null);
		GameTest.hold(GameEngine.softKeyLeft, () -> Phone.waitFor(() -> Screen.getCurrent() instanceof PauseScreen));
		Phone.action(Canvas.DOWN);
		Phone.action(Canvas.FIRE);
		GameTest.play();
	}

	@Test
	public void e_theLastLifeLostEndsTheGame() {
		GameTest.game.lives = 1;
		// A rock at the screen height passes the bottom on its next move, costing the last life
		// and returning to the menu.
		GameTest.game.rockY[0] = GameEngine.screenHeight;
		Phone.waitFor(() -> Screen.getCurrent() instanceof MainMenuScreen);
		assertEquals(3, GameEngine.state);
		GameTest.play();
	}

	@Test
	public void f_turningTheDisplayPausesTheGame() {
		Phone.resize(320, 240);
		Phone.waitFor(() -> Screen.getCurrent() instanceof PauseScreen);
		Phone.resize(240, 320);
	}
}
