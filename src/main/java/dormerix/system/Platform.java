/*
 * Records whether the canvas reports pointer support. Application.canvas must be set before init
 * runs.
 */
package dormerix.system;

import dormerix.core.GameEngine;

public final class Platform
{
	public static void init() {
		GameEngine.touchEnabled = Application.canvas.hasPointerEvents();
	}
}
