/*
 * Fixed int ids 0–3 naming game sounds, used as playSound array indexes.
 */
package com.talvovex.common.sound;

public class MS {
	
	public static final int sndGetPoint = 0;
	public static final int sndEndGame = 1;
	public static final int sndMove = 2;
	public static final int sndReachBottom = 3;
}
