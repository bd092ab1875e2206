/*
 * Robolectric tests of the menu activities, driven by taps at entity positions and by reading
 * private fields through TestSupport. They check the grow-in animation and early touches ignored,
 * and the new-game dialog's box logic and GAME_MODE intent. Also checked are the high-score and
 * about dialogs, the share chooser, the options panel and its saved toggles, theme choice with
 * restart, the quit popup, and the landscape variant. Panels slide by moving the anchor entity by
 * the camera width or height.
 */
package com.talvovex;

import static com.talvovex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.view.KeyEvent;

import com.talvovex.common.HighScore;
import com.talvovex.common.MenuActivity;
import com.talvovex.common.menu.LandscapeMenu;
import com.talvovex.common.menu.MCheckBox;
import com.talvovex.common.menu.MMenu;
import com.talvovex.common.menu.OptionDialog;
import com.talvovex.common.menu.themechooser.ThemeChooserBar;
import com.talvovex.common.menu.themechooser.ThemePreferences;
import com.talvovex.listapp.R;
import com.talvovex.mathtetrislite.GameActivity;
import com.talvovex.popup.PopupDialogQuit;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * BOX holds four operation boxes followed by three range boxes. Both boxes() and the cases in
	 * checkedBoxesGiveModeIdsAndRange use this order.
	 */
	static final String[] BOX = "additionCB substractionCB multiplicationCB divisionCB oneTo10CB oneTo20CB oneTo50CB".split(" ");

	static MMenu start(Class<? extends MMenu> c, Intent i) {
		MMenu m = Robolectric.buildActivity(c, i).setup().windowFocusChanged(true).get();
		idle(10);
		return m;
	}

	static MMenu ready() {
		MMenu m = start(MenuActivity.class, new Intent());
		// By 5100 ms the last menu item has started growing, at 1550 + 750·4 = 4550 ms, and taps
		// act.
		idle(5100);
		return m;
	}

	/** Taps an entity (or the menu's field of that name) a few pixels inside its top-left corner. */
	static void on(MMenu m, Object e) {
		float x = 5, y = 5;
		// A String is looked up as a field of the menu. The tap point then gets the same 5-pixel
		// inset and parent-offset sum as GameActivityTest.at.
		for (IEntity p = e instanceof String ? get(m, (String) e) : (IEntity) e; p != null; p = p.getParent()) {
			x += p.getX();
			y += p.getY();
		}
		tap(m, x, y);
	}

	static IEntity anchor(MMenu m) {
		return get(m, "anchor");
	}

	/** The tiles the seven boxes show (1 checked), in BOX order. */
	static String boxes(MMenu m) {
		String s = "";
		for (String f : BOX)
			s += ((MCheckBox) get(m, f)).getCurrentTileIndex();
		return s;
	}

	static boolean back(Activity a) {
		return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Only theme t's sprite shows on the option dialog's theme button, and the bar's marker sits on t. */
	static void themeShown(MMenu m, int t) {
		Sprite[] btn = get(get(m, "mThemeBtn"), "themes");
		ThemeChooserBar bar = get(m, "mThemeChooserBar");
		Sprite[] icons = get(bar, "themes");
		Sprite mark = get(bar, "currentThemeSprite");
		// Four themes exist, and exactly one button sprite is visible.
		for (int i = 0; i < 4; i++)
			assertEquals("theme " + i, i == t, btn[i].isVisible());
		assertEquals(icons[t].getX(), mark.getX(), 0);
		assertEquals(icons[t].getY(), mark.getY(), 0);
	}

	@Test
	public void menuShowsSavedThemeGrowsItemsAndIgnoresEarlyTouches() {
		new ThemePreferences(RuntimeEnvironment.getApplication()).setCurrentTheme(2);
		MMenu m = start(MenuActivity.class, new Intent());
		themeShown(m, 2);
		Sprite[] items = get(m, "menuItems");
		int[] first = new int[5];
		// Every 50 ms the test records the first time each item's scale goes above 0. It expects
		// 1550, 2300, 3050, 3800 and 4550 ms, within 50 ms.
		for (int t = 10; t < 5100; t += 50) {
			for (int i = 0; i < 5; i++)
				if (first[i] == 0 && (float) get(items[i], "mScaleX") > 0)
					first[i] = t;
			// The New game tap at 3010 ms is ignored, so the anchor is still at 0.
			if (t == 3010)
				on(m, "newgameBtn");
			idle(50);
		}
		for (int i = 0; i < 5; i++) {
			assertEquals("item " + i, 1550 + 750 * i, first[i], 50);
			assertEquals(1, (float) get(items[i], "mScaleX"), 0);
		}
		assertEquals(0, anchor(m).getX(), 0);
		// after 5 s New game works, and Options touched while it slides is ignored
		on(m, "newgameBtn");
		on(m, "optionBtn");
		idle(2000);
		// New game slides the anchor left by the 480-pixel camera width.
		assertEquals(-480, anchor(m).getX(), 0);
		assertEquals(0, anchor(m).getY(), 0);
	}

	@Test
	public void newGameDialogPicksModeAndRangeAndPlays() {
		MMenu m = ready();
		on(m, "newgameBtn");
		idle(1600);
		assertEquals(-480, anchor(m).getX(), 0);
		// Defaults are addition and 1 to 10. Subtraction joins addition, division clears both, and
		// tapping a checked range box leaves it checked.
		assertEquals("1000100", boxes(m));
		on(m, "substractionCB");
		assertEquals("1100100", boxes(m));
		on(m, "divisionCB");
		assertEquals("0001100", boxes(m));
		on(m, "additionCB");
		on(m, "substractionCB");
		on(m, "oneTo50CB");
		on(m, "oneTo50CB");
		assertEquals("1100001", boxes(m));
		on(m, "playBtn");
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		// Addition and subtraction with 1 to 50 start mode 10, from 1, range 50.
		assertEquals("10,1,50", i.getStringExtra("GAME_MODE"));
		on(m, "backBtn");
		idle(1600);
		assertEquals(0, anchor(m).getX(), 0);
	}

	@Test
	public void highScoresListTheSavedTable() {
		HighScore hs = new HighScore(RuntimeEnvironment.getApplication());
		for (int s = 1; s <= 10; s++)
			hs.addScore(s * 100);
		MMenu m = ready();
		on(m, "highscoreBtn");
		idle(10);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String lines = "";
		for (int i = 1; i <= 10; i++)
			lines += String.format("%02d. %d\n", i, 1100 - 100 * i);
		assertTrue(d.isShowing());
		assertEquals(lines, shadowOf(d).getMessage().toString());
	}

	@Test
	public void optionsToggleSavedSoundsAndCloseOrBack() {
		MMenu m = ready();
		OptionDialog o = get(m, "mOptionDialog");
		on(m, "optionBtn");
		idle(1900);
		// Options slides the anchor up by the 720-pixel camera height. Each toggle writes to the
		// sndoptions preferences straight away.
		assertEquals(-720, anchor(m).getY(), 0);
		assertEquals(0, o.toggleSndOption.getCurrentTileIndex());
		assertEquals(1, o.toggleMusicOption.getCurrentTileIndex());
		on(m, o.toggleSndOption);
		on(m, o.toggleMusicOption);
		assertFalse(prefs("sndoptions").getBoolean("sound", true));
		assertTrue(prefs("sndoptions").getBoolean("music", false));
		assertEquals(1, o.toggleSndOption.getCurrentTileIndex());
		assertEquals(0, o.toggleMusicOption.getCurrentTileIndex());
		on(m, o.closeBtn);
		idle(1900);
		assertEquals(0, anchor(m).getY(), 0);
		on(m, "optionBtn");
		idle(1900);
		assertTrue(o.isShowing);
		// Back returns true and slides the options panel shut.
		assertTrue(back(m));
		idle(1900);
		assertEquals(0, anchor(m).getY(), 0);
		assertFalse(o.isShowing);
	}

	@Test
	public void themeChosenIsSavedAndRestartsMenuWithIt() {
		new ThemePreferences(RuntimeEnvironment.getApplication()).setCurrentTheme(3);
		MMenu m = ready();
		ThemeChooserBar bar = get(m, "mThemeChooserBar");
		on(m, "optionBtn");
		idle(1900);
		on(m, "mThemeBtn");
		idle(800);
		assertTrue(bar.isShowing);
		assertEquals(-16, bar.getX(), 0);
		on(m, bar.summerTheme());
		// Choosing a theme saves it at once, but the menu finishes only when the bar closes. It
		// then restarts with an equal intent, and the new menu shows the chosen theme.
		assertEquals(1, prefs("themes_preferences").getInt("theme", -1));
		assertFalse(m.isFinishing());
		on(m, bar.closeBtn());
		themeShown(m, 1);
		assertTrue(m.isFinishing());
		Intent i = shadowOf(m).getNextStartedActivity();
		assertTrue(i.filterEquals(m.getIntent()));
		themeShown(start(MenuActivity.class, i), 1);
		call(m, "onDestroy");
		// A theme restart does not kill the process, unlike quitting through Yes.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void aboutShowsTextAndShareOpensChooser() {
		MMenu m = ready();
		on(m, "aboutBtn");
		idle(10);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(m.getString(com.talvovex.mathtetrislite.R.string.about), shadowOf(d).getMessage().toString());
		assertEquals(m.getString(R.string.app_name), shadowOf(d).getTitle().toString());
		on(m, "shareBtn");
		idle(10);
		Intent c = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, s.getAction());
		assertEquals("text/plain", s.getType());
		assertTrue(s.getStringExtra(Intent.EXTRA_TEXT).contains(m.getString(R.string.app_name)));
	}

	@Test
	public void backShowsQuitPopupNoClosesYesQuits() {
		MMenu m = ready();
		// Back is handled, but the quit popup is not showing at 50 ms and is showing by 100 ms.
		assertTrue(back(m));
		idle(50);
		assertNull(ShadowDialog.getLatestDialog());
		idle(50);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof PopupDialogQuit && d.isShowing());
		// No only dismisses the popup; back shows that same dialog again, and Yes finishes the
		// menu so that onDestroy kills the process.
		d.findViewById(R.id.btnNo).performClick();
		assertFalse(d.isShowing());
		assertFalse(m.isFinishing());
		back(m);
		idle(100);
		assertTrue(d.isShowing());
		d.findViewById(R.id.btnYes).performClick();
		assertTrue(m.isFinishing());
		call(m, "onDestroy");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void landscapeMenuUsesItsCameraAndBackground() {
		MMenu m = start(LandscapeMenu.class, new Intent());
		idle(5100);
		Camera c = engine(m).getCamera();
		TextureRegion bg = get(m, "menuBgRegion");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, m.getRequestedOrientation());
		// The landscape camera is 720 by 480 and the background region is 360 by 240. New game
		// slides the anchor by the full 720 pixels.
		assertEquals("720.0x480.0 360x240", c.getWidth() + "x" + c.getHeight() + " " + bg.getWidth() + "x" + bg.getHeight());
		on(m, "newgameBtn");
		idle(1600);
		assertEquals(-720, anchor(m).getX(), 0);
	}

	@Test
	public void checkedBoxesGiveModeIdsAndRange() {
		MMenu m = start(MenuActivity.class, new Intent());
		// Each case is a box pattern in BOX order followed by the expected GAME_MODE. With both
		// 1–20 and 1–50 checked, the range is 50. No operation, subtraction with division, or all
		// four operations give mode 0.
		String[] cases = { "1000100 1,1,10", "0100010 2,1,20", "0010001 3,1,50", "0001011 4,1,50", "1100000 10,1,10",
				"0011100 11,1,10", "0000100 0,1,10", "0101100 0,1,10", "1111000 0,1,10" };
		for (String c : cases) {
			for (int i = 0; i < 7; i++) {
				MCheckBox b = get(m, BOX[i]);
				if (c.charAt(i) == '1')
					b.check();
				else
					b.uncheck();
			}
			// startNewGame is called directly, so no taps or animation timing are involved.
			call(m, "startNewGame");
			assertEquals(c, c.substring(8), shadowOf(m).getNextStartedActivity().getStringExtra("GAME_MODE"));
		}
	}
}
