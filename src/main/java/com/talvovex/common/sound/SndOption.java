/*
 * Keeps the sound and music switches in a private preferences file, read once in the constructor
 * and cached in fields. Getters return the cache; each save method updates the cache and writes
 * only its keys with commit.
 */
package com.talvovex.common.sound;

import android.content.Context;
import android.content.SharedPreferences;

public class SndOption {
	private static final String OPTIONS = "sndoptions";
	private static final String SND = "sound";
	private static final String MUSIC = "music";
	private SharedPreferences preferences;
	private boolean isSoundOn;
	private boolean isMusicOn;

	public SndOption(Context context) {
		preferences = context.getSharedPreferences(OPTIONS, Context.MODE_PRIVATE);
		// Defaults when nothing is stored yet: sound on, music off.
		this.isSoundOn = preferences.getBoolean(SND, true);	
		this.isMusicOn = preferences.getBoolean(MUSIC, false);
	}
	
	public boolean isSoundOn() {
		return isSoundOn;
	}
	
	public boolean isMusicOn() {
		return isMusicOn;
	}

	
	public boolean saveSndOpt(boolean snd, boolean music) {
		SharedPreferences.Editor editor = preferences.edit();
		this.isSoundOn = snd; this.isMusicOn = music;
		editor.putBoolean(SND, snd);
		editor.putBoolean(MUSIC, music);
		// commit writes synchronously; its result is ignored, so the method returns true even if
		// the write fails.
		editor.commit();
		return true;
	}
	
	public boolean saveSndOpt(boolean snd) {
		SharedPreferences.Editor editor = preferences.edit();
		this.isSoundOn = snd;
		editor.putBoolean(SND, snd);
		editor.commit();
		return true;
	}
	
	public boolean saveMusicOpt(boolean music) {
		SharedPreferences.Editor editor = preferences.edit();
		this.isMusicOn = music;
		editor.putBoolean(MUSIC, music);
		editor.commit();
		return true;
	}
}
