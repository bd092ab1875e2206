/*
 * Robolectric tests of persisted player data and the static sound manager: the high-score table,
 * theme choice and first-play flag, sound and music options, and how pausing music affects the
 * music option. Most checks read values back through a new instance, so a passing test shows the
 * value reached shared preferences rather than only an object field.
 */
package com.talvovex;

import static org.junit.Assert.*;

import android.content.Context;
import com.talvovex.common.HighScore;
import com.talvovex.common.menu.themechooser.ThemePreferences;
import com.talvovex.common.sound.MSoundManager;
import com.talvovex.common.sound.SndOption;
import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {
	private final Context c = RuntimeEnvironment.getApplication();

	/**
	 * Asserts only the first s.length positions, from index 0 upward.
	 */
	private static void table(HighScore h, int... s) {
		for (int i = 0; i < s.length; i++)
			assertEquals(s[i], h.getHighScore(i));
	}

	@Test
	public void highScoresOrderedTiesAboveLastDropped() {
		HighScore h = new HighScore(c);
		// Ten scores added out of order must come back sorted from highest to lowest.
		for (int s : new int[] {30, 100, 10, 70, 50, 90, 20, 60, 80, 40})
			h.addScore(s);
		table(h, 100, 90, 80, 70, 60, 50, 40, 30, 20, 10);
		assertTrue(h.addScore(10)); // a tie with the last still enters
		// A score below the current last entry, which is 10, is refused.
		assertFalse(h.addScore(9));
		// 55 slots in between 60 and 50, and the ten-entry table drops its lowest entries, so both
		// 10s are gone.
		assertTrue(h.addScore(55));
		table(h, 100, 90, 80, 70, 60, 55, 50, 40, 30, 20);
		// A fresh HighScore sees the same table, so each addScore is persisted.
		table(new HighScore(c), 100, 90, 80, 70, 60, 55, 50, 40, 30, 20);
	}

	@Test
	public void themePreferences() {
		ThemePreferences t = new ThemePreferences(c);
		// With nothing saved, the theme defaults to 3 and first play is true.
		assertEquals(3, t.getCurrentTheme());
		assertTrue(t.isFirstPlay());
		t.setCurrentTheme(2);
		assertEquals(2, new ThemePreferences(c).getCurrentTheme());
		t.setCurrentTheme(4);
		// Out-of-range values such as 4 and -1 read back as 0, both from storage and from the same
		// instance.
		assertEquals(0, new ThemePreferences(c).getCurrentTheme());
		t.setCurrentTheme(2);
		t.setCurrentTheme(-1);
		assertEquals(0, t.getCurrentTheme());
		t.hideHelpSceneNextTime();
		assertFalse(new ThemePreferences(c).isFirstPlay());
	}

	@Test
	public void sndOptionDefaultsAndPartialSaves() {
		SndOption o = new SndOption(c);
		assertTrue(o.isSoundOn());
		assertFalse(o.isMusicOn());
		// The one-argument saveSndOpt changes only the sound flag and keeps the music flag from
		// the earlier two-argument save; saveMusicOpt likewise changes only music.
		o.saveSndOpt(true, true);
		o.saveSndOpt(false);
		o = new SndOption(c);
		assertFalse(o.isSoundOn());
		assertTrue(o.isMusicOn());
		o.saveMusicOpt(false);
		o = new SndOption(c);
		assertFalse(o.isSoundOn());
		assertFalse(o.isMusicOn());
	}

	@Test
	public void musicOptionOnPause() {
		Music m = new Music();
		MSoundManager.loadMusic(m);
		MSoundManager.setOption(true, true);
		MSoundManager.pauseMusic(); // not playing: the option stays on
		assertTrue(MSoundManager.isMusicOn);
		// Turning music on while a track is loaded starts it. Only a pause that stops a playing
		// track clears isMusicOn.
		MSoundManager.setMusicOpt(true);
		assertTrue(m.isPlaying());
		MSoundManager.pauseMusic();
		assertFalse(m.isPlaying() || MSoundManager.isMusicOn);
	}
}
