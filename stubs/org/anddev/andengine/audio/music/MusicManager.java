// Stand-in for AndEngine's MusicManager (not the real engine): a plain holder.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
