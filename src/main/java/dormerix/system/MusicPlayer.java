/*
 * Plays MIDI resources through one Player at a time. It remembers the last track and loop count so
 * resume can replay the track from the start. play closes any previous player first, and a
 * creation or start failure leaves no player.
 */
package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPlayer
{
	private Player player;
	private String track;
	private int loops;
	
	public void init() {
		this.track = null;
	}
	
	public void play(final String path) {
		// A loop count of -1 asks the media API to repeat without end.
		this.play(path, -1);
	}
	
	public void play(final String path, final int loops) {
		this.stop();
		this.track = path;
		this.loops = loops;
		try {
			this.player = Manager.createPlayer(MusicPlayer.class.getResourceAsStream(path), "audio/midi");
			this.player.setLoopCount(loops);
			this.player.start();
		}
		catch (final Exception e) {
			this.player = null;
		}
	}
	
	public void stop() {
		if (this.player != null) {
			this.player.close();
			this.player = null;
		}
	}
	
	public void resume() {
		if (this.track != null) {
			this.play(this.track, this.loops);
		}
	}
}
