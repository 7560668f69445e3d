/*
 * Queues sounds by id and plays them one at a time on a single background thread. playSound can be
 * called from any thread: it stores each entry's mime type, data and volume in soundsProps keyed
 * by id, appends the id to sounds, then wakes runMe. runMe plays the entry at the head of the
 * queue. Each sound holds the thread for at most SOUND_INTERVAL ms, or until playerUpdate reports
 * the player closed when playNextAfterMediaEnd is false.
 */
package com.fw.j2me.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer extends CntThread implements PlayerListener {

	/**
	 * Longest time, in milliseconds, that internalPlaySound waits on any one sound.
	 */
	public static final int SOUND_INTERVAL = 1000;
	protected static SoundPlayer instance = null;
	private static Hashtable soundsProps = new Hashtable();
	private static Vector sounds = new Vector();

	private SoundPlayer() {
		super("SoundPlayer");
	}

	/**
	 * The first call creates and starts the thread; later calls return that same instance.
	 */
	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
			instance.start();
		}
		return instance;
	}

	/**
	 * add sound's properties into list, wait the thread to play sound.
	 * 
	 * @param soundId
	 * @param mimeType
	 * @param soundData
	 * @param volume
	 */
	public static void playSound(int soundId, String mimeType,
			byte[] soundData, int volume) {

		// One lock guards the duplicate check, the append and the notify, so they cannot
		// interleave with runMe reading or removing the head.
		synchronized (sounds) {
			for (int i = 0; i < sounds.size(); i++) {
				if (((Integer) sounds.elementAt(i)).intValue() == soundId)
					return;
			}
			Integer sid = new Integer(soundId);
			// Layout that runMe reads back: [0] id, [1] mime type, [2] data, [3] volume.
			Object[] data = new Object[4];
			data[0] = sid;
			data[1] = mimeType;
			data[2] = soundData;
			data[3] = new Integer(volume);
			soundsProps.put(sid, data);
			sounds.addElement(sid);

			// The player thread waits on sounds.
			sounds.notifyAll();
		}
	}

	/**
	 * get sound's properties from list. if there are none, wait until notified.
	 * 
	 */
	public void runMe() {
		while (true) {
			// Checked while holding the lock that playSound queues and notifies under, so a sound
			// queued just before the wait still wakes it.
			synchronized (sounds) {
				if (sounds.size() == 0) {
					try {
						sounds.wait();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			}

			// The head entry is read here but stays in the queue until playback is over.
			Object[] soundData = null;
			synchronized (sounds) {
				if (sounds.size() > 0) {
					soundData = (Object[]) soundsProps.get(sounds
							.elementAt(0));
				}
			}
			if (soundData != null) {
				if (mediaPlayer != null) {
					try {
						mediaPlayer.deallocate();
						mediaPlayer.close();
					} catch (Throwable thr) {
					}
					// A sound without data then starts no player instead of the closed one.
					mediaPlayer = null;
				}
				internalPlaySound((String) soundData[1],
						(byte[]) soundData[2],
						(Integer) soundData[3]);
				soundData = null;
			}
			// Because removal happens only after playback, the id stays queued while it plays, so
			// playSound rejects repeat requests for a sound that is still playing.
			synchronized (sounds) {
				if (sounds.size() > 0) {
					soundsProps.remove(sounds.elementAt(0));
					sounds.removeElementAt(0);
				}
			}
		}

	}

	public void closeMe() {
	}

	private void internalPlaySound(String mimeType, byte[] soundData,
			Integer volume) {
		// Holds soundsProps because the timed wait needs its monitor; playerUpdate notifies on the
		// same object.
		synchronized (soundsProps) {
			if (soundData != null) {
				mediaPlayer = startMediaPlayer(soundData, mimeType,
						volume.intValue());
			}
			if (mediaPlayer != null) {
				try {
					mediaPlayer.start();
					// Returns after SOUND_INTERVAL ms or on an earlier notify. Failures during
					// start or the wait are ignored.
					soundsProps.wait(SOUND_INTERVAL);
				} catch (Throwable mex) {
				}
			}

		}

	}

	/**
	 * When true, the listener never notifies, so each sound waits the full SOUND_INTERVAL.
	 */
	public static boolean playNextAfterMediaEnd = true;

	/**
	 * The current player. runMe closes it before the next sound, and playerUpdate closes it at end
	 * of media.
	 */
	private Player mediaPlayer;

	/**
	 * Realizes and prefetches the player before setting its volume. Any Throwable, such as one
	 * from an unsupported mime type, leaves null, and then nothing plays.
	 */
	private final Player startMediaPlayer(byte[] data, String mimeType,
			int volume) {
		Player player = null;

		try {
			player = Manager.createPlayer(new ByteArrayInputStream(data),
					mimeType);
			player.addPlayerListener(this);
			player.realize();
			player.prefetch();
			VolumeControl volControl = (VolumeControl) player
					.getControl("VolumeControl");
			volControl.setLevel(volume);
		} catch (Throwable e) {
			player = null;
		}

		return player;
	}

	/**
	 * END_OF_MEDIA closes the player, which then reports CLOSED. That second event wakes
	 * internalPlaySound early unless playNextAfterMediaEnd is set.
	 */
	public void playerUpdate(Player player, String event, Object eventData) {
		if (mediaPlayer != null && player != null && event != null) {
			if (event.equals(PlayerListener.END_OF_MEDIA)) {
				mediaPlayer.close();
			}
		}

		if (mediaPlayer != null && player != null && event != null) {
			if (event.equals(PlayerListener.CLOSED)&& !playNextAfterMediaEnd) {
				synchronized (soundsProps) {
					soundsProps.notifyAll();
				}
			}
		}
	}

	/**
	 * Example: communityId 9 keeps 9 & 0x49 = 9, which shifts to 18, and OR-ing alertType 1 gives
	 * 19.
	 */
	private static int getSoundId(int communityId, int alertType) {
		return ((communityId & 0x49) << 1) | alertType;
	}

	public static void playAlert(int communityID, int alertType) {
		playSound(communityID, alertType, "audio/midi");
	}

	/**
	 * str is fixed at "0", so level is always 100 and the sound is queued with null data.
	 */
	public static void playSound(int communityID, int alertType, String mimeType) {
		int level = 80;
				
		String str = "0";
		
		if (str.equals("0")) {
					level = 100;
				} else if (str.equals("1")) {
					level = 80;
				} else if (str.equals("2")) {
					level = 0;
				}
				
		if (level > 0) {
			byte[] soundData = null;
			playSound(getSoundId(communityID, alertType), mimeType, soundData, level);
		}
	}
	
	/**
	 * Sizes the buffer from available() and fills it with a single read call.
	 */
	public byte[] read(String file) throws IOException {
		byte data[] = null;
		InputStream reader = this.getClass().getResourceAsStream(file);
		int len = reader.available();
		data = new byte[len];
		reader.read(data);
		reader.close();
		return data;
	}
}
