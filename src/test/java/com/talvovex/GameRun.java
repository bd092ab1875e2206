/*
 * Prints what the game shows when run from its launcher activity. The main looper is advanced one
 * second at a time, up to 15 s, until Splash starts an activity. MenuActivity is then built from
 * that intent and given 6 s of looper time. For each activity the run prints whether the engine
 * has a scene and how many children it holds.
 */
package com.talvovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvovex.common.MenuActivity;
import com.talvovex.splashscreen.Splash;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game from its launcher activity and prints what shows: mvn test -Dtest=GameRun */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

	@Test
	public void run() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		show(splash);
		Intent next = null;
		// The loop stops at the first intent Splash starts, and prints after each simulated second
		// whether Splash is finishing.
		for (int s = 1; s <= 15 && next == null; s++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			next = shadowOf(splash).getNextStartedActivity();
			System.out.println("after " + s + " s: splash finishing " + splash.isFinishing());
		}
		System.out.println("Splash starts " + next.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		show(menu);
	}

	private static void show(Activity activity) throws Exception {
		// BaseGameActivity keeps its engine in the private mEngine field, so it is read by
		// reflection.
		Field field = BaseGameActivity.class.getDeclaredField("mEngine");
		field.setAccessible(true);
		Engine engine = (Engine) field.get(activity);
		System.out.println(activity.getClass().getName() + " shows; its scene loaded: " + (engine.getScene() != null)
				+ " (" + engine.getScene().getChildCount() + " entities)");
	}
}
