/*
 * Static sound effects and one looping background track, each gated by an on/off flag. Load them
 * first: playSound indexes the loaded array directly, and playMusic does nothing until music is
 * loaded.
 */
package com.talvovex.common.sound;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;

public class MSoundManager {
	private static Sound snds[];
	private static Music bgMusic;
	
	public static boolean isSoundOn = false;
	public static boolean isMusicOn = false;
	
	public static void loadSounds(Sound... snds) {
		int length = snds.length;
		// The copy keeps argument order, so each sound's index is its position in the call.
		MSoundManager.snds = new Sound[length];
		for (int i = 0; i < length; i++) {
			MSoundManager.snds[i] = snds[i];
		}
	}
	public static void loadMusic(Music bgMusic) {
		MSoundManager.bgMusic = bgMusic;
		MSoundManager.bgMusic.setLooping(true);
	}
	public static void setOption(boolean snd, boolean music) {
		isSoundOn = snd; isMusicOn = music;
	}
	public static void setSndOpt(boolean snd) {
		isSoundOn = snd;
	}
	public static void setMusicOpt(boolean music) {
		isMusicOn = music;
		if (isMusicOn) playMusic();
		else pauseMusic();
	}
	
	public static void playSound(int sound) {
		if (isSoundOn && snds[sound] != null) {			
			snds[sound].play();
		}
	}
	public static void playMusic() {
		if (isMusicOn && bgMusic != null) {
			bgMusic.play();
		}
	}
	public static void pauseMusic() {
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.pause();
			// Pausing also clears the music flag, so a later playMusic stays silent until
			// setMusicOpt(true) turns it back on.
			isMusicOn = false;
		}
	}
	public static void stopMusic() {		
		if (bgMusic != null) bgMusic.stop();
	}
}
