/*
 * Boots MainActivity under Robolectric and prints what dialogs show, without asserting anything.
 * It checks three points: right after setup, after 150 ms of main-looper time, and after a finger
 * lift followed by another 150 ms.
 */
package com.talvovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;

import com.talvovex.listapp.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the popup demo and prints what shows: mvn test -Dtest=PopupDemoRun */
@RunWith(RobolectricTestRunner.class)
public class PopupDemoRun {

	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("MainActivity shows; banner popup showing: " + (ShadowDialog.getLatestDialog() != null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		// Taken to be the banner; if no dialog had been recorded, this would be null and the next
		// line would throw.
		Dialog banner = ShadowDialog.getLatestDialog();
		System.out.println("after 150 ms: banner popup showing: " + banner.isShowing() + ", window "
				+ banner.getWindow().getAttributes().width + "x" + banner.getWindow().getAttributes().height);
		// A bare ACTION_UP at (10, 10) with down and event time 0, handed straight to the activity
		// rather than to a view.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		Dialog quit = ShadowDialog.getLatestDialog();
		System.out.println("after a finger lift: quit popup showing: " + (quit != banner && quit.isShowing()));
	}
}
