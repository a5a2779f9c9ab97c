/*
 * Turns MIDP key and pointer callbacks into Input state for the game loop, and at construction
 * copies the canvas size into GameEngine and hands its graphics to Renderer. Key, tap and release
 * handlers do nothing while GameEngine reports landscape, but drags are forwarded in either
 * orientation. Each directional or fire key is stored under its Canvas game-action code on both
 * press and release, so the two pair up. Two taps close in time and place are reported as one
 * double tap.
 */
package dormerix.core;

import dormerix.graphics.Renderer;
import dormerix.screens.Overlay;
import dormerix.system.BaseCanvas;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends BaseCanvas
{
	/**
	 * Position and time of the last single tap; -1, -1 and 0 mean no tap is waiting to pair into a
	 * double tap.
	 */
	private int lastTapX;
	private int lastTapY;
	private long lastTapTime;
	
	public GameCanvas() {
		this.lastTapX = -1;
		this.lastTapY = -1;
		this.lastTapTime = 0L;
		GameEngine.screenHeight = super.getCanvasHeight();
		GameEngine.screenWidth = super.getCanvasWidth();
		Renderer.setTarget(super.getCanvasGraphics());
	}
	
	public final void keyReleased(final int keyCode) {
		if (!GameEngine.isLandscape()) {
			if (keyCode == GameEngine.softKeyLeft || keyCode == GameEngine.softKeyRight) {
				Input.setKey(keyCode, false);
			}
			else if (keyCode == 84 || keyCode == 116 || keyCode == Canvas.UP || this.getGameAction(keyCode) == Canvas.UP) {
				Input.setKey(Canvas.UP, false);
			}
			else if (keyCode == 66 || keyCode == 98 || keyCode == Canvas.DOWN || this.getGameAction(keyCode) == Canvas.DOWN) {
				Input.setKey(Canvas.DOWN, false);
			}
			else if (keyCode == 70 || keyCode == 102 || keyCode == Canvas.LEFT || this.getGameAction(keyCode) == Canvas.LEFT) {
				Input.setKey(Canvas.LEFT, false);
				// Cleared for any key resolving to left, while keyPressed sets it only for the two
				// extra left codes.
				leftHeld = false;
			}
			else if (keyCode == 72 || keyCode == 104 || keyCode == Canvas.RIGHT || this.getGameAction(keyCode) == Canvas.RIGHT) {
				Input.setKey(Canvas.RIGHT, false);
				rightHeld = false;
			}
			else if (keyCode == 71 || keyCode == 103 || keyCode == Canvas.FIRE || this.getGameAction(keyCode) == Canvas.FIRE) {
				Input.setKey(Canvas.FIRE, false);
			}
			else {
				Input.setKey(keyCode, false);
			}
		}
	}
	
	public final void keyPressed(final int keyCode) {
		if (!GameEngine.isLandscape()) {
			if (keyCode == GameEngine.softKeyLeft || keyCode == GameEngine.softKeyRight) {
				Input.setKey(keyCode, true);
			}
			else if (keyCode == 84 || keyCode == 116) {
				Input.setKey(Canvas.UP, true);
				return;
			}
			else if (keyCode == 66 || keyCode == 98) {
				Input.setKey(Canvas.DOWN, true);
				return;
			}
			else if (keyCode == 70 || keyCode == 102) {
				Input.setKey(Canvas.LEFT, true);
				leftHeld = true;
				return;
			}
			else if (keyCode == 72 || keyCode == 104) {
				Input.setKey(Canvas.RIGHT, true);
				rightHeld = true;
				return;
			}
			else if (keyCode == 71 || keyCode == 103) {
				Input.setKey(Canvas.FIRE, true);
				return;
			}
			else {
				// Stores both the game action and the raw code so screens can match either; a key
				// with no game action also stores code 0.
				Input.setKey(this.getGameAction(keyCode), true);
				Input.setKey(keyCode, true);
			}
			Overlay.onKey(keyCode);
		}
	}
	
	protected final void pointerPressed(int x, final int y) {
		if (!GameEngine.isLandscape()) {
			System.out.println("Double tap 1...");
			// A second tap within 400 ms, and within screenWidth/20 pixels of the first on both
			// axes, counts as a double tap; on a 240-pixel-wide screen the tolerance is 12 pixels.
			if (System.currentTimeMillis() - this.lastTapTime < 400L) {
				System.out.println("Double tap 2...");
				final int tolerance = GameEngine.screenWidth / 20;
				if (Math.abs(x - this.lastTapX) < tolerance && Math.abs(y - this.lastTapY) < tolerance) {
					System.out.println("Double tap 3...");
					Input.addPointer(x, y, 3);
					// Resetting the stored tap stops a third tap from pairing with the second.
					this.lastTapX = -1;
					this.lastTapY = -1;
					this.lastTapTime = 0L;
					return;
				}
			}
			// A tap that did not complete a pair becomes the new first tap and is also reported as
			// an ordinary press.
			this.lastTapX = x;
			this.lastTapY = y;
			this.lastTapTime = System.currentTimeMillis();
			Input.addPointer(x, y, 1);
		}
	}
	
	protected final void pointerDragged(final int x, final int y) {
		Input.addPointer(x, y, 1);
	}
	
	protected final void pointerReleased(final int x, final int y) {
		if (!GameEngine.isLandscape()) {
			Input.addPointer(x, y, 0);
		}
	}
}
