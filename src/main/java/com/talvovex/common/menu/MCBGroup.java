/*
 * An animated sprite that holds checkboxes as children and shares a list of linked groups.
 * Focusing one group sets it to tile 0 and unfocuses every other group in the list, setting each
 * to tile 1 and unchecking all its checkboxes. Only the focused group can keep checked boxes.
 */
package com.talvovex.common.menu;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MCBGroup extends AnimatedSprite {

    private ArrayList<MCBGroup> linkGroups;

    public MCBGroup(TiledTextureRegion pTiledTextureRegion) {
        // The region is cloned so this group's tile index is separate from other sprites built
        // from the same region.
        super(0, 0, pTiledTextureRegion.clone());
    }

    public void addCB(MCheckBox cb, float x, float y) {
        this.attachChild(cb);
        cb.setPosition(x, y);
    }

    public void setGroup(ArrayList<MCBGroup> linkGroups) {
        this.linkGroups = linkGroups;
    }

    /**
     * setGroup must have been called first, or linkGroups is null and the loop throws.
     */
    public void focus() {
        this.setCurrentTileIndex(0);
        MCBGroup anotherCBG;
        for (int i = 0; i < linkGroups.size(); i++) {
            anotherCBG = linkGroups.get(i);
            if (anotherCBG != this)
                anotherCBG.unFocus();
        }
    }

    public void unFocus() {
        this.setCurrentTileIndex(1);
        unCheckAll();
    }

    private void unCheckAll() {
        // Casts every child to MCheckBox, so attaching any other child type makes this throw
        // ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            ((MCheckBox) this.getChild(i)).uncheck();
        }
    }

}
