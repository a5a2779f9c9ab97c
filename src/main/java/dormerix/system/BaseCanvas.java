/*
 * Full-screen game canvas whose run method is the main loop on its own thread. Each pass calls
 * GameEngine.update() unless the canvas is hidden, then sleeps for the rest of a 30 ms frame. When
 * GameEngine.running turns false, it sets stopped and destroys the MIDlet.
 */
package dormerix.system;

import dormerix.core.GameEngine;
import dormerix.graphics.Renderer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class BaseCanvas extends GameCanvas implements Runnable
{
	public boolean resumed;
	public boolean skipMusicResume;
	protected boolean leftHeld;
	protected boolean rightHeld;
	private boolean suspended;
	private boolean stopped;
	
	protected BaseCanvas() {
		// Passing false keeps key events flowing to the keyPressed and keyReleased callbacks.
		super(false);
		this.setFullScreenMode(true);
	}
	
	public int getCanvasWidth() {
		return this.getWidth();
	}
	
	public int getCanvasHeight() {
		return this.getHeight();
	}
	
	public Graphics getCanvasGraphics() {
		return this.getGraphics();
	}
	
	protected void sizeChanged(final int width, final int height) {
		Renderer.setTarget(this.getGraphics());
	}
	
	protected void hideNotify() {
		this.suspended = true;
	}
	
	protected void showNotify() {
		this.suspended = false;
	}
	
	public boolean isSuspended() {
		return this.suspended;
	}
	
	public boolean isStopped() {
		return this.stopped;
	}
	
	public void run() {
		while (GameEngine.running) {
			final long start = System.currentTimeMillis();
			if (!this.suspended) {
				GameEngine.update();
			}
			try {
				// An update that takes 12 ms leads to an 18 ms sleep. An update over 30 ms still
				// sleeps 1 ms.
				Thread.sleep(Math.max(1L, 30L - (System.currentTimeMillis() - start)));
			}
			catch (final InterruptedException e) {
			}
		}
		this.stopped = true;
		Application.getInstance().destroyApp(true);
		Application.getInstance().notifyDestroyed();
	}
}
