/*
 * Immutable record of one key change: the key code and whether the key went down.
 */
package dormerix.core;

public final class KeyEvent
{
	public final int code;
	public final boolean pressed;
	
	public KeyEvent(final int code, final boolean pressed) {
		this.code = code;
		this.pressed = pressed;
	}
}
