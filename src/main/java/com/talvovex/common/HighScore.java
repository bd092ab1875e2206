/*
 * Keeps a ten-entry high-score table, highest first, in memory and mirrors it into shared
 * preferences under the keys score0 to score9. The constructor reads every slot, and a missing
 * slot becomes 0. inHighscore checks whether a score would qualify, and addScore inserts it and
 * rewrites all ten keys.
 */
package com.talvovex.common;

import android.content.Context;
import android.content.SharedPreferences;

public class HighScore {
    private static final String HIGHSCORE = "highscore";
    public static final int TOTAL_SAVED_SCORE = 10;

    public HighScore(Context context) {
        preferences = context.getSharedPreferences(HIGHSCORE, 0);
        hsTable = new int[TOTAL_SAVED_SCORE];
        for (int x = 0; x < TOTAL_SAVED_SCORE; x++) {
            hsTable[x] = preferences.getInt("score" + x, 0);
        }
    }

    private int[] hsTable;
    private SharedPreferences preferences;

    public int getHighScore(int x) {
        return hsTable[x];
    }

    /**
     * The test is strict, so a score equal to every entry returns false here, while addScore would
     * still insert it because it tests with <=.
     */
    public boolean inHighscore(int score) {
        int pos = 0;
        while (pos < TOTAL_SAVED_SCORE) {
            if (hsTable[pos] < score) {
                return true;
            }
            pos++;
        }
        return false;
    }

    public boolean addScore(int score) {
        int pos = 0;
        while (pos < TOTAL_SAVED_SCORE) {
            // Inserting at the first entry that is not above the score keeps a descending list in
            // order. For example, adding 40 to [50,40,0,...] gives [50,40,40,0,...], and the old
            // last entry falls off.
            if (hsTable[pos] <= score) {
                int x;
                for (x = TOTAL_SAVED_SCORE - 1; x > pos; x--) {
                    hsTable[x] = hsTable[x - 1];
                }
                hsTable[pos] = score;
                SharedPreferences.Editor editor = preferences.edit();
                for (x = 0; x < TOTAL_SAVED_SCORE; x++) {
                    editor.putInt("score" + x, hsTable[x]);
                }
                editor.commit();
                return true;
            }
            pos++;
        }
        return false;
    }

}
