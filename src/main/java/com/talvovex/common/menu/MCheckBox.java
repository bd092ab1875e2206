/*
 * An animated checkbox whose tile follows a checked flag: tile 0 is unchecked and tile 1 is
 * checked. A touch down flips the flag. If the box sits inside an MCBGroup, that group is then
 * focused.
 */
package com.talvovex.common.menu;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MCheckBox extends  AnimatedSprite {

    private boolean isChecked = false;
    
    public MCheckBox(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pTiledTextureRegion.clone());
        // Syncs the tile with the initial false flag, so a new box shows tile 0.
        setState();
    }

    public void addTitle(Sprite title) {
        this.attachChild(title);
        // Puts the title 15 px left of the box's right edge, centred vertically; for example, box
        // height 40 and title height 20 give y 10.
        title.setPosition((this.mWidth - 15), (this.mHeight - title.getHeight()) * 0.5f);
    }
    
    /**
     * Changes only the tile, not isChecked, so isCheck and the display can disagree until setState
     * runs.
     */
    public void toggle() {
        if (this.getCurrentTileIndex() == 0) {
            this.setCurrentTileIndex(1);
        } else {
            this.setCurrentTileIndex(0);
        }
    }
    public void check() {
        isChecked = true;
        this.setCurrentTileIndex(1);
    }

    public void uncheck() {
        isChecked = false;
        this.setCurrentTileIndex(0);
    }

    public boolean isCheck() {
        return isChecked;
    }
    public void setState() {
        if (isChecked) {
            check();
        } else {
            uncheck();
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        switch (pSceneTouchEvent.getAction()) {
            // Focusing the parent afterwards unchecks the boxes in every other linked group.
            case TouchEvent.ACTION_DOWN: isChecked = !isChecked; setState();
                if (this.getParent() instanceof MCBGroup) {
                    ((MCBGroup)this.getParent()).focus();
                }
                break;
        }
        // Returns false on every action, so the touch is not reported as handled.
        return false;
    }
}
