/*
 * Adds nothing to PortrailMenu and only gives it this class name.
 */
package com.talvovex.common;

import com.talvovex.common.menu.PortrailMenu;

public class MenuActivity extends PortrailMenu {
}
