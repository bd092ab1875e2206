/*
 * Declares getters for an anchor point's X and Y coordinates.
 */
package com.talvovex.common.menu;

public interface IMScene {

    public int getAnChorX();
    
    public int getAnChorY();

}
