// Stand-in for AndEngine's SoundManager (not the real engine): a plain holder.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
