/*
 * Wraps a private SharedPreferences file that holds a theme index and a first-play flag. The
 * constructor reads the theme once, with a default of 3, and caches it. setCurrentTheme clamps the
 * value, saves it with a synchronous commit and always returns true.
 */
package com.talvovex.common.menu.themechooser;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemePreferences {
    private static final String THEMES = "themes_preferences";

    private SharedPreferences preferences;

    // 0 spring, 1 summer, 2 autumn, 3 winter
    private int currentTheme;

    public ThemePreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(THEMES, 0);
        currentTheme = preferences.getInt("theme", 3);
    }
    
    public boolean isFirstPlay() {
        // Returns true until hideHelpSceneNextTime has stored false.
        return preferences.getBoolean("first_play", true);
    }

    public void hideHelpSceneNextTime() {

        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("first_play", false);

        editor.commit();
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    public boolean setCurrentTheme(int currentTheme) {
        // Any value outside 0 to 3 becomes 0; for example, 5 or -1 is saved as 0, not as 3.
        if(currentTheme < 0 || currentTheme > 3){
            currentTheme = 0;
        }

        this.currentTheme = currentTheme;

        SharedPreferences.Editor editor = preferences.edit();
        
        editor.putInt("theme", this.currentTheme);
        
        editor.commit();

        return true;
    }
    
}
