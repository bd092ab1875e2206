/*
 * Shared screen sizes and game mode codes. The landscape sizes are 720x480 and the portrait sizes
 * are 480x720.
 */
package com.talvovex.common.constant;

public class M {
	
	// Landscape
	public static final int LANSCAPE_WIDTH = 720;
	public static final int LANSCAPE_HEIGHT = 480;
	
	// Portrail
	public static final int ORGIN_WIDTH = 480;
	public static final int ORGIN_HEIGHT = 720;
	
	public static final int PORTRAIL_WIDTH = ORGIN_WIDTH;
	public static final int PORTRAIL_HEIGHT = ORGIN_HEIGHT;
	
	/**
	 * CAMERA_WIDTH and CAMERA_HEIGHT are not final. They start at the landscape size, and
	 * LandscapeGame or PortrailGame overwrites them in onLoadEngine, so reads that happen before
	 * that see the landscape values.
	 */
	public static int CAMERA_WIDTH = LANSCAPE_WIDTH;
	public static int CAMERA_HEIGHT = LANSCAPE_HEIGHT;
	/**
	 * Type in mode
	 */
	public static final int MODE_TYPING = 0;
	
	public static final int MODE_ADD = 1;
	
	public static final int MODE_SUBTRACT = 2;
	
	public static final int MODE_MULTI = 3;
	
	public static final int MODE_DIVISION= 4;
	public static final int MODE_MULTI_DIVIDE = 11;
	public static final int MODE_ADD_SUBTRACT = 10;
	
	public static final int[][] SIGN = {
		{1, -1},
		{-1, 1},
		{-1, -1},
	};
	
}
