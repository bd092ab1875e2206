/*
 * Models one falling tile: an animated sprite whose child text shows either a problem, with its
 * answer kept in result, or a bomb label, plus a child bomb sprite unfrozen only for bomb types.
 * Its place is a (row, col) cell on a 15 by 5 grid anchored at (x0, y0), and every cell change
 * recomputes the pixel position. initBrick chooses bomb or problem, the createEquation methods
 * build problems per game mode, and copyBrick clones another brick's look, answer and type but not
 * its cell.
 */
package com.talvovex.mathtetris.mobj;

import com.talvovex.common.constant.M;
import com.talvovex.common.util.MUtil;

import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;

public class Brick extends AnimatedSprite {
	public ChangeableText equation;
	public static final int CELL_WIDTH = 70;
	public static final int CELL_HEIGHT = 40;
	public static final int BOARD_ROWS = 15;
	public static final int BOARD_COLS = 5;
	/**
	 * Shared by all bricks: counts generated products with a factor below the limit. From four on,
	 * createEquation raises the small factor, and the count restarts at zero after it passes nine.
	 */
	public static int NUM_OF_SMALL_EQUATIONS = 0;
	private Random rand;
	private int row;
	private int col;
	/**
	 * Pixel origin of cell (0, 0); cell (r, c) is drawn at (x0 + 70c, y0 + 40r).
	 */
	private float x0;
	private float y0;
	public static final int EQUA = 3;
	public static final int A_BOMB = 0;
	public static final int B_BOMB = 1;
	public static final int C_BOMB = 2;
	public static final int FORCE_GENERATE = 4;
	public static final int SAFE_RANGER = 5;
	private int result;
	private int type;
	private int first_element = 0;
	private int second_element = 0;
	private AnimatedSprite bomb;

	public Brick(float x0, float y0, Font mFont, TiledTextureRegion textureRegion, TiledTextureRegion bombRegion) {
		// Cloning gives each brick its own tile region, so setting its tile index does not change
		// other bricks built from the same region.
		super(0, 0, textureRegion.clone());
		this.x0 = x0;
		this.y0 = y0;
		setToWaitPosition();
		rand = new Random();
		equation = new ChangeableText(10, 2, mFont, "", HorizontalAlign.CENTER, 20);
		attachChild(equation);

		bomb = new AnimatedSprite(0, 0, bombRegion);
		attachChild(bomb);
		MUtil.freezeEntity(bomb);
	}

	public void addToScene(Scene scene, int layer) {
		scene.getChild(layer).attachChild(this);
	}

	public void setToWaitPosition() {
		setPosition(389, 72);
	}

	public void lauch() {
		// Row -1 starts the brick one row above the board, in the middle of columns 0 to 4.
		setCell(-1, 2);
	}

	public void setCell(Brick brick) {
		setCell(brick.getRow(), brick.getCol());
	}

	public void setCell(int row, int col) {
		this.row = row;
		this.col = col;
		setBrickPosition();
	}

	public void setBrickPosition() {
		setPosition(x0 + col * CELL_WIDTH, y0 + row * CELL_HEIGHT);
	}

	public void move(int route) {
		if (route < 0) {
			setCell(row, Math.max(0, col - 1));
		} else {
			setCell(row, Math.min(BOARD_COLS - 1, col + 1));
		}
	}

	public void moveDown() {
		setCell(row + 1, col);
	}

	public boolean reachBottom() {
		return row >= BOARD_ROWS - 1;
	}

