package dormerix.system;

import dormerix.core.GameEngine;

import javax.microedition.lcdui.Canvas;

public final class Platform
{
	public static void init() {
		GameEngine.touchEnabled = ((Canvas) Application.canvas).hasPointerEvents();
	}
}
