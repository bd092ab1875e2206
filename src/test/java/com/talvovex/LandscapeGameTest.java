/*
 * Checks LandscapeGame with the smallest possible subclass. The camera size comes from the shared
 * M constants with width and height swapped, and the orientation is landscape. Back opens a pause
 * scene whose background ends up centred on the camera.
 */
package com.talvovex;

import static com.talvovex.TestSupport.*;
import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.talvovex.common.constant.M;
import com.talvovex.common.game.LandscapeGame;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandscapeGameTest {
	/** The least a game on the landscape base supplies. */
	public static class Game extends LandscapeGame {
		@Override
		public void loadGameScene() {
			// Only the main scene is created; the other loaders do nothing, so the test exercises
			// only the base class's own setup.
			mMainScene = new Scene();
		}

		@Override
		public void loadGameTexture() {
		}

		@Override
		public void loadFonts() {
		}

		@Override
		public void loadSounds() {
		}

		@Override
		public void initGame() {
		}
	}

	@Test
	public void landscapeCameraAndPauseDialogCentredOnIt() {
		// The shared constants are set to 480 wide by 720 high; the landscape camera must report
		// 720 by 480.
		M.CAMERA_WIDTH = 480;
		M.CAMERA_HEIGHT = 720;
		Game g = Robolectric.buildActivity(Game.class).setup().get();
		Camera cam = engine(g).getCamera();
		assertEquals("720.0x480.0 " + ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, cam.getWidth() + "x" + cam.getHeight() + " " + g.getRequestedOrientation());
		g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Scene main = scene(g);
		assertSame(get(g, "mPauseScene"), get(main, "mChildScene"));
		// After 1600 ms the background must sit at (720 − width) / 2 and (480 − height) / 2.
		idle(1600);
		Sprite bg = get(g, "pauseSceneBg");
		assertEquals((cam.getWidth() - bg.getWidth()) / 2 + " " + (cam.getHeight() - bg.getHeight()) / 2, bg.getX() + " " + bg.getY());
	}
}
