/*
 * A dialog sprite for sound and music options. It holds a close button, a title, three labels and
 * two tiled on/off toggles. The constructor attaches it to the given anchor with isShowing false.
 * Its position centres it horizontally but one camera height below vertical centre. setSndBtnState
 * shows tile 1 for each option that is off. regisTouchAreaToScene makes the scene deliver touches
 * to the toggles and close button only.
 */
package com.talvovex.common.menu;

import com.talvovex.common.util.MUtil;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class OptionDialog extends Sprite {

    public Sprite closeBtn;
    public AnimatedSprite toggleSndOption;
    public AnimatedSprite toggleMusicOption;
    public boolean isShowing;

    public OptionDialog(Rectangle anchor, int CAMERA_WIDTH, int CAMERA_HEIGHT, TextureRegion dialogBoxTexture,
            TextureRegion optionRegion, TextureRegion soundOptLabelRegion, TextureRegion sndeffectLabelRegion,
            TextureRegion bgmusicOptLabelRegion, TiledTextureRegion sndOptTexture, TiledTextureRegion musicOptTexture,
            TextureRegion closeBtnRegion) {
        super(0, 0, dialogBoxTexture);

        // For example, CAMERA_HEIGHT 800 and a dialog height of 400 give y 800 + 200 = 1000, one
        // screen below its centred position of 200.
        this.setPosition((CAMERA_WIDTH - mWidth) / 2, CAMERA_HEIGHT + (CAMERA_HEIGHT - mHeight) / 2);

        this.closeBtn = new Sprite(412, -17, closeBtnRegion);
        // Only the vertical axis is scaled by MMenu.scaleRatio; the width stays unscaled.
        closeBtn.setScaleY(MMenu.scaleRatio);
        this.attachChild(closeBtn);

        Sprite title = new Sprite(139, 16, optionRegion);
        this.attachChild(title);
        MUtil.alignCenterX(title, mWidth);

        Sprite soundOptLabel = new Sprite(24, 66, soundOptLabelRegion);
        Sprite sndeffectLabel = new Sprite(61, 139, sndeffectLabelRegion);
        Sprite bgmusicOptLabel = new Sprite(61, 204, bgmusicOptLabelRegion);
        this.attachChild(soundOptLabel);
        this.attachChild(sndeffectLabel);
        this.attachChild(bgmusicOptLabel);

        toggleSndOption = new AnimatedSprite(331, 121, sndOptTexture);
        toggleMusicOption = new AnimatedSprite(331, 192, musicOptTexture);
        // Scaled on Y alone, matching the close button.
        toggleSndOption.setScaleY(MMenu.scaleRatio);
        toggleMusicOption.setScaleY(MMenu.scaleRatio);
        this.attachChild(toggleSndOption);
        this.attachChild(toggleMusicOption);

        anchor.attachChild(this);
        isShowing = false;
    }

    /* Chuyen trang thai on/off cho cac button */
    public void setSndBtnState(boolean isSoundOn, boolean isMusicOn) {
        if (isSoundOn == false) {
            this.toggleSndOption.setCurrentTileIndex(1);
        }
        if (isMusicOn == false) {
            this.toggleMusicOption.setCurrentTileIndex(1);
        }
    }

    /**
     * The title and labels are not registered, so they receive no touches.
     */
    public void regisTouchAreaToScene(Scene mMenuScene) {
        mMenuScene.registerTouchArea(this.toggleSndOption);
        mMenuScene.registerTouchArea(this.toggleMusicOption);
        mMenuScene.registerTouchArea(this.closeBtn);
    }

}
