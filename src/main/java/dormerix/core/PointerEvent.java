/*
 * Immutable record of one pointer event: its position and a numeric event type.
 */
package dormerix.core;

public final class PointerEvent
{
	public final int x;
	public final int y;
	public final int type;
	
	public PointerEvent(final int x, final int y, final int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