	public boolean collidesBrick(Brick brick) {
		return (brick.getRow() - row == 1) && (brick.getCol() == col);
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public void initBrick(int gameMode, int fromNumber, int ranger, int bricksSize) {
		// Bombs appear only when bricksSize is a multiple of 3 above 30 and a 1 to 10 roll is at
		// least 5; then r above 0.7 gives C, above 0.4 gives B, otherwise A.
		if (bricksSize % 3 == 0 && bricksSize > 30 && MathUtils.random(1, 10) >= 5) {
			float r = MathUtils.random(0.0f, 1.0f);
			if (r > 0.7f) {
				createBomb(C_BOMB);
				MUtil.unfreezeEntity(bomb);
				bomb.setCurrentTileIndex(2);
			} else if (r > 0.4f) {
				createBomb(B_BOMB);
				MUtil.unfreezeEntity(bomb);
				bomb.setCurrentTileIndex(1);
			} else {
				createBomb(A_BOMB);
				MUtil.unfreezeEntity(bomb);
				bomb.setCurrentTileIndex(0);
			}

		} else {
			type = EQUA;
			MUtil.freezeEntity(bomb);
			// Above 0.4 the full problem for the mode is shown; otherwise products and quotients
			// show only their answer, and other modes fall back to M.MODE_TYPING.
			if (MathUtils.random(0.0f, 1.0f) > 0.4f) {
				createEquation(gameMode, fromNumber, ranger, -1);
			} else if (gameMode == M.MODE_MULTI || gameMode == M.MODE_DIVISION) {
				// Show only the product/quotient for multiplication and division modes
				createEquation(gameMode, fromNumber, ranger, -1);
				first_element = result;
				equation.setText(first_element + "");
				MUtil.alignCenterX(equation, mWidth);
			} else {
				createEquation(M.MODE_TYPING, fromNumber, ranger, -1);
			}
		}
	}

	private void createBomb(int bomb) {
		type = bomb;
		switch (bomb) {
		case A_BOMB:
			equation.setText("A-B");
			break;
		case B_BOMB:
			equation.setText("B-B");
			break;
		default:
			equation.setText("C-B");
			break;
		}
		MUtil.alignCenterX(equation, mWidth);
	}

	public void createEquation(int gameMode, int fromNumber, int ranger, int force) {
		setCurrentTileIndex(MathUtils.random(0, 11));
		switch (gameMode) {
		case M.MODE_ADD:
			if (force >= 0) {
				result = force;
			} else {
				result = rand.nextInt(ranger) + fromNumber;
			}
			// result must be positive for nextInt; first_element is 0 to result - 1, so for result
			// 9 and first 4 the text is 4+5.
			first_element = rand.nextInt(result);
			second_element = result - first_element;
			equation.setText(first_element + "+" + second_element);
			break;
		case M.MODE_SUBTRACT:
			if (force >= 0) {
				result = force;
				// A forced difference draws first_element from force up to fromNumber + ranger -
				// 1; with force 3, fromNumber 1, ranger 10 and first 7 it shows 7-4.
				first_element = rand.nextInt(fromNumber + ranger - force) + force;
				second_element = first_element - result;
			} else {
				first_element = rand.nextInt(ranger) + fromNumber;
				second_element = rand.nextInt(first_element);
				result = first_element - second_element;
			}

			equation.setText(first_element + "-" + second_element);
			break;
		case M.MODE_MULTI:{
			if (force >= 0) {
				result = force;
				StringBuilder s = new StringBuilder();
				// Collects every divisor up to half the forced product and picks one at random: 12
				// gives 1, 2, 3, 4, 6, and picking 4 yields 4x3.
				for (int i = 1; i <= result / 2; i++) {
					if (result % i == 0) {
						s.append(i + ",");
					}
				}
				String[] array = s.toString().split(",");
				try {
				first_element = Integer.parseInt(array[rand.nextInt(array.length)]);
				} catch(Exception e) {
					first_element =result;
				}
				
				second_element = result / first_element;
			} else {
				int limit = 1;
				if ((fromNumber + ranger) > 12) {
					limit = 3;
				}
				first_element = rand.nextInt(10) + 1;

				// With n = fromNumber + ranger, second_element ranges from n - 10 to 2n - 12; for
				// n 12 that is 2 to 12.
				second_element = rand.nextInt(fromNumber + ranger - 1) + (fromNumber + ranger - 10);
				if (first_element < limit || second_element < limit) {
					NUM_OF_SMALL_EQUATIONS++;
				}
				// After four small products the small factor is redrawn above limit: with limit 3,
				// first_element becomes 4 to 10.
				if (NUM_OF_SMALL_EQUATIONS >= 4) {
					if (first_element < limit) {
						first_element = rand.nextInt(10 - limit) + 1 + limit;
					} else {
						second_element = rand.nextInt(fromNumber + ranger - 1 - limit) + (fromNumber + ranger - 10 + limit);
					}
				}
				if (NUM_OF_SMALL_EQUATIONS > 9) {
					NUM_OF_SMALL_EQUATIONS = 0;
				}
				result = first_element * second_element;
			}
			equation.setText(first_element + "x" + second_element);
		}
			break;
		case M.MODE_DIVISION: {
			createEquation(M.MODE_MULTI, fromNumber, ranger, force);
			// Turns a product into a division: 3x4 becomes 12÷4 = 3 or 12÷3 = 4. A forced 12 stays
			// the quotient: 3x4 becomes 36÷3. Char 247 is the ÷ sign.
			int temp = first_element;
			first_element = result;
			if (force >= 0) {
				first_element = result * temp;
				second_element = temp;
			} else if (rand.nextBoolean()) {
				result = second_element;
				second_element = temp;
			} else {
				result = temp;
			}
			equation.setText(first_element + "" + (char) 247 + second_element);
		}
			break;
		case M.MODE_ADD_SUBTRACT:
			// Picks M.MODE_ADD or the mode numbered one above it, passing force through.
			createEquation(rand.nextInt(2) + M.MODE_ADD, fromNumber, ranger, force);
			break;
		case M.MODE_MULTI_DIVIDE:
			createEquation(rand.nextInt(2) + M.MODE_MULTI, fromNumber, ranger, force);
			break;
		default:
			first_element = rand.nextInt(ranger) + fromNumber;
			result = first_element;
			equation.setText(first_element + "");
			break;
		}
		MUtil.alignCenterX(equation, mWidth);

	}

	/**
	 * Builds the same problems as createEquation, except that forced products and quotients use a
	 * factor no larger than 10.
	 */
	public void createEquation10(int gameMode, int fromNumber, int ranger, int force) {
		setCurrentTileIndex(MathUtils.random(0, 11));
		switch (gameMode) {
		case M.MODE_ADD:
			createEquation(M.MODE_ADD, fromNumber, ranger, force);
			break;
		case M.MODE_SUBTRACT:
			createEquation(M.MODE_SUBTRACT, fromNumber, ranger, force);
			break;
		case M.MODE_MULTI:
			if (force >= 0) {
				result = force;
				int temp = 10;
				// The divisor search starts at 10, or at result / 2 - 1 (at least 1) for small
				// results: 36 gives 9x4, 12 starts at 5 and gives 4x3, 7 gives 1x7.
				if (result / 2 < 10) {
					temp = result / 2 - 1;
					if (temp <= 0) {
						temp = 1;
					}
				}
				int r = 1;
				for (int i = temp; i >= 1; i--) {
					if (result % i == 0) {
						r = i;
						break;
					}
				}
				first_element = r;
				second_element = result / first_element;
			} else {
				createEquation(M.MODE_MULTI, fromNumber, ranger, force);
			}
			equation.setText(first_element + "x" + second_element);
			break;
		case M.MODE_DIVISION: {
			// A forced 12 becomes 4x3 here and then 48 divided by 4.
			createEquation10(M.MODE_MULTI, fromNumber, ranger, force);
			int temp = first_element;
			first_element = result;
			if (force >= 0) {
				first_element = result * temp;
				second_element = temp;
			} else if (rand.nextBoolean()) {
				result = second_element;
				second_element = temp;
			} else {
				result = temp;
			}
			equation.setText(first_element + "" + (char) 247 + second_element);
		}
			break;
		case M.MODE_ADD_SUBTRACT:
			createEquation(rand.nextInt(2) + M.MODE_ADD, fromNumber, ranger, force);
			break;
		case M.MODE_MULTI_DIVIDE:
			createEquation10(rand.nextInt(2) + M.MODE_MULTI, fromNumber, ranger, force);
			break;
		default:
			first_element = rand.nextInt(ranger) + fromNumber;
			result = first_element;
			equation.setText(first_element + "");
			break;
		}
		MUtil.alignCenterX(equation, mWidth);
	}

	public int getResult() {
		return result;
	}

	public int getType() {
		return type;
	}

	public void copyBrick(Brick brick) {
		// Copies tile frame, answer, text and type but not the cell; the bomb overlay is
		// re-derived from the copied type.
		setCurrentTileIndex(brick.getCurrentTileIndex());
		this.result = brick.getResult();
		this.equation.setText(brick.getEquation());
		MUtil.alignCenterX(equation, mWidth);
		this.type = brick.getType();

		switch (type) {
		case A_BOMB:
			MUtil.unfreezeEntity(bomb);
			bomb.setCurrentTileIndex(0);
			break;
		case B_BOMB:
			MUtil.unfreezeEntity(bomb);
			bomb.setCurrentTileIndex(1);
			break;
		case C_BOMB:
			MUtil.unfreezeEntity(bomb);
			bomb.setCurrentTileIndex(2);
			break;

		default:
			MUtil.freezeEntity(bomb);
			break;
		}

	}

	public String getEquation() {
		return equation.getText();
	}
}
