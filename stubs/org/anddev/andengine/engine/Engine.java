// Stand-in for the AndEngine GLES1 engine (not the real engine): main-looper ticks, update handlers, touch mapping; no rendering.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long TICK_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private Scene mScene;
	private Handler mHandler;
	private boolean mRunning;
	private long mLastTick;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float seconds = (now - mLastTick) / 1000f;
			mLastTick = now;
			// Posted before the update, so a stop() or start() made by the update wins.
			mHandler.postDelayed(this, TICK_MILLIS);
			onUpdate(seconds);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	/**
	 * Always returns a manager in this stub, unlike AndEngine, which throws IllegalStateException
	 * unless sound was enabled in the EngineOptions.
	 */
	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	/**
	 * Always returns a manager in this stub, unlike AndEngine, which throws IllegalStateException
	 * unless music was enabled in the EngineOptions.
	 */
	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public void start() {
		if (!mRunning) {
			if (mHandler == null) {
				mHandler = new Handler(Looper.getMainLooper());
			}
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		if (mHandler != null) {
			mHandler.removeCallbacks(mTick);
		}
	}

	/** One engine tick: the update handlers, then the scene. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Maps view pixels onto the camera and hands the touch to the scene, on the calling thread. */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final int w = pView.getWidth(), h = pView.getHeight();
		final float x = w > 0 ? pEvent.getX() * mCamera.getWidth() / w : pEvent.getX();
		final float y = h > 0 ? pEvent.getY() * mCamera.getHeight() / h : pEvent.getY();
		return onTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return mScene != null && mScene.onSceneTouchEvent(pSceneTouchEvent);
	}
}
