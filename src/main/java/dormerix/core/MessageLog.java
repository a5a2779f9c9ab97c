/*
 * Static logging holder: log takes a type and message but has an empty body.
 */
package dormerix.core;

import java.util.Vector;

public final class MessageLog
{
	private static Vector messages;
	
	public static void log(final int type, final String message) {
	}
	
	static {
		MessageLog.messages = new Vector();
	}
}
