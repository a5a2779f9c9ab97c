/*
 * Collects key and pointer events for the game loop to read. Each key event is queued in keys, and
 * held tracks which codes are currently down. Pointer events wait in pointers and become readable
 * only after lockPointers moves them into frame. unlockPointers then drops that frame's events, so
 * each batch is seen for one frame only.
 */
package dormerix.core;

import java.util.Vector;

public final class Input
{
	private static final Vector keys = new Vector();
	private static final Vector held = new Vector();
	private static final Vector pointers = new Vector();
	private static final Vector frame = new Vector();
	
	public static synchronized void setKey(final int code, final boolean pressed) {
		Input.keys.addElement(new KeyEvent(code, pressed));
		// Removing the code before the conditional add keeps it in held at most once, so one
		// release clears it even after repeated presses.
		Input.held.removeElement(new Integer(code));
		if (pressed) {
			Input.held.addElement(new Integer(code));
		}
	}
	
	public static synchronized boolean isDown(final int code) {
		return Input.held.contains(new Integer(code));
	}
	
	public static synchronized KeyEvent nextKey(final boolean remove) {
		return (KeyEvent) Input.next(Input.keys, remove);
	}
	
	public static synchronized void removeKey() {
		Input.next(Input.keys, true);
	}
	
	public static synchronized void addPointer(final int x, final int y, final int type) {
		Input.pointers.addElement(new PointerEvent(x, y, type));
	}
	
	public static synchronized void lockPointers() {
		for (int i = 0; i < Input.pointers.size(); ++i) {
			Input.frame.addElement(Input.pointers.elementAt(i));
		}
		Input.pointers.removeAllElements();
	}
	
	public static PointerEvent nextPointer(final boolean remove) {
		return (PointerEvent) Input.next(Input.frame, remove);
	}
	
	public static void removePointer() {
		Input.next(Input.frame, true);
	}
	
	public static void unlockPointers() {
		Input.frame.removeAllElements();
	}
	
	/**
	 * Returns the oldest event, or null when the queue is empty. With remove false it only peeks
	 * and leaves the event in place.
	 */
	private static Object next(final Vector events, final boolean remove) {
		if (events.isEmpty()) {
			return null;
		}
		final Object event = events.firstElement();
		if (remove) {
			events.removeElementAt(0);
		}
		return event;
	}
}
