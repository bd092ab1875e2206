package com.talvovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** What the tests share: the main looper's clock, the running engine, touches and private state. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Advances the main looper's clock, which drives the engine's ticks. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static Engine engine(Activity activity) {
		return get(activity, "mEngine");
	}

	public static Scene scene(Activity activity) {
		return engine(activity).getScene();
	}

	/** A MotionEvent on the render view, at scene coordinates (x, y). */
	public static void touch(Activity activity, int action, float x, float y) {
		View view = get(activity, "mRenderSurfaceView");
		float px = x * view.getWidth() / engine(activity).getCamera().getWidth();
		float py = y * view.getHeight() / engine(activity).getCamera().getHeight();
		MotionEvent event = MotionEvent.obtain(0, 0, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger down and up at scene coordinates. */
	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Reads a field, private or inherited, of an object (or of a class, for a static field). */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object target, String name) {
		try {
			return (T) field(target, name).get(target instanceof Class ? null : target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object target, String name, Object value) {
		try {
			field(target, name).set(target instanceof Class ? null : target, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a method, private or inherited, by its name and number of arguments. */
	@SuppressWarnings("unchecked")
	public static <T> T call(Object target, String name, Object... args) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					try {
						m.setAccessible(true);
						return (T) m.invoke(target, args);
					} catch (ReflectiveOperationException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
		throw new AssertionError("no method " + name);
	}

	private static Field field(Object target, String name) throws NoSuchFieldException {
		for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
