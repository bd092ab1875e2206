/*
 * A 119×119 rectangle that stacks one sprite per given region at its origin. setTheme unfreezes
 * the sprite at the given index and freezes all others through MUtil.
 */
package com.talvovex.common.menu.themechooser;

import com.talvovex.common.util.MUtil;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ThemeBtn extends Rectangle {

    private Sprite[] themes;

    public ThemeBtn(float pX, float pY, TextureRegion ... regions) {
        super(pX, pY, 119, 119);
        // Sets only the rectangle's own alpha to 0; the theme sprites are attached as children.
        this.setAlpha(0f);

    		themes = new Sprite[regions.length];
        for (int i = 0; i < regions.length; i++) {
        	themes[i] = new Sprite(0, 0, regions[i]);
        	this.attachChild(themes[i]);
        }
    }

    /**
     * An out-of-range index matches no sprite, so every sprite is frozen.
     */
    public void setTheme(int index) {
        for (int i = 0; i < themes.length; i++) {
            if (i == index) {
                MUtil.unfreezeEntity(themes[i]);
            } else {
                MUtil.freezeEntity(themes[i]);
            }
        }
    }
}
