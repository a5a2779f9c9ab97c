package dormerix.core;

import dormerix.graphics.Renderer;
import dormerix.screens.Overlay;
import dormerix.system.BaseCanvas;

public final class GameCanvas extends BaseCanvas
{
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
			else if (keyCode == 84 || keyCode == 116 || keyCode == 1 || this.getGameAction(keyCode) == 1) {
				Input.setKey(1, false);
			}
			else if (keyCode == 66 || keyCode == 98 || keyCode == 6 || this.getGameAction(keyCode) == 6) {
				Input.setKey(6, false);
			}
			else if (keyCode == 70 || keyCode == 102 || keyCode == 2 || this.getGameAction(keyCode) == 2) {
				Input.setKey(2, false);
				leftHeld = false;
			}
			else if (keyCode == 72 || keyCode == 104 || keyCode == 5 || this.getGameAction(keyCode) == 5) {
				Input.setKey(5, false);
				rightHeld = false;
			}
			else if (keyCode == 71 || keyCode == 103 || keyCode == 8 || this.getGameAction(keyCode) == 8) {
				Input.setKey(8, false);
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
				Input.setKey(1, true);
				return;
			}
			else if (keyCode == 66 || keyCode == 98) {
				Input.setKey(6, true);
				return;
			}
			else if (keyCode == 70 || keyCode == 102) {
				Input.setKey(2, true);
				leftHeld = true;
				return;
			}
			else if (keyCode == 72 || keyCode == 104) {
				Input.setKey(5, true);
				rightHeld = true;
				return;
			}
			else if (keyCode == 71 || keyCode == 103) {
				Input.setKey(8, true);
				return;
			}
			else {
				Input.setKey(this.getGameAction(keyCode), true);
				Input.setKey(keyCode, true);
			}
			Overlay.onKey(keyCode);
		}
	}
	
	protected final void pointerPressed(int x, final int y) {
		if (!GameEngine.isLandscape()) {
			System.out.println("Double tap 1...");
			if (System.currentTimeMillis() - this.lastTapTime < 400L) {
				System.out.println("Double tap 2...");
				final int tolerance = GameEngine.screenWidth / 20;
				if (Math.abs(x - this.lastTapX) < tolerance && Math.abs(y - this.lastTapY) < tolerance) {
					System.out.println("Double tap 3...");
					Input.addPointer(x, y, 3);
					this.lastTapX = -1;
					this.lastTapY = -1;
					this.lastTapTime = 0L;
					return;
				}
			}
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
	
	static {
		final int[] qwerty = new int[] { 81, 113, 87, 119, 69, 101, 82, 114, 84, 116, 89, 121, 85, 117, 73, 105, 79, 111, 80, 112 };
		final int[] zxcv = new int[] { 90, 122, 88, 120, 67, 99, 86, 118, 66, 98, 78, 110, 77, 109, 44, 46 };
		final int[] asdf = new int[] { 65, 97, 83, 115, 68, 100, 70, 102 };
		final int[] hjkl = new int[] { 72, 104, 74, 106, 75, 107, 76, 108 };
	}
}
