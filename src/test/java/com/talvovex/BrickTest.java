/*
 * Robolectric tests of the Brick pieces of the game, built from the two bricks that a freshly
 * set-up GameActivity holds and reached by reflection through TestSupport.get. They check that
 * generated equations evaluate to the stored result in each mode and that forced results are
 * honoured. They also check which types and bomb display initBrick gives for given board values,
 * and that moves, screen positions, collisions and the bottom test follow the five-column grid.
 * GameActivityTest.eval computes the value of each equation on its own.
 */
package com.talvovex;

import static com.talvovex.GameActivityTest.eval;
import static com.talvovex.TestSupport.get;
import static org.junit.Assert.*;

import android.content.Intent;

import com.talvovex.mathtetris.mobj.Brick;
import com.talvovex.mathtetrislite.GameActivity;

import java.util.Set;
import java.util.TreeSet;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrickTest {
	Brick b, o;

	@Before
	public void setUp() {
		// The GAME_MODE extra "1,1,10" is the mode id, the lowest number and the range, as
		// MenuTest's cases show. Only the activity's nextBrick and moveBrick are kept as subjects;
		// later calls overwrite their equations and cells.
		GameActivity a = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("GAME_MODE", "1,1,10")).setup().get();
		b = get(a, "nextBrick");
		o = get(a, "moveBrick");
	}

	void check(String what, int expected) {
		// Both sides are joined into one string, so a failure prints the equation together with
		// the stored result and its evaluated value. For example, result 7 with equation "3+4"
		// gives "7 7" on both sides.
		assertEquals(what + " " + b.getEquation(), expected + " " + expected, b.getResult() + " " + eval(b.getEquation()));
	}

	@Test
	public void equationsOfEachModeEvaluateToTheResult() {
		// modes and signs pair by index. After 100 draws, the digit-stripped equations of mode k
		// are collected in a TreeSet and joined. The result must be exactly signs[k]: mode 10
		// gives "+" and "-", which sort to "+-"; mode 11 gives "x÷"; mode 0 gives bare numbers, so
		// "".
		int[] modes = { 1, 2, 3, 4, 10, 11, 0 };
		String[] signs = { "+", "-", "x", "\u00f7", "+-", "x\u00f7", "" };
		for (int k = 0; k < modes.length; k++) {
			Set<String> seen = new TreeSet<>();
			for (int i = 0; i < 100; i++) {
				b.createEquation(modes[k], 1, 10, -1);
				String s = b.getEquation().replaceAll("\\d", "");
				seen.add(s);
				check("mode " + modes[k], b.getResult());
				// The && binds before ||, so only modes 3, 4 and 11 are exempt. Modes 0, 1, 2 and
				// 10 must keep the result within 1..10, the range that was passed.
				assertTrue(b.getEquation(), modes[k] > 2 && modes[k] != 10 || b.getResult() >= 1 && b.getResult() <= 10);
				// initBrick with a last argument of 0 must also leave an equation that evaluates
				// to the stored result.
				b.initBrick(modes[k], 1, 10, 0);
				check("initBrick " + modes[k], b.getResult());
			}
			assertEquals(signs[k], String.join("", seen));
		}
	}

	@Test
	public void forcedEquationsHaveTheForcedResult() {
		// Every operator mode and every forced value f from 1 to 10 is tried against both
		// generators. Each must yield an equation whose value is exactly f.
		for (int mode : new int[] { 1, 2, 3, 4, 10, 11 })
			for (int f = 1; f <= 10; f++) {
				b.createEquation(mode, 1, 10, f);
				check("createEquation " + mode, f);
				b.createEquation10(mode, 1, 10, f);
				check("createEquation10 " + mode, f);
			}
	}

	@Test
	public void bombsOnlyOnBoardsOver30ThatAreMultiplesOf3() {
		// The bomb sprite is fetched once; the same object is then observed across every
		// re-initialisation of b.
		AnimatedSprite bomb = get(b, "bomb");
		Set<Integer> types = new TreeSet<>();
		for (int i = 0; i < 300; i++) {
			b.initBrick(1, 1, 10, 33);
			int t = b.getType();
			types.add(t);
			// For types 0 to 2, the expected text starts with the letter at index t of "ABC". The
			// bomb must be visible and its tile index must equal the type.
			if (t < 3) assertEquals("ABC".charAt(t) + "-B true " + t, b.getEquation() + " " + bomb.isVisible() + " " + bomb.getCurrentTileIndex());
			// Alternating between boards 30 and 32 must always give type 3 with the bomb hidden.
			b.initBrick(1, 1, 10, i % 2 == 0 ? 30 : 32);
			assertEquals(3, b.getType());
			assertFalse(bomb.isVisible());
		}
		// The 300 draws on board 33 must hit every type from 0 to 3 at least once.
		assertEquals("[0, 1, 2, 3]", types.toString());
	}

	@Test
	public void movesStayInTheFiveColumnsAndCollideOnlyFromAbove() {
		// setCell takes (row, col). move(-1) from column 0 stays at 0, and move(1) from column 4
		// stays at 4.
		o.setCell(3, 0);
		o.move(-1);
		assertEquals(0, o.getCol());
		o.move(1);
		assertEquals(1, o.getCol());
		o.setCell(3, 4);
		o.move(1);
		assertEquals(4, o.getCol());
		// A cell maps to x = 13.5 + 70·col and y = 9 + 40·row. At (3,4) both sides read "293.5
		// 129.0".
		assertEquals(13.5f + 4 * 70 + " " + (9f + 3 * 40), o.getX() + " " + o.getY());
		String hits = "";
		// o sits at (3,4). b is tried one row below, in the same cell, two rows below, diagonally
		// below and one row above. Only the cell directly below counts as a collision, which gives
		// "10000".
		for (int[] rc : new int[][] { { 4, 4 }, { 3, 4 }, { 5, 4 }, { 4, 3 }, { 2, 4 } }) {
			b.setCell(rc[0], rc[1]);
			hits += o.collidesBrick(b) ? 1 : 0;
		}
		assertEquals("10000", hits);
		// Row 13 is not the bottom; one moveDown to row 14 is.
		o.setCell(13, 2);
		assertFalse(o.reachBottom());
		o.moveDown();
		assertTrue(o.reachBottom());
	}
}
