/*
 * A bar sprite built at x -1000, off-screen to the left. It lays out one sprite per theme region
 * 120 px apart, with a marker sprite, and offers a close button scaled on Y. showMe and closeMe
 * slide it in or out in 0.75 s with an elastic ease and set isShowing. setTheme moves the marker
 * onto the chosen theme sprite.
 */
package com.talvovex.common.menu.themechooser;

import com.talvovex.common.menu.MMenu;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class ThemeChooserBar extends Sprite {

    public boolean isShowing = false;

    private Sprite[] themes;
    private Sprite currentThemeSprite;

    private Sprite closeBtn;

    public ThemeChooserBar(TextureRegion themeChooserBarRegion, TextureRegion currentThemeRegion,
            TextureRegion closeBtnRegion, TextureRegion ... themeRegions) {
        super(-1000, 400, themeChooserBarRegion);
        themes = new Sprite[themeRegions.length];
        for (int i = 0; i < themes.length; i++) {
        	// For example, indices 0 to 3 give x 25, 145, 265 and 385.
        	themes[i] = new Sprite(25 + (i * 120), 47, themeRegions[i]);
        	this.attachChild(themes[i]);
        }
        currentThemeSprite = new Sprite(199, 47, currentThemeRegion);
        closeBtn = new Sprite(409, -26, closeBtnRegion);
        closeBtn.setScaleY(MMenu.scaleRatio);

        // Attached after the theme sprites so the marker draws over them.
        this.attachChild(currentThemeSprite);
        this.attachChild(closeBtn);
    }

    public void regisTouchAreaToScene(Scene mMenuScene) {
        for (int i = 0; i < themes.length; i++) {
            mMenuScene.registerTouchArea(themes[i]);
        }
        mMenuScene.registerTouchArea(closeBtn);
    }

    public void showMe() {
        this.isShowing = true;
        // Clearing first stops an unfinished slide from competing with the new one.
        this.clearEntityModifiers();
        // Slides from fully hidden (-mWidth) to x -16.
        this.registerEntityModifier(new MoveXModifier(0.75f, -mWidth, -16, EaseElasticOut.getInstance()));
    }

    public void closeMe() {
        this.isShowing = false;
        this.clearEntityModifiers();
        this.registerEntityModifier(new MoveXModifier(0.75f, -16, -mWidth, EaseElasticOut.getInstance()));
    }

    public Sprite closeBtn() {
        return closeBtn;
    }

    /**
     * The accessors at indices 0 to 3 require at least four theme regions; with fewer, they throw
     * ArrayIndexOutOfBoundsException.
     */
    public Sprite springTheme() {
        return themes[0];
    }

    public Sprite summerTheme() {
        return themes[1];
    }

    public Sprite autumnTheme() {
        return themes[2];
    }

    public Sprite winterTheme() {
        return themes[3];
    }
    
    public void setTheme(int index) {
    		// Copies the chosen theme sprite's x and y; an index outside the array throws.
    		currentThemeSprite.setPosition(themes[index]);
    }
}
