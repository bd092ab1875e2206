/*
 * Static helpers for AndEngine entities: tinting from an Android color int, chosen at random or
 * given, horizontal or full centering against a given size, and showing or hiding with optional
 * pausing of updates.
 */
package com.talvovex.common.util;

import android.graphics.Color;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.util.MathUtils;

public class MUtil {
	public static final int[] COLOR = new int[] {
		Color.RED, Color.MAGENTA, Color.GREEN, Color.BLUE, Color.rgb(128, 0, 0),
		Color.rgb(128, 0, 128), Color.rgb(0, 128, 0), Color.rgb(128, 128, 0),
		Color.rgb(0, 0, 128), Color.rgb(0, 128, 128), Color.rgb(255, 102, 0), 
		Color.rgb(255, 51, 0), Color.rgb(255, 0, 102), Color.rgb(255, 153, 0),
		Color.rgb(0, 153, 51), Color.rgb(192, 192, 192), Color.rgb(128, 128, 128),
	};
	
	public static void setColor(Entity mEntity) {
		// Picks one of the 17 palette entries at random and applies it through the overload below.
		int color = MUtil.COLOR[MathUtils.random(0, MUtil.COLOR.length-1)];
		setColor(mEntity, color);
	}
	
	/** color as android Color */
	public static void setColor(Entity mEntity, int color) {
		// Splits the packed color into channels and scales each 0–255 value to 0–1, e.g. rgb(255,
		// 102, 0) becomes 1.0, 0.4, 0.0; alpha is not touched.
		mEntity.setColor(Color.red(color) / 255F, Color.green(color) / 255F, Color.blue(color) / 255F);
	}
	
	/**
	 * Centers the entity's width in cameraWidth, then shifts by offsetX; Y is kept. E.g. width 100
	 * in a 480 camera gives x = 190 + offsetX.
	 */
	public static void alignCenterX(float offsetX, BaseSprite mEntity, float cameraWidth) {
		mEntity.setPosition(
				(cameraWidth - mEntity.getWidth()) / 2 + offsetX, 
				mEntity.getY());
	}
	
	/**
	 * Same math for Text, which needs its own overload because it is not a BaseSprite.
	 */
	public static void alignCenterX(float offsetX, Text mEntity, float cameraWidth) {
		mEntity.setPosition(
				(cameraWidth - mEntity.getWidth()) / 2 + offsetX, 
				mEntity.getY());
	}
	
	public static void alignCenterX(BaseSprite mEntity, float cameraWidth) {
		alignCenterX(0, mEntity, cameraWidth);
	}
	
	public static void alignCenterX(Text mEntity, float cameraWidth) {
		alignCenterX(0, mEntity, cameraWidth);
	}
	
	/**
	 * Centers on both axes in the given area; int minus float is float, so odd sizes keep their
	 * half unit.
	 */
	public static void centerEntity(BaseSprite mEntity, int width, int height) {
		mEntity.setPosition(
				(width - mEntity.getWidth()) / 2, 
				(height - mEntity.getHeight()) / 2);
	}
	
	public static void visibleEntity(Entity mEntity) {
		mEntity.setVisible(true);
	}
	
	public static void invisibleEntity(Entity mEntity) {
		mEntity.setVisible(false);
	}
	
	public static void unfreezeEntity(Entity mEntity) {
		visibleEntity(mEntity);
		mEntity.setIgnoreUpdate(false);
	}
	
	/**
	 * Hides the entity and sets it to ignore updates, so its modifiers and per-frame logic pause
	 * until unfreezeEntity.
	 */
	public static void freezeEntity(Entity mEntity) {
		invisibleEntity(mEntity);
		mEntity.setIgnoreUpdate(true);
	}
	
}
