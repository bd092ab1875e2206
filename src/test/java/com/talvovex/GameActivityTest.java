/*
 * Drives GameActivity end to end under Robolectric. Each test starts a game with a GAME_MODE
 * extra, taps scene entities at their computed screen positions, advances the main looper with
 * idle, and reads or calls private members through TestSupport. Board cells are filled by put,
 * which reuses the spare brick t and hands it to createBrick; fall sets the falling brick m and
 * lets one step run. gameState reads 4 before play starts, 0 while playing and 3 after game over.
 * The tests cover fall timing, moves, landing, chain explosions, scoring, game over, pause, help,
 * links, sounds, mode parsing, forced equations, bombs and level speed.
 */
package com.talvovex;

import static com.talvovex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.ads.AdView;
import com.talvovex.common.HighScore;
import com.talvovex.common.menu.themechooser.ThemePreferences;
import com.talvovex.common.sound.MSoundManager;
import com.talvovex.common.sound.SndOption;
import com.talvovex.mathtetris.hud.MHud;
import com.talvovex.mathtetris.mobj.Brick;
import com.talvovex.mathtetrislite.GameActivity;
import com.talvovex.mathtetrislite.R;

import java.util.List;
import java.util.stream.Collectors;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<GameActivity> c;
	GameActivity a;
	Brick m, t;

	void start(String mode, boolean help) {
		// With help false, the help scene is marked as seen before the activity is built, so no
		// help overlay sits over the first game.
		if (!help) new ThemePreferences(app).hideHelpSceneNextTime();
		c = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("GAME_MODE", mode)).setup();
		a = c.get();
		m = get(a, "moveBrick");
		// t is built with the activity's own font and regions at the base position (13.5, 9), so
		// createBrick can copy it like a real brick.
		t = new Brick(13.5f, 9, get(a, "font20"), get(a, "brickRegion"), get(a, "bombTiledRegion"));
		t.initBrick(1, 1, 10, 0);
	}

	static float[] at(IEntity e) {
		// The 5-pixel start lands the tap just inside the top-left corner. Parent offsets are
		// summed up the chain: an entity at (10,20) in a parent at (100,0) is tapped at (115,25).
		float x = 5, y = 5;
		for (; e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		return new float[] { x, y };
	}

	void on(String f) {
		float[] p = at(get(a, f));
		tap(a, p[0], p[1]);
	}

	void hold(String f, int ms) {
		float[] p = at(get(a, f));
		// The button is held down for ms of looper time, so held-button repeats run before the
		// release.
		touch(a, MotionEvent.ACTION_DOWN, p[0], p[1]);
		idle(ms);
		touch(a, MotionEvent.ACTION_UP, p[0], p[1]);
	}

	int st() {
		return get(a, "gameState");
	}

	Object child() {
		return get(get(a, "mMainScene"), "mChildScene");
	}

	List<Brick> bricks() {
		return get(a, "bricks");
	}

	/** The board as "row,col" cells, sorted. */
	String board() {
		return bricks().stream().map(b -> b.getRow() + "," + b.getCol()).sorted().collect(Collectors.joining(" "));
	}

	void put(int row, int col, int result) {
		// Range 50 with a forced result lets a test fix each brick's value. For example, 41 and 42
		// never match each other, while two 41s do.
		t.createEquation(1, 1, 50, result);
		t.setCell(row, col);
		call(a, "createBrick", t);
	}

	/** The falling brick gets the result and the cell; then it falls once (starting play if paused). */
	void fall(int row, int col, int result) {
		m.createEquation(1, 1, 50, result);
		m.setCell(row, col);
		// In state 4, tapping play and idling 32 ms is enough for the brick to act. Otherwise 770
		// ms covers one fall step: in playFallsMovesLandsExplodesAndScores the row is still 0 at
		// 736 ms and is 1 at 776 ms.
		if (st() == 4) {
			on("touchToPlayBtn");
			idle(32);
		} else idle(770);
	}

	void back() {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static int eval(String s) {
		// The equation is split on its operator and the operands are combined by the operator
		// character. A single number is parsed directly. A division that is not exact returns -1,
		// so it cannot match a positive result.
		String[] p = s.split("[-+x\u00f7]");
		if (p.length == 1) return Integer.parseInt(s);
		int x = Integer.parseInt(p[0]), y = Integer.parseInt(p[1]);
		switch (s.charAt(p[0].length())) {
		case '+': return x + y;
		case '-': return x - y;
		case 'x': return x * y;
		default: return x % y == 0 ? x / y : -1;
		}
	}

	@Test
	public void playFallsMovesLandsExplodesAndScores() {
		start("1,1,10", false);
		Brick n = get(a, "nextBrick");
		String e0 = m.getEquation();
		// In mode 1 with range 10, the first equation is a number or a sum whose value is from 1
		// to 10.
		assertTrue(e0, e0.matches("\\d+(\\+\\d+)?") && eval(e0) == m.getResult() && m.getResult() >= 1 && m.getResult() <= 10);
		assertEquals(4, st());
		on("touchToPlayBtn");
		idle(16);
		assertEquals(0, st());
		assertEquals(0, m.getRow());
		idle(720);
		assertEquals(0, m.getRow());
		idle(40);
		assertEquals(1, m.getRow());
		// Holding right for 400 ms carries m from its start column to the right-hand edge, column
		// 4.
		hold("rightBtn", 400);
		assertEquals(4, m.getCol());
		// Bricks at (1,3) and (2,3) block column 3, so holding left leaves m at column 4.
		put(1, 3, 41);
		put(2, 3, 42);
		hold("leftBtn", 250);
		assertEquals(4, m.getCol());
		String next = n.getEquation();
		float[] p = at(get(a, "downBtn"));
		touch(a, MotionEvent.ACTION_DOWN, p[0], p[1]);
		// Down is held until the board holds three bricks: the two that were put plus m. The row
		// check that follows then sees m reset to -1.
		for (int i = 0; i < 200 && bricks().size() < 3; i++) idle(16);
		assertEquals(-1, m.getRow());
		touch(a, MotionEvent.ACTION_UP, p[0], p[1]);
		Brick placed = bricks().get(2);
		// m's old equation has landed in the bottom row at column 4. m now carries what was the
		// next brick's equation and restarts at column 2.
		assertEquals("14,4 " + e0, placed.getRow() + "," + placed.getCol() + " " + placed.getEquation());
		assertEquals(next, m.getEquation());
		assertEquals(2, m.getCol());
		// m lands on (14,1) beside 45 at (13,0); the 45 goes, (12,0) drops beside its equal 46 at (14,0): a chain
		put(14, 0, 46);
		put(14, 1, 44);
		put(13, 0, 45);
		put(12, 0, 46);
		fall(13, 1, 45);
		MHud h = get(a, "mHud");
		idle(100);
		// After 100 ms the 45 and 46 bricks are already off the board. The score still reads 0,
		// and the HUD text shows 400 only after a further 3 s.
		assertEquals("1,3 14,1 14,4 2,3", board());
		assertEquals(0, h.getScore());
		idle(3000);
		assertEquals("400", ((Text) get(h, "scoreText")).getText());
	}

	@Test
	public void gameOverShowsScoreThenPlayAgainOrMenu() {
		start("1,1,10", false);
		MHud h = get(a, "mHud");
		// 700 points are banked first. A brick at (1,2) with the falling brick at (0,2) then ends
		// the game, and the score is saved as the top high score.
		h.addPoint(700);
		put(1, 2, 41);
		fall(0, 2, 42);
		assertEquals(3, st());
		assertSame(get(a, "mResultScene"), child());
		assertEquals("700", ((Text) get(a, "scoreText")).getText());
		assertEquals(700, new HighScore(app).getHighScore(0));
		// Each test waits 1800 ms after game over before tapping the result buttons.
		idle(1800);
		on("playAgainBtn");
		// Play again clears the board, the score and the child scene, and returns to state 4 with
		// the touch-to-play button shown.
		assertEquals("", board());
		assertEquals(0, h.getScore());
		assertNull(child());
		assertTrue(((IEntity) get(a, "touchToPlayBtn")).isVisible());
		assertEquals(4, st());
		put(1, 2, 41);
		fall(0, 2, 42);
		idle(1800);
		on("menuBtn");
		assertTrue(a.isFinishing());
	}

	@Test
	public void pauseFreezesResumesTogglesSavesQuits() {
		start("1,1,10", false);
		on("touchToPlayBtn");
		idle(100);
		on("pauseBtn");
		Scene ps = get(a, "mPauseScene");
		assertSame(ps, child());
		int row = m.getRow();
		// While paused the row stays fixed for 2 s; after resume it advances within 800 ms.
		idle(2000);
		assertEquals(row, m.getRow());
		on("resumeBtn");
		assertNull(child());
		idle(800);
		assertTrue(m.getRow() > row);
		// Back toggles the pause scene on and off. Pausing the activity also brings it up.
		back();
		assertSame(ps, child());
		back();
		assertNull(child());
		c.pause();
		assertSame(ps, child());
		c.resume();
		// Each test waits 1600 ms after resume before tapping the option buttons.
		idle(1600);
		assertTrue(MSoundManager.isSoundOn);
		assertFalse(MSoundManager.isMusicOn);
		on("sndOptBtn");
		on("musicOptBtn");
		assertFalse(MSoundManager.isSoundOn);
		assertTrue(MSoundManager.isMusicOn);
		// Tile 1 on the sound button follows sound going off, and tile 0 on the music button
		// follows music going on.
		assertEquals(1, ((AnimatedSprite) get(a, "sndOptBtn")).getCurrentTileIndex());
		assertEquals(0, ((AnimatedSprite) get(a, "musicOptBtn")).getCurrentTileIndex());
		// Pausing the activity writes both options, so a new SndOption reads them back.
		c.pause();
		SndOption o = new SndOption(app);
		assertFalse(o.isSoundOn());
		assertTrue(o.isMusicOn());
		c.resume();
		idle(1600);
		on("quitBtn");
		assertTrue(a.isFinishing());
	}

	@Test
	public void helpOnceOnFirstGameAndFromItsButton() {
		// The first game shows help and clears the first-play flag. The help button reopens the
		// same scene, and a second start shows nothing.
		start("1,1,10", true);
		Scene hs = get(a, "mHelpScene");
		assertSame(hs, child());
		assertFalse(new ThemePreferences(app).isFirstPlay());
		on("helpSceneCloseBtn");
		assertNull(child());
		on("helpBtn");
		assertSame(hs, child());
		on("helpSceneCloseBtn");
		assertNull(child());
		start("1,1,10", true);
		assertNull(child());
	}

	@Test
	public void studioLinkWithStoreFallbackAndAdView() {
		start("1,1,10", false);
		assertTrue(a.findViewById(R.id.ads) instanceof AdView);
		a.findViewById(R.id.btndivmob).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://m.studio.example/", i.getDataString());
		// With activity checking on, the studio link does not resolve. Once a resolver is
		// registered for the store link, the same button starts that link instead.
		shadowOf(app).checkActivities(true);
		String store = "http://www.amazon.com/gp/mas/dl/android?p=com.talvovex.spacewar.gamelite&showAll=1";
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new android.content.pm.ActivityInfo();
		ri.activityInfo.packageName = "store";
		ri.activityInfo.name = "store.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), ri);
		a.findViewById(R.id.btndivmob).performClick();
		assertEquals(store, shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void soundsWhileOnAndMusicWhileOn() {
		// Music is saved on before start, so the background track is playing and looping at
		// launch.
		new SndOption(app).saveSndOpt(false, true);
		start("1,1,10", false);
		Music mu = get(MSoundManager.class, "bgMusic");
		assertTrue(mu.isPlaying() && (boolean) get(mu, "mLooping"));
		int[] n = new int[4];
		Sound[] s = new Sound[4];
		for (int i = 0; i < 4; i++) {
			int k = i;
			// These replacement sounds count play calls by slot; per the comment below, slot 0 is
			// point, 1 is end, 2 is move and 3 is landing.
			s[i] = new Sound() {
				@Override
				public void play() {
					n[k]++;
				}
			};
		}
		MSoundManager.loadSounds(s);
		for (int round = 0; round < 2; round++) {
			// Each round lands a 41 on a 41 and then ends the game in column 2. Round 0 runs with
			// sound off, so it counts nothing; sound is turned on before round 1.
			put(14, 0, 41);
			fall(13, 0, 41);
			hold("rightBtn", 150);
			put(1, 2, 42);
			fall(0, 2, 43);
			assertEquals(3, st());
			// point twice (both bricks), end once, move at least once, landing twice
			assertEquals(round == 0 ? "0 0 false 0" : "2 1 true 2", n[0] + " " + n[1] + " " + (n[2] > 0) + " " + n[3]);
			MSoundManager.setSndOpt(true);
			idle(1800);
			on("playAgainBtn");
		}
		c.pause();
		// Pausing the activity stops the music and resuming restarts it, while turning the music
		// option off stops it.
		assertFalse(mu.isPlaying());
		c.resume();
		assertTrue(mu.isPlaying());
		MSoundManager.setMusicOpt(false);
		assertFalse(mu.isPlaying());
	}

	@Test
	public void badGameModeFallsBackToMode0From0Range9() {
		// A non-numeric mode and a two-field mode both fall back to mode 0, from 0, range 9, and
		// the equation is a single digit from 0 to 8.
		for (String bad : new String[] { "x,1,10", "3,2" }) {
			start(bad, false);
			assertEquals("0 0 9", get(a, "gameMode") + " " + get(a, "fromNumber") + " " + get(a, "ranger"));
			assertTrue(m.getEquation().matches("[0-8]"));
		}
	}

	@Test
	public void nextEquationForcedToABoardResultEvery8BricksOr2InMultiply() {
		for (String mode : new String[] { "1,1,50", "3,1,10", "4,1,10" }) {
			// Mode 1 with range 50 forces every 8 bricks; multiply and divide force every 2.
			int force = mode.startsWith("1") ? 8 : 2;
			int res = force == 8 ? 37 : 24;
			start(mode, false);
			// force - 2 copies of res are stacked up column 0 from row 14. The two falls land in
			// columns 2 and 4, away from column 0, so nothing explodes. With force 8 that makes 8
			// bricks of 37.
			for (int i = 0; i < force - 2; i++) put(14 - i, 0, res);
			fall(14, 2, res);
			assertEquals(0, (int) get(a, "lastBrickExplosed"));
			fall(14, 4, res);
			Brick n = get(a, "nextBrick");
			// After the second fall, lastBrickExplosed equals force, and the next brick carries
			// the board result res.
			assertEquals(force + " " + res + " " + res, get(a, "lastBrickExplosed") + " " + n.getResult() + " " + eval(n.getEquation()));
		}
	}

	@Test
	public void bombsClearTheirCellsAndTheBoardClosesUp() {
		start("1,1,10", false);
		String[] after = { "12,1 13,1 13,3 14,1 14,3", "13,1 14,1 14,2 14,3", "13,1 14,1 14,3 14,4", "13,1 14,1 14,3" };
		// A takes the brick below; B both sides, or one side and below; C all four; the 6 above drops
		for (int k = 0; k < 4; k++) {
			call(a, "resetGame");
			put(14, 1, 1);
			put(14, 2, 2);
			put(14, 3, 3);
			put(13, 1, 4);
			put(k == 2 ? 14 : 13, k == 2 ? 4 : 3, 5);
			put(12, 1, 6);
			// t is redrawn on board 33 until it has the wanted type, and that type is copied into
			// m. t is then reset to a plain brick so later puts copy no bomb.
			for (int i = 0; i < 500 && t.getType() != k % 2 + k / 2; i++) t.initBrick(1, 1, 10, 33);
			m.copyBrick(t);
			t.initBrick(1, 1, 10, 0);
			m.setCell(13, 2);
			on("touchToPlayBtn");
			idle(32);
			assertEquals("bomb " + k, after[k], board());
		}
	}

	@Test
	public void levelRisesOnCrossing5000AndSpeedsTheFall() {
		start("1,1,10", false);
		MHud h = get(a, "mHud");
		// 4900 plus 99 is 4999, which is still level 0. One more point crosses 5000 and gives
		// level 1, shown as "2". Adding 4999 more reaches 9999, still level 1.
		h.addPoint(4900);
		h.addPoint(99);
		assertEquals(0, h.getLevel());
		h.addPoint(1);
		assertEquals("1 2", h.getLevel() + " " + ((Text) get(h, "levelText")).getText());
		h.addPoint(4999);
		assertEquals(1, h.getLevel());
		on("touchToPlayBtn");
		idle(16);
		// At level 1 the first step comes between 686 and 726 ms. At level 0 it comes between 736
		// and 776 ms.
		assertEquals(0, m.getRow());
		idle(670);
		assertEquals(0, m.getRow());
		idle(40);
		assertEquals(1, m.getRow());
	}
}
