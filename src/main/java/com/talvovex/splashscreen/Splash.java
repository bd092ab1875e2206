/*
 * Shows a splash screen in which tiles described by a string-array resource slide in one after
 * another, then opens MenuActivity. onLoadScene builds and colors the tiles, records each tile's
 * final x by laying them out once with setTileX, then parks them off screen. onLoadComplete starts
 * slideIn, whose per-tile listeners raise count. The scene's update handler watches count and
 * starts the menu two seconds after the twentieth tile lands.
 */
package com.talvovex.splashscreen;

import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talvovex.common.MenuActivity;
import com.talvovex.common.constant.M;
import com.talvovex.common.util.MUtil;
import com.talvovex.mathtetrislite.R;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuintInOut;

public class Splash extends BaseGameActivity {

	/**
	 * oldX holds each tile's resting x; oldY holds the y offset read from the resource, so
	 * repeated layouts never accumulate the 256 shift.
	 */
	private float[] oldX, oldY;
	private Scene splashScene;
	private int pY = 256;
	private static final int CAMERA_WIDTH = M.PORTRAIL_WIDTH;	
	private static final int CAMERA_HEIGHT = M.PORTRAIL_HEIGHT;
	private Rectangle[] text;
	private TextureRegion triangleRegion;
	/**
	 * Number of finished slide sequences, later forced to 1000 so the menu launches once.
	 */
	private int count;
	private long startTime;
	private BitmapTextureAtlas mTexture;
	private Camera mCamera;
	
	@Override
	protected void onSetContentView() {
		// The white layout matches the scene background, so any letterbox space left by
		// RatioResolutionPolicy around the centered surface also shows white.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.WHITE);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// False asks GLSurfaceView for a configuration without a depth buffer.
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		this.mRenderSurfaceView.setRenderer(mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera));
	}

	@Override
	public void onLoadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");
		
		// The 16x16 atlas holds only triangle.png at its origin, so the image must fit in 16x16
		// pixels.
		mTexture = new BitmapTextureAtlas(16,16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		triangleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this, "triangle.png", 0, 0);
		
		mEngine.getTextureManager().loadTexture(mTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.splashScene = new Scene();
		this.splashScene.setBackground(new ColorBackground( 1f, 1f, 1f));

		count = 0;
		String[] options = getResources().getStringArray(R.array.splash);
		text = new Rectangle[options.length];
		oldY = new float[options.length];
		for (int i = 0; i < text.length; i++) {
			text[i] = createRectFromString(options[i]);
			oldY[i] = text[i].getY();
			// Indices 0-3, 4-5, 6-8, 9 and 11, 12-15 and 16 onward each get one color; index 10
			// gets no color and instead carries the triangle.
			if (i < 4) {
				MUtil.setColor(text[i], -1963498);
			} else if (i < 6) {
				MUtil.setColor(text[i], -10092391);
			} else if (i < 9) {
				MUtil.setColor(text[i], -16742969);
			} else if (i < 12 && i != 10) {
				MUtil.setColor(text[i], -9524445);
			} else if (i < 16 && i != 10) {
				MUtil.setColor(text[i], -232939);
			} else if (i != 10) {
				MUtil.setColor(text[i], -2092708);
			}
			if (i == 10) {
				// Attached as a child at 0,0, the triangle sits at the tile's own origin and moves
				// with it.
				Sprite sprite = new Sprite(0, 0, triangleRegion);
				text[i].attachChild(sprite);
			}
			this.splashScene.attachChild(text[i]);
		}
		// Lays tiles out at their resting positions only so getOldX can record them, then moves
		// them to start at x = -1000.
		this.setTileX(1);
		getOldX();
		this.setTileX(-1000);
		splashScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (count < 100) {
					// While fewer than 20 tiles have landed, startTime is reset every frame, so
					// the two seconds are counted from the twentieth landing.
					if (count < 20)
						startTime = System.currentTimeMillis();
					else {
						if (System.currentTimeMillis() - startTime > 2000) {
							count = 1000;
							startActivity(new Intent(Splash.this,MenuActivity.class));
							finish();
						}
					}
				}
			}
		});
		return this.splashScene;
	}

	@Override
	public void onLoadComplete() {
		slideIn();
	}

	// Creates a new rectangle given a formatted string representation
	private Rectangle createRectFromString(String data) {
		// Expects "x,y,w,h" integers; a non-number throws NumberFormatException and fewer than
		// four fields throw ArrayIndexOutOfBoundsException.
		String[] parameters = data.split(",");
		return new Rectangle(Integer.parseInt(parameters[0]), Integer
				.parseInt(parameters[1]), Integer.parseInt(parameters[2]),
				Integer.parseInt(parameters[3]));
	}

	// Lays the tiles out in a row starting at 83, or at x when x is negative
	private void setTileX(int x) {
		// Positions 22 tiles, so the resource must have at least 22 entries. With x = 1 the x
		// values run 83, 101, 101, 119, 142, 142, 165, 183, 201, 224, 242, 260, 283, 301, 301,
		// 319, 342, 360, 360, 360, 378, 378; tiles sharing an x are stacked by their y.
		int pX = 83;
		if (x < 0)
			pX = x;
		// Steps are 18 within a group and 23 between groups.
		int l = 18;
		int i = 0;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += 23;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += 23;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += 23;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += 23;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += 23;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		pX += l;
		text[i].setPosition(pX, pY + oldY[i]);
		i++;
		text[i].setPosition(pX, pY + oldY[i]);
	}

	private void getOldX() {
		oldX = new float[text.length];
		for (int i = 0; i < oldX.length; i++)
			oldX[i] = text[i].getX();
	}

	private void slideIn() {
		setTileX(-1000);
		for (int i = 0; i < text.length; i++) {
			text[i].clearEntityModifiers();
			// Tile i waits 0.2·i seconds, then moves from x = 490 to its resting x in 0.75
			// seconds; e.g. tile 19 lands at 3.8 + 0.75 = 4.55 s, so the menu opens near 6.55 s.
			// Equal durations mean tiles land in index order.
			text[i].registerEntityModifier(new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier, IEntity pItem) {
								}
								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier, IEntity pItem) {
									count++;
								}
							}, new DelayModifier(i * 0.2f),
							new MoveXModifier(0.75f, 490, oldX[i], EaseQuintInOut.getInstance())));
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Finishing on pause means the splash is not resumed when the user returns.
		finish();
	}
}
