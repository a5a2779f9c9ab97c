/*
 * Keeps the language and the sound choice in record 1 of a record store created on first use. Byte
 * 0 holds the language index and byte 1 is 1 when sound is on. Store errors are ignored, so a
 * failed load leaves the current values untouched.
 */
package dormerix.system;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Settings
{
	public static int language;
	public static boolean soundEnabled;
	
	public static void load() {
		try {
			final RecordStore store = RecordStore.openRecordStore("dormerix", true);
			if (store.getNumRecords() > 0) {
				final byte[] data = store.getRecord(1);
				Settings.language = data[0];
				Settings.soundEnabled = data[1] == 1;
			}
			store.closeRecordStore();
		}
		catch (final RecordStoreException e) {
		}
	}
	
	public static void save() {
		try {
			final RecordStore store = RecordStore.openRecordStore("dormerix", true);
			final byte[] data = new byte[] { (byte) Settings.language, (byte) (Settings.soundEnabled ? 1 : 0) };
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, 2);
			}
			else {
				store.addRecord(data, 0, 2);
			}
			store.closeRecordStore();
		}
		catch (final RecordStoreException e) {
		}
	}
}
