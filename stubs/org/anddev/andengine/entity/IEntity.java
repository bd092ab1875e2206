// Stand-in for the AndEngine entity interface (not the real engine).
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Declares only part of AndEngine's IEntity; drawing and update handler methods are absent.
 */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setPosition(IEntity pOther);

	void setAlpha(float pAlpha);

	void setScaleX(float pScaleX);

	void setScaleY(float pScaleY);

	void setScaleCenter(float pX, float pY);

	boolean isVisible();

	void setVisible(boolean pVisible);

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	IEntity getParent();

	void setParent(IEntity pParent);

	void attachChild(IEntity pChild);

	IEntity getChild(int pIndex);

	int getChildCount();

	void registerEntityModifier(IEntityModifier pModifier);

	void clearEntityModifiers();

	void onUpdate(float pSecondsElapsed);
}
