/*
 * Declares three setup hooks for a menu: screen size, background loading and menu item creation.
 */
package com.talvovex.common.menu;

public interface IMMenu {

	public void loadBackground();

	public void setScreenSize();

	public void loadMenuSceneItem();

}
