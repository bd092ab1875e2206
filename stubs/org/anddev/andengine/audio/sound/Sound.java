// Stand-in for AndEngine's Sound (not the real engine): silent.
package org.anddev.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
