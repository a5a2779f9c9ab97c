/*
 * Holds the game's global static state and drives it frame by frame. init loads fonts, settings,
 * assets, texts and configuration properties on its first call and picks the first screen; on
 * later calls it only resumes the canvas and music. update refreshes the screen size and, in
 * landscape, drops queued input and draws only a notice. Otherwise it advances the scene and the
 * current Screen by a clamped time step, draws them with the overlay, dispatches queued key and
 * pointer events, and then switches screens. Other classes read public fields such as screenWidth,
 * state and the soft key codes directly.
 */
package dormerix.core;

import dormerix.data.ApplicationData;
import dormerix.game.Assets;
import dormerix.game.GameData;
import dormerix.game.SpriteCache;
import dormerix.graphics.Renderer;
import dormerix.graphics.Viewport;
import dormerix.scene.Screen;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.Overlay;
import dormerix.screens.PauseScreen;
import dormerix.screens.SoundPromptScreen;
import dormerix.screens.SplashScreen;
import dormerix.system.Application;
import dormerix.system.MusicPlayer;
import dormerix.system.Platform;
import dormerix.system.Settings;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameEngine
{
	/**
	 * Drawn centred over the frame while non-empty; it starts empty, so nothing is drawn.
	 */
	private static String pendingMessage;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean touchEnabled;
	public static Font mainFont;
	private static Font smallFont;
	private static Font largeFont;
	public static TextBundle gameTexts;
	public static MusicPlayer musicPlayer;
	public static boolean firstRun;
	/**
	 * Key codes that GameCanvas treats as soft keys, forwarded to Input unchanged.
	 */
	public static int softKeyLeft;
	public static int softKeyRight;
	private static boolean inputLocked;
	private static long timerOffset;
	public static boolean upsellEnabled;
	private static String upsellUrl;
	public static boolean demoEnabled;
	private static boolean wasLoading;
	private static boolean wasPaused;
	private static boolean wasResumed;
	private static String demoUrl;
	public static int cursorX;
	public static int cursorY;
	private static boolean showSoundPrompt;
	/**
	 * True until the first init call does the full load; later init calls take the resume path.
	 */
	private static boolean needsInit;
	/**
	 * When true, update skips scene and screen work and keeps resetting the frame clock, but key
	 * and pointer events are still dispatched.
	 */
	public static boolean updatesPaused;
	private static Random random;
	/**
	 * Makes the first update use a time step of zero.
	 */
	private static boolean firstFrame;
	public static boolean running;
	private static ApplicationData currentScene;
	private static long lastFrameTime;
	private static long accumulatedTime;
	/**
	 * isReady tests this against 3. showMainMenu, resetState and a successful loadApp set it to 3,
	 * and in landscape update opens a PauseScreen while it differs from 3.
	 */
	public static int state;
	/**
	 * Start of the one-second window over which frames are counted into fps.
	 */
	private static long fpsWindowStart;
	private static int frameCount;
	public static int fps;
	private static Vector textLines;
	
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
	public static void resetState() {
		GameEngine.state = 3;
	}
	
	public static boolean isReady() {
		return GameEngine.state == 3;
	}
	
	/**
	 * Before init all three indexes give null; after it they return the same Font object, because
	 * smallFont and largeFont alias mainFont. Any other index gives null.
	 */
	public static Font getFont(final int index) {
		switch (index) {
			case 0: {
				return GameEngine.mainFont;
			}
			case 1: {
				return GameEngine.smallFont;
			}
			case 2: {
				return GameEngine.largeFont;
			}
			default: {
				return null;
			}
		}
	}
	
	public static ApplicationData getCurrentScene() {
		return GameEngine.currentScene;
	}
	
	public static boolean isLandscape() {
		// Multiplying by the positive constant 140 keeps the sign of width minus height, so this
		// is true when the screen is wider than tall; a square screen counts as portrait.
		return (GameEngine.screenWidth - GameEngine.screenHeight) * 140 > 0;
	}
	
	public static void showMainMenu() {
		GameEngine.state = 3;
		Screen.setCurrent(new MainMenuScreen());
	}
	
	public static void showSoundPrompt() {
		// Title and prompt come from gameTexts, so this needs init to have loaded the bundle
		// first.
		Screen.setCurrent(new SoundPromptScreen(GameEngine.gameTexts.get(Settings.language, "GAME_TITLE"), GameEngine.gameTexts.get(Settings.language, "TID_ENABLE_SOUND"), 0, "/sndTube", 1, 100L));
	}
	
	public static void showSplash() {
		Screen.setCurrent(new SplashScreen());
	}
	
	public static void init() {
		if (GameEngine.needsInit) {
			GameEngine.mainFont = new Font();
			GameEngine.mainFont.load("/font.txt");
			GameEngine.smallFont = GameEngine.mainFont;
			GameEngine.largeFont = GameEngine.mainFont;
			// A fixed seed gives the same random sequence on every run.
			GameEngine.random.setSeed(10000000L);
			Viewport.setOffset(0, 0);
			Settings.load();
			Assets.load();
			SpriteCache.load();
			GameEngine.musicPlayer.init();
			// A missing locale property yields the "NULL" default, which marks a first run and
			// leads to the language screen; otherwise the locale picks the language directly.
			final String locale = Application.getInstance().getStringProperty("Glu-Locale", "NULL");
			if (locale.compareTo("NULL") == 0) {
				GameEngine.firstRun = true;
				GameEngine.showSoundPrompt = true;
			}
			else {
				GameEngine.firstRun = false;
				GameEngine.showSoundPrompt = false;
				// Unmatched locale codes leave language 0; the checks are separate ifs, but at
				// most one can match.
				Settings.language = 0;
				if (locale.compareTo("en") == 0) {
					Settings.language = 0;
				}
				if (locale.compareTo("fr") == 0) {
					Settings.language = 1;
				}
				if (locale.compareTo("de") == 0) {
					Settings.language = 2;
				}
				if (locale.compareTo("it") == 0) {
					Settings.language = 3;
				}
				if (locale.compareTo("es") == 0) {
					Settings.language = 4;
				}
				if (locale.compareTo("pt") == 0) {
					Settings.language = 5;
				}
			}
			// Texts are loaded only after the language is settled, because the bundle is loaded
			// for that language.
			GameEngine.gameTexts = TextBundle.load("/gameTexts.EEE", Settings.language);
			// Upsell and demo stay enabled only if their URL property is also present.
			GameEngine.upsellEnabled = Application.getInstance().getBooleanProperty("Glu-Upsell-Enabled", false);
			if (GameEngine.upsellEnabled) {
				GameEngine.upsellUrl = Application.getInstance().getStringProperty("Glu-Upsell-URL", null);
				if (GameEngine.upsellUrl == null) {
					GameEngine.upsellEnabled = false;
				}
			}
			GameEngine.demoEnabled = Application.getInstance().getBooleanProperty("Glu-Demo-Enabled", false);
			if (GameEngine.demoEnabled) {
				GameEngine.demoUrl = Application.getInstance().getStringProperty("Glu-Demo-URL", null);
				if (GameEngine.demoUrl == null) {
					GameEngine.demoEnabled = false;
				}
			}
			Platform.init();
			GameEngine.lastFrameTime = System.currentTimeMillis();
			GameEngine.accumulatedTime = 0L;
			GameEngine.running = true;
			GameEngine.needsInit = false;
			// This flag is true only when no locale was given, so a first run chooses a language;
			// otherwise the sound prompt opens directly.
			if (GameEngine.showSoundPrompt) {
				Screen.setCurrent(new LanguageScreen());
			}
			else {
				showSoundPrompt();
			}
		}
		else {
			// Resume path: music restarts unless the canvas asked to skip it this once, and that
			// request is then cleared.
			Application.canvas.resumed = true;
			if (GameEngine.musicPlayer != null && !Application.canvas.skipMusicResume) {
				GameEngine.musicPlayer.resume();
			}
			Application.canvas.skipMusicResume = false;
		}
		GameEngine.updatesPaused = false;
	}
	
	/**
	 * Returns 0 when GameData.load reports 0, leaving the new object as the current scene;
	 * otherwise it sets state to 3 and returns 1.
	 */
	public static int loadApp() {
		GameEngine.currentScene = new GameData();
		if (GameEngine.currentScene.load() == 0) {
			return 0;
		}
		System.out.println("ApplicationData.loadApp()... OK");
		GameEngine.state = 3;
		return 1;
	}
	
	public static boolean isSuspended() {
		return Application.canvas.isSuspended();
	}
	
	public static boolean isStopped() {
		return Application.canvas.isStopped();
	}
	
	public static void lockUpdates() {
		GameEngine.updatesPaused = true;
	}
	
	public static void playMusic() {
		// With sound off nothing plays; in state 3 the menu track plays, otherwise the game track.
		if (Settings.soundEnabled) {
			if (isReady()) {
				GameEngine.musicPlayer.play("/mainmenu.mid");
			}
			else {
				GameEngine.musicPlayer.play("/galaxy_3.mid");
			}
		}
	}
	
	public static void playGameMusic() {
		if (Settings.soundEnabled) {
			GameEngine.musicPlayer.play("/galaxy_3.mid");
		}
	}
	
	public static void unlockUpdates() {
		GameEngine.updatesPaused = false;
		// Music starts only once init has run, because that is where the player is initialized.
		if (!GameEngine.needsInit) {
			playMusic();
		}
	}
	
	public static void shutdown() {
		// Settings are saved before assets and sprites are released and music stops.
		Settings.save();
		Assets.unload();
		SpriteCache.unload();
		if (GameEngine.musicPlayer != null) {
			GameEngine.musicPlayer.stop();
		}
	}
	
	public static void stopRunning() {
		GameEngine.running = false;
	}
	
	public static void update() {
		// Size is read again every frame, so a rotation is noticed at once.
		GameEngine.screenWidth = Application.canvas.getWidth();
		GameEngine.screenHeight = Application.canvas.getHeight();
		if (isLandscape()) {
			Input.lockPointers();
			Input.unlockPointers();
			// Queued keys are pulled until none remain, so presses made while rotated are not
			// handled later.
			while (Input.nextKey(true) != null) {
			}
			// Width and height are swapped here, so below screenHeight is the horizontal extent: a
			// 320x240 canvas gives a 320x240 clip with the notice centred at x 160 and starting at
			// y 120.
			GameEngine.screenHeight = Application.canvas.getWidth();
			GameEngine.screenWidth = Application.canvas.getHeight();
			// With state other than 3 and no screen open, a PauseScreen with no parent is opened.
			if (GameEngine.state != 3 && Screen.getCurrent() == null) {
				final PauseScreen pauseScreen = new PauseScreen();
				pauseScreen.setParent(null);
				Screen.setCurrent(pauseScreen);
			}
			Renderer.setColor(0);
			Renderer.setClip(0, 0, GameEngine.screenHeight, GameEngine.screenWidth);
			Renderer.fillRect(0, 0, GameEngine.screenHeight, GameEngine.screenWidth);
			// The notice is wrapped to the rotated width and its lines are drawn from the vertical
			// centre downward.
			GameEngine.textLines = TextLayout.splitAndWrap(GameEngine.gameTexts.get(Settings.language, "ID_NO_LANDSCAPE"), GameEngine.mainFont.encode("+"), GameEngine.screenHeight, 0);
			final int centerX = GameEngine.screenHeight / 2;
			final int centerY = GameEngine.screenWidth / 2;
			final int lineHeight = GameEngine.mainFont.getLineHeight();
			int index = 0;
			while (index < GameEngine.textLines.size()) {
				TextLayout.drawText((String)GameEngine.textLines.elementAt(index), centerX, index * lineHeight + centerY, Graphics.TOP | Graphics.HCENTER, 0);
				++index;
			}
			Renderer.flush();
			// Returning here skips timing, updates and input dispatch, so nothing advances while
			// the screen is rotated.
			return;
		}
		++GameEngine.frameCount;
		// fpsWindowStart starts at 0, so the very first frame closes a window at once and fps
		// reads 1 until the next full second.
		if (System.currentTimeMillis() - GameEngine.fpsWindowStart >= 1000L) {
			GameEngine.fps = GameEngine.frameCount;
			GameEngine.fpsWindowStart = System.currentTimeMillis();
			GameEngine.frameCount = 0;
		}
		long frameStart;
		long delta;
		// lastFrameTime is set to now before the subtraction, so the first delta is 0.
		if (GameEngine.firstFrame) {
			GameEngine.firstFrame = false;
			GameEngine.accumulatedTime = 0L;
			frameStart = System.currentTimeMillis();
			GameEngine.lastFrameTime = frameStart;
			delta = frameStart - GameEngine.lastFrameTime;
		}
		else {
			frameStart = System.currentTimeMillis();
			delta = frameStart - GameEngine.lastFrameTime;
			// long frames are clamped to 100 ms
			if (delta > 100L) {
				// A 250 ms gap therefore advances everything by only 100 ms.
				delta = 100L;
			}
		}
		GameEngine.accumulatedTime += delta;
		GameEngine.lastFrameTime = frameStart;
		if (!GameEngine.updatesPaused) {
			if (!GameEngine.updatesPaused) {
				// Order matters: scene and screen update first, then the scene renders and the
				// screen draws over it, then the message and overlay, and a single flush presents
				// the frame.
				if (GameEngine.currentScene != null) {
					GameEngine.currentScene.update((int)delta);
				}
				if (Screen.getCurrent() != null) {
					Screen.getCurrent().prepare();
					Screen.getCurrent().update();
					// tick takes seconds as a float, so a 40 ms delta passes 0.04.
					Screen.getCurrent().tick(delta / 1000.0f);
				}
				if (GameEngine.currentScene != null) {
					GameEngine.currentScene.render();
				}
				if (Screen.getCurrent() != null) {
					Screen.getCurrent().draw();
				}
				if (GameEngine.pendingMessage != null && GameEngine.pendingMessage.length() > 0) {
					TextLayout.drawText(GameEngine.pendingMessage, GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
				}
				Overlay.draw();
				Renderer.flush();
			}
			else {
				GameEngine.lastFrameTime = System.currentTimeMillis();
				GameEngine.accumulatedTime = 0L;
				if (Screen.getCurrent() != null) {
					Screen.getCurrent().prepare();
					Screen.getCurrent().update();
					Screen.getCurrent().tick(delta / 1000.0f);
				}
				if (Screen.getCurrent() != null) {
					Screen.getCurrent().draw();
				}
				if (GameEngine.pendingMessage != null && GameEngine.pendingMessage.length() > 0) {
					TextLayout.drawText(GameEngine.pendingMessage, GameEngine.screenWidth >> 1, GameEngine.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
				}
				Renderer.flush();
			}
		}
		else {
			// The clock keeps moving while paused, so the first frame after unpausing sees only
			// the time since the last call, not the whole pause.
			GameEngine.lastFrameTime = System.currentTimeMillis();
			GameEngine.accumulatedTime = 0L;
		}
		KeyEvent keyEvent;
		// Each key event goes to the current screen if there is one and is removed either way, so
		// the queue is emptied every frame; pointers below follow the same peek-then-remove
		// pattern between lockPointers and unlockPointers.
		while ((keyEvent = Input.nextKey(false)) != null) {
			if (Screen.getCurrent() != null) {
				Screen.getCurrent().handleKey(keyEvent);
			}
			Input.removeKey();
		}
		Input.lockPointers();
		while (true) {
			final PointerEvent pointerEvent = Input.nextPointer(false);
			boolean handled = false;
			if (pointerEvent == null) {
				break;
			}
			if (Screen.getCurrent() != null) {
				handled = Screen.getCurrent().handlePointer(pointerEvent);
			}
			// pointer events the screen did not consume go to the game unless the screen blocks them
			if (!handled && GameEngine.currentScene != null && (Screen.getCurrent() == null || !Screen.getCurrent().isBlocking())) {
				GameEngine.currentScene.handleInput();
			}
			Input.removePointer();
		}
		Input.unlockPointers();
		// A finished screen is closed. A pending screen then takes its place and update returns
		// without calling onEnter on it; otherwise the closed screen's getNext result becomes
		// current and gets onEnter if it is not null.
		if (Screen.getCurrent() != null && Screen.getCurrent().isFinished()) {
			Screen.getCurrent().close();
			if (Screen.getPending() != null) {
				Screen.setCurrent(Screen.getPending());
				Screen.setPending(null);
				return;
			}
			final Screen next;
			// getNext is evaluated on the closing screen before setCurrent replaces it.
			Screen.setCurrent(next = Screen.getCurrent().getNext());
			if (next != null) {
				next.onEnter();
			}
		}
	}
	
	static {
		// needsInit and firstFrame start true, so the first init does the full load and the first
		// frame has zero delta.
		GameEngine.pendingMessage = new String();
		GameEngine.touchEnabled = false;
		GameEngine.mainFont = null;
		GameEngine.smallFont = null;
		GameEngine.largeFont = null;
		GameEngine.gameTexts = null;
		GameEngine.musicPlayer = new MusicPlayer();
		GameEngine.softKeyLeft = -6;
		GameEngine.softKeyRight = -7;
		GameEngine.inputLocked = false;
		GameEngine.timerOffset = 0L;
		GameEngine.upsellEnabled = false;
		GameEngine.upsellUrl = null;
		GameEngine.demoEnabled = false;
		GameEngine.wasLoading = false;
		GameEngine.wasPaused = false;
		GameEngine.wasResumed = false;
		GameEngine.demoUrl = null;
		GameEngine.cursorX = -1;
		GameEngine.cursorY = -1;
		GameEngine.showSoundPrompt = false;
		GameEngine.needsInit = true;
		GameEngine.updatesPaused = false;
		GameEngine.random = new Random();
		GameEngine.firstFrame = true;
		GameEngine.running = false;
		GameEngine.state = 3;
		GameEngine.fpsWindowStart = 0L;
		GameEngine.frameCount = 0;
		GameEngine.fps = 0;
		GameEngine.textLines = new Vector();
	}
}
