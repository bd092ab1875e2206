/*
 * Tracks score and level and mirrors both into two text entities, red for the score and blue for
 * the level, which addToScene attaches to a scene layer. addPoint raises the level once whenever
 * the score crosses a multiple of 5000, and reset puts both back to zero.
 */
package com.talvovex.mathtetris.hud;

import android.graphics.Color;

import com.talvovex.common.util.MUtil;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class MHud {
	private int score;
	private int level;
	private ChangeableText scoreText;
	private ChangeableText levelText;

	private static final int LEVEL_UP = 5000;

	public MHud(Font mFont) {
		scoreText = new ChangeableText(385, 248, mFont, "", HorizontalAlign.CENTER, 20);
		levelText = new ChangeableText(388, 158, mFont, "", HorizontalAlign.CENTER, 20);

		MUtil.setColor(scoreText, Color.RED);
		MUtil.setColor(levelText, Color.BLUE);
		
		reset();
	}

	public void addToScene(Scene scene, int layer) {
		scene.getChild(layer).attachChild(levelText);
		scene.getChild(layer).attachChild(scoreText);
	}

	public void addPoint(int point) {
		score += point;
		updateScore(score);

		// Update level
		if (score / LEVEL_UP > (score - point) / LEVEL_UP) {
			updateLevel(level + 1);
		}
	}

	private void updateLevel(int level) {
		this.level = level;
		levelText.setText("" + (level + 1));
	}

	private void updateScore(int score) {
		this.score = score;
		scoreText.setText("" + score);
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}

	public void reset() {
		updateLevel(0);
		updateScore(0);
	}
}
