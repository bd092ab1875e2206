// Stand-in for the AndEngine scene (not the real engine): update handlers, child scenes and touch dispatch; nothing is drawn.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Each update runs this scene's handlers and its entity update, then the child scene's update. A
 * child set with modal update skips this scene's own part, and modal draw is only stored.
 * setChildScene sets the child and all three modal flags together, so clearChildScene also resets
 * them.
 */
public class Scene extends Entity {
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IBackground mBackground;
	private boolean mBackgroundEnabled = true, mTouchAreaBindingEnabled;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;
	private boolean mChildModalDraw, mChildModalUpdate, mChildModalTouch;

	public void setBackground(final IBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	/**
	 * Only stored: dispatch never reads it. In AndEngine, enabling it sends the later move and up
	 * events to the area that took the down, even outside that area.
	 */
	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
	}

	public void registerUpdateHandler(final IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) {
		mOnAreaTouchListener = pListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public void setChildScene(final Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildModalDraw = pModalDraw;
		mChildModalUpdate = pModalUpdate;
		mChildModalTouch = pModalTouch;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public void clearChildScene() {
		setChildScene(null, false, false, false);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene child = mChildScene;
		if (child == null || !mChildModalUpdate) {
			for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
				handler.onUpdate(pSecondsElapsed);
			}
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A touch in scene coordinates: the child scene first (a modal one keeps it), then the touch areas
	 * containing the point in registration order, then the scene touch listener if no area took it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pEvent) {
		final Scene child = mChildScene;
		if (child != null) {
			final boolean modal = mChildModalTouch;
			if (child.onSceneTouchEvent(pEvent) || modal) {
				return true;
			}
		}
		final float x = pEvent.getX(), y = pEvent.getY();
		for (final ITouchArea area : mTouchAreas.toArray(new ITouchArea[0])) {
			if (area.contains(x, y)) {
				final float[] local = area.convertSceneToLocalCoordinates(x, y);
				if (area.onAreaTouched(pEvent, local[0], local[1])) {
					return true;
				}
				final IOnAreaTouchListener listener = mOnAreaTouchListener;
				if (listener != null && listener.onAreaTouched(pEvent, area, local[0], local[1])) {
					return true;
				}
			}
		}
		final IOnSceneTouchListener listener = mOnSceneTouchListener;
		return listener != null && listener.onSceneTouchEvent(this, pEvent);
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pEvent, float pLocalX, float pLocalY);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent pEvent, ITouchArea pTouchArea, float pLocalX, float pLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pEvent);
	}
}
