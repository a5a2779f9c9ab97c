/*
 * Hooks for the game side. load returns a status that callers compare with 1, and update takes the
 * elapsed milliseconds.
 */
package dormerix.data;

public abstract class ApplicationData
{
	public abstract int load();
	
	public abstract void update(final int ms);
	
	public abstract void render();
	
	public abstract void handleInput();
}
