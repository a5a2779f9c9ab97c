/*
 * MIDlet entry point that keeps the single canvas and instance reachable statically. startApp
 * creates the canvas and starts its loop thread only on the first start. It shows the canvas and
 * calls GameEngine.init() on every start, resumes included. pauseApp locks updates and stops the
 * music.
 */
package dormerix.system;

import dormerix.core.GameCanvas;
import dormerix.core.GameEngine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Application extends MIDlet
{
	public static BaseCanvas canvas;
	private static Application instance;
	
	public Application() {
		Application.instance = this;
	}
	
	public static Application getInstance() {
		return Application.instance;
	}
	
	public String getStringProperty(final String name, final String defaultValue) {
		final String value = this.getAppProperty(name);
		return value == null ? defaultValue : value;
	}
	
	public boolean getBooleanProperty(final String name, final boolean defaultValue) {
		final String value = this.getAppProperty(name);
		// Any present value other than exactly "true" counts as false.
		return value == null ? defaultValue : value.equals("true");
	}
	
	protected void startApp() {
		final boolean first = Application.canvas == null;
		if (first) {
			Application.canvas = new GameCanvas();
		}
		if (Display.getDisplay(this).getCurrent() != Application.canvas) {
			Display.getDisplay(this).setCurrent(Application.canvas);
		}
		GameEngine.init();
		if (first) {
			new Thread(Application.canvas).start();
		}
	}
	
	protected void pauseApp() {
		GameEngine.lockUpdates();
		GameEngine.musicPlayer.stop();
	}
	
	protected void destroyApp(final boolean unconditional) {
		GameEngine.shutdown();
	}
}
