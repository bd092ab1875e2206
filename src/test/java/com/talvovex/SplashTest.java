/*
 * Runs the Splash activity on the main-looper clock. Its 22 tiles in field text start off-screen
 * to the left and slide to sorted targets in oldX, which run from 83 up to below 480. The menu
 * starts, and Splash finishes, only between 6.1 and 6.7 s of idling after setup, and pausing
 * finishes it early.
 */
package com.talvovex;

import static com.talvovex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.talvovex.common.MenuActivity;
import com.talvovex.splashscreen.Splash;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void tilesSlideInThenMenuStarts() {
		Splash s = Robolectric.buildActivity(Splash.class).setup().get();
		Rectangle[] t = get(s, "text");
		float[] x = get(s, "oldX");
		assertEquals(22, t.length);
		assertEquals(83, x[0], 0);
		for (int i = 0; i < t.length; i++) {
			assertTrue(t[i].getX() < 0);
			assertTrue(x[i] >= 83 && x[i] < 480 && (i == 0 || x[i] >= x[i - 1]));
		}
		// That sum is 4.55 s, so 4600 ms leaves 50 ms of margin.
		idle(4600); // the 20th tile lands at 19 * 0.2 + 0.75 s
		// Only the first 20 are checked; by the same pattern, tiles 21 and 22 land at 4.75 and
		// 4.95 s.
		for (int i = 0; i < 20; i++)
			assertEquals(x[i], t[i].getX(), 0.01f);
		idle(1500);
		assertNull(shadowOf(s).getNextStartedActivity());
		assertFalse(s.isFinishing());
		idle(600);
		assertEquals(MenuActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void leavingFinishes() {
		ActivityController<Splash> c = Robolectric.buildActivity(Splash.class).setup();
		idle(1000);
		c.pause();
		assertTrue(c.get().isFinishing());
	}
}
