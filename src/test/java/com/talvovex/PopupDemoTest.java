/*
 * Checks MainActivity's dialogs under Robolectric, each test on a fresh activity with time driven
 * through the main looper. The banner in field pop appears about 100 ms after start, sized to half
 * the display, and its buttons open the default link and close it. Two finger lifts show exactly
 * one PopupDialogQuit, and the options menu carries the settings item.
 */
package com.talvovex;

import static com.talvovex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.talvovex.listapp.MainActivity;
import com.talvovex.listapp.R;
import com.talvovex.popup.PopupDialogQuit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupDemoTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void bannerShowsAtHalfScreenAndWorks() {
		long t0 = SystemClock.uptimeMillis();
		MainActivity a = start();
		Dialog d = get(a, "pop");
		// Example: if setup used 30 ms, this idles 69 and lands 99 ms after t0; the next 2 reach
		// 101, so the banner's delay lies between the two.
		idle(t0 + 99 - SystemClock.uptimeMillis()); // setup itself advances the clock
		assertFalse(d.isShowing());
		idle(2);
		assertTrue(d.isShowing());
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		WindowManager.LayoutParams w = d.getWindow().getAttributes();
		// Integer division, so a 481-pixel-wide display expects 240.
		assertEquals(dm.widthPixels / 2, w.width);
		assertEquals(dm.heightPixels / 2, w.height);
		d.findViewById(R.id.btnBanner).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(a.getString(R.string.default_link), i.getDataString());
		d.findViewById(R.id.btnClose).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void liftShowsQuitOnce() {
		MainActivity a = start();
		idle(200);
		// Counted after the banner has already shown, so only the lifts' dialogs can raise it.
		int shown = ShadowDialog.getShownDialogs().size();
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(200);
		Dialog q = ShadowDialog.getLatestDialog();
		assertTrue(q instanceof PopupDialogQuit && q.isShowing());
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(200);
		// Exactly one more than before across both lifts, so the second lift, made while the quit
		// popup is up, adds none.
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void optionsMenuHasSettings() {
		MainActivity a = start();
		Menu m = new RoboMenu(a);
		assertTrue(a.onCreateOptionsMenu(m));
		assertEquals(a.getString(R.string.menu_settings), m.findItem(R.id.menu_settings).getTitle().toString());
	}
}
