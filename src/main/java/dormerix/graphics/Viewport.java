/*
 * Global scroll offset that Renderer.drawImage subtracts from every image position.
 */
package dormerix.graphics;

public final class Viewport
{
	public static int offsetX;
	public static int offsetY;
	
	public static void setOffset(final int x, final int y) {
		Viewport.offsetX = x;
		Viewport.offsetY = y;
	}
}
