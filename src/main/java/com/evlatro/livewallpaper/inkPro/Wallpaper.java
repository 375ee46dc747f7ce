/*
 * Runs an animated live wallpaper. Each engine reads its settings from shared preferences, loads
 * scaled images into the BitmapPool singleton, and repeatedly draws a Scene onto the wallpaper
 * surface through a Handler loop. The background is picked and scaled for the current orientation,
 * and its scale factor, Ratio, is then used to size most other images. A preference change or a
 * surface resize reads the settings again and reloads the affected images. The draw loop
 * reschedules itself only while visible, with a delay of FPS milliseconds minus the time the frame
 * took.
 */
package com.evlatro.livewallpaper.inkPro;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;

public class Wallpaper extends WallpaperService {

	/**
	 * The constructor, onSurfaceChanged and onDestroy all look up preferences by this name, so
	 * registering and unregistering the listener act on the same preferences file.
	 */
	public static final String SHARED_PREFS_NAME = "com.evlatro.livewallpaper.inkPro";


	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	/**
	 * Used by getDisplaySize to read the screen size when choosing and scaling the background.
	 */
	public WindowManager getWindowManager()
	{
		return (WindowManager)getSystemService(WINDOW_SERVICE);


	}

	/**
	 * Images live in the BitmapPool singleton rather than in the engine, so every engine from this
	 * service reads and replaces the same bitmaps.
	 */
	class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private Scene scene = null;

		private WallpaperSettings mWallpaperSettings = new WallpaperSettings();

		/**
		 * Cleared when the wallpaper is hidden or its surface is destroyed; draw only posts the
		 * next frame while this is true.
		 */
		private boolean visible = true;

		private final Handler handler = new Handler();
		/**
		 * If draw throws, it stops before postDelayed, so the loop stays stopped until
		 * onVisibilityChanged(true) posts the runner again.
		 */
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				try
				{
					draw();
				} catch(Exception e) {

				}
			}
		};


		public WallpaperEngine() {
			super();

			// Settings are read before the Scene is built so that the Scene starts with filled-in
			// values. It also keeps the same WallpaperSettings object, so later updateSettings
			// calls change what it sees.
			SharedPreferences prefs = Wallpaper.this.getSharedPreferences(SHARED_PREFS_NAME, 0);
			prefs.registerOnSharedPreferenceChangeListener(this);

			updateSettings(prefs);

			setTouchEventsEnabled(true);

			scene = new Scene(mWallpaperSettings, this);


			// The bitmaps must be loaded before the first frame is posted, because Scene.draw
			// reads them from BitmapPool.
			setup();


			handler.post(drawRunner);

		}



		private void draw() {

			// If the cached background's orientation no longer matches the scene's dimensions, the
			// background is reloaded before drawing.
			if (BitmapPool.GetInstance().IsPortraitBackgroundImage != (scene.mScreenHeight > scene.mScreenWidth)) { //portrait <-> landscape
				loadBackgroundBitmap();
			}

			final SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			// The start time lets the frame's own drawing time be subtracted from the next delay.
			long preTime = SystemClock.uptimeMillis();
			try {
				canvas = holder.lockCanvas();
				if (canvas != null && scene != null) {
					scene.draw(canvas);
				}
			} finally {
				// The canvas is posted only if lockCanvas returned one. The finally block makes
				// sure a locked canvas is released even when scene.draw throws.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}

			// Drops any runner queued meanwhile, for example by onVisibilityChanged, so only one
			// frame is ever pending.
			handler.removeCallbacks(drawRunner);
			if (visible)
			{
				 // FPS is used as a period in milliseconds. With FPS 33 and a frame that took 12
				 // ms the delay is 21 ms; a 40 ms frame gives -7, which is clamped to 0.
				 long delay = mWallpaperSettings.FPS - Math.abs(SystemClock.uptimeMillis() - preTime);
                if (delay < 0)
                {
                    delay = 0;
                }
				handler.postDelayed(drawRunner, delay);
			}
		}

		/**
		 * Numeric settings are stored as strings and parsed here, so a non-numeric stored value
		 * throws NumberFormatException. Fields of the existing settings object are overwritten in
		 * place rather than replaced.
		 */
		protected void updateSettings(SharedPreferences prefs) {
			mWallpaperSettings.SnowLevel = Integer.parseInt(prefs.getString("SnowLevel", "4"));

			mWallpaperSettings.EnableSnow = prefs.getBoolean("EnableSnow", true);
			mWallpaperSettings.EnableCloud = prefs.getBoolean("EnableCloud", true);
			mWallpaperSettings.EnableBoat = prefs.getBoolean("EnableBoat", true);
			mWallpaperSettings.EnableBirds = prefs.getBoolean("EnableBirds", true);
			mWallpaperSettings.EnableBlueBird = prefs.getBoolean("EnableBlueBird", true);
			mWallpaperSettings.EnableGrassFg = prefs.getBoolean("EnableGrassFg", true);
			mWallpaperSettings.EnableBirdFg = prefs.getBoolean("EnableBirdFg", true);
			mWallpaperSettings.EnableLogo = prefs.getBoolean("EnableLogo", true);

			mWallpaperSettings.CloudSpeed = Integer.parseInt(prefs.getString("CloudSpeedLevel", "10"));

			mWallpaperSettings.BackgroundIndex= Integer.parseInt(prefs.getString("BackgroundIndex", "1"));
			mWallpaperSettings.LogoIndex= Integer.parseInt(prefs.getString("LogoIndex", "1"));
			mWallpaperSettings.EnableInk = prefs.getBoolean("EnableInk", true);


			// Float.parseFloat accepts a trailing "f", so the default "1.0f" parses to 1.0.
			mWallpaperSettings.BlueBirdSpeed = Float.parseFloat(prefs.getString("BlueBirdSpeedLevel", "1.0f"));
			mWallpaperSettings.BoatSpeed = Float.parseFloat(prefs.getString("BoatSpeedLevel", "1.0f"));
			mWallpaperSettings.BirdSpeed = Float.parseFloat(prefs.getString("BirdSpeedLevel", "1.0f"));
			mWallpaperSettings.BoatMotionMode = Integer.parseInt(prefs.getString("BoatMotionMode", "1"));
			mWallpaperSettings.FPS = Integer.parseInt(prefs.getString("FPS", "33"));				
			mWallpaperSettings.BlueBirdIndex = Integer.parseInt(prefs.getString("BlueBirdIndexLevel", "1"));				

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);


		}

		@Override
		public void onDestroy() {
			// Undoes the registration made in the constructor and in onSurfaceChanged.
			Wallpaper.this.getSharedPreferences(SHARED_PREFS_NAME, 0).unregisterOnSharedPreferenceChangeListener(this);
		}



		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Stops the loop because there is no surface left to lock.
			visible = false;
            handler.removeCallbacks(drawRunner);

		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
                // Draws at once on becoming visible; draw removes any duplicate runner before
                // scheduling the next one.
                handler.post(drawRunner);
			} else {
                handler.removeCallbacks(drawRunner);

			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);

			// Settings are reloaded here so that setup below scales images with current values.
			SharedPreferences prefs = Wallpaper.this.getSharedPreferences(SHARED_PREFS_NAME, 0);
			prefs.registerOnSharedPreferenceChangeListener(this);

			updateSettings(prefs);

			BitmapPool bitmapPool = BitmapPool.GetInstance();

			// Reloads when the surface orientation differs from the cached background; a square
			// surface (width == height) triggers neither test.
			if ((width > height && bitmapPool.IsPortraitBackgroundImage) || (width < height && bitmapPool.IsPortraitBackgroundImage == false)) {
				loadBackgroundBitmap();
			}


			// setup runs after the background check because its background load reuses the image
			// when orientation and index still match, then reloads the other images against the
			// current Ratio.
			setup();
			scene.updateSize(width, height);

		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			// getActionMasked strips the pointer index so ACTION_POINTER_DOWN can match;
			// getActionIndex then picks the pointer that just went down, so a second finger's tap
			// is reported at its own position.
			int maskedAction = event.getActionMasked();
			switch (maskedAction) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					scene.handleTouch(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
					break;
			}
		}

		/**
		 * Keeps calling join until the thread finishes, ignoring each InterruptedException.
		 */
		private void joinThread(Thread thread){
			boolean retry = true;
			while (retry) {
				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		/**
		 * The background must come first because loading it sets BitmapPool.Ratio, which
		 * loadBitmap uses to scale the other images.
		 */
		private void setup() {

			loadBackgroundBitmap();
			loadBitmap(BitmapPool.GetInstance());

		}

		private Bitmap scaleBitmap(Bitmap orgBitmap, int width, int height)
		{
		    // createScaledBitmap can return the same object when the size is unchanged. The
		    // original is recycled only when a new bitmap came back, so the returned bitmap is
		    // never recycled.
		    Bitmap bmp = Bitmap.createScaledBitmap(orgBitmap, width, height, true);
		    if (bmp != orgBitmap) orgBitmap.recycle();

		    return bmp;

		}


		public void loadBackgroundBitmap() {

			Point size = getDisplaySize();

			BitmapPool bitmapPool = BitmapPool.GetInstance();
			boolean isBackgroundUpdated = false;
			int screenWidth = size.x;
			int screenHeight = size.y;

			// The current background is kept here so it can be recycled once a replacement is
			// installed.
			Bitmap oldBackgroundBitmap = bitmapPool.BackgroundImage;

			// Only a strictly wider display counts as landscape; a square display takes the
			// portrait branch.
			if (size.x > size.y) { // landscape

				// Reuses the cached image when it already has this orientation and the same
				// background index.
				if (!bitmapPool.IsPortraitBackgroundImage
						&& oldBackgroundBitmap != null
						&& bitmapPool.CurrentBackgroundImageIndex == mWallpaperSettings.BackgroundIndex) {
					// do nothing

				} else {
					isBackgroundUpdated = true;
					Bitmap bgBitmap;

					bitmapPool.IsPortraitBackgroundImage = false;

					if (mWallpaperSettings != null) {
						// Only indexes 2, 3 and 5 have their own images; any other value,
						// including 1, uses bg1.
						switch (mWallpaperSettings.BackgroundIndex) {
							case 2:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg2_l);
								break;
							case 5:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg5_l);
								break;
							case 3:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg3_l);
								break;
							default:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1_l);
								break;
						}

						bitmapPool.CurrentBackgroundImageIndex = mWallpaperSettings.BackgroundIndex;
					} else {
						bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1_l);
					}

					// The image is first fitted to the screen height, then fitted to the width if
					// it would still be more than 10 px too narrow. A 1600x900 image on a
					// 2400x1080 screen gives 1.2, a 1920-wide result, 1930 < 2400, so Ratio
					// becomes 1.5 and the image is 2400x1350.
					bitmapPool.Ratio = (float)screenHeight / bgBitmap.getHeight();
					if ((bgBitmap.getWidth() * bitmapPool.Ratio) + 10 < screenWidth) {
						bitmapPool.Ratio = (float)screenWidth / bgBitmap.getWidth();
					}

					bitmapPool.BackgroundImage = scaleBitmap(bgBitmap, (int)(bgBitmap.getWidth()* bitmapPool.Ratio), (int)(bgBitmap.getHeight() * bitmapPool.Ratio));
				}
				


			} else { // portrait


				if (bitmapPool.IsPortraitBackgroundImage
						&& oldBackgroundBitmap != null
						&& bitmapPool.CurrentBackgroundImageIndex == mWallpaperSettings.BackgroundIndex) {
					// do nothing

				} else {
					bitmapPool.IsPortraitBackgroundImage = true;

					isBackgroundUpdated = true;
					Bitmap bgBitmap;

					if (mWallpaperSettings != null) {
						switch (mWallpaperSettings.BackgroundIndex) {
							case 2:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg2_p);
								break;
							case 5:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg5_p);
								break;
							case 3:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg3_p);
								break;
							default:
								bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1_p);
								break;

						}

						bitmapPool.CurrentBackgroundImageIndex = mWallpaperSettings.BackgroundIndex;
					} else {
						bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1_p);
					}

					// This mirrors the landscape rule: fit to width, then fit to height if the
					// image would be more than 10 px too short.
					bitmapPool.Ratio = (float)screenWidth / bgBitmap.getWidth();
					if ((bgBitmap.getHeight() * bitmapPool.Ratio) + 10 < screenHeight) {
						bitmapPool.Ratio = (float)screenHeight / bgBitmap.getHeight();
					}

					bitmapPool.BackgroundImage = scaleBitmap(bgBitmap, (int)(bgBitmap.getWidth()* bitmapPool.Ratio), (int)(bgBitmap.getHeight() * bitmapPool.Ratio));
				}
				
			}

			// The old bitmap is recycled only after a new one replaced it, and never when it is
			// the same object now in the pool.
			if (isBackgroundUpdated) {
				if (oldBackgroundBitmap != null) {
					if (oldBackgroundBitmap != bitmapPool.BackgroundImage) {
						oldBackgroundBitmap.recycle();
					}
				}
			}
		}


		/**
		 * Returns the existing sprite unchanged when loading and it is already present. On unload
		 * it recycles the bitmap and returns null, so callers must store the result.
		 */
		private AnimatedSprite handleLoadAndUnloadAnimatedSprite(boolean isLoad,
					AnimatedSprite animatedSprite,
					int x,
					int y,
					float scale,
					int fps,
					int frameCount,
					boolean isPlayOnce,
					boolean isPlay,
					boolean isHorizontal,
					int imageId) {

			if (isLoad) {
				if (animatedSprite == null) {
					Bitmap bitmapSprite = BitmapFactory.decodeResource(getResources(), imageId);

					// Pads odd scaled widths to even: 303 px at scale 0.5 gives 151, padded to
					// 152. The bitmap is scaled here, so the sprite receives 1.0f.
					int widthPadding = (int)(bitmapSprite.getWidth() * scale) % 2 == 0 ? 0 : 1;

					bitmapSprite = 
						scaleBitmap(bitmapSprite, (int)(bitmapSprite.getWidth() * scale) + widthPadding, (int)(bitmapSprite.getHeight() * scale));

					animatedSprite = new AnimatedSprite(
							bitmapSprite,
							x, y, 1.0f,
							fps,
							frameCount,
							isPlayOnce,
							isPlay,
							isHorizontal);

				}
			} else {
				if (animatedSprite != null) {
					animatedSprite.mBitmapSprite.recycle();
					animatedSprite.mBitmapSprite = null;
					animatedSprite = null;
				}
			}

			return animatedSprite;

		}

		/**
		 * The BitmapInfo passed in is changed in place and returned, and it must not be null.
		 */
		private BitmapPool.BitmapInfo handleLoadAndUnloadImage(boolean isLoad, BitmapPool.BitmapInfo bitmapInfo, int imageId, boolean reloadWhenScaleNotEqual, boolean isScale) {


			if (isLoad) {
				// Because && binds tighter than ||, this reloads when a loaded image was scaled
				// with a Ratio other than the pool's current one (if reloadWhenScaleNotEqual), or
				// when it was loaded from a different resource id. The Ratio comparison is an
				// exact float comparison.
				if (reloadWhenScaleNotEqual && bitmapInfo.Bitmap != null && bitmapInfo.Ratio != BitmapPool.GetInstance().Ratio
					||  bitmapInfo.Bitmap != null && bitmapInfo.ImageId != imageId) {

					bitmapInfo.Bitmap.recycle();
					bitmapInfo.Bitmap = null;

				}

				if (bitmapInfo.Bitmap == null) {
					bitmapInfo.ImageId = imageId;
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageId);
					// Scaled images record the pool Ratio used, so the reload test above can later
					// spot a changed Ratio; unscaled ones record 1.0.
					if (isScale) {
						bitmapInfo.Bitmap =
								scaleBitmap(bmp, (int)(bmp.getWidth() * BitmapPool.GetInstance().Ratio), (int)(bmp.getHeight() * BitmapPool.GetInstance().Ratio));
						bitmapInfo.Ratio = BitmapPool.GetInstance().Ratio;

					} else {
						bitmapInfo.Bitmap =  bmp;
						bitmapInfo.Ratio = 1.0f;
					}
				}

			} else {
				if (bitmapInfo.Bitmap != null) {
					bitmapInfo.Bitmap.recycle();
					bitmapInfo.Bitmap = null;
				}
			}

			return bitmapInfo;

		}


		private Point getDisplaySize() {
			Point size = new Point();
			Display display = getWindowManager().getDefaultDisplay(); 
			try {
				display.getSize(size);
			} catch (NoSuchMethodError error) {             
				size.x = display.getWidth();
				size.y = display.getHeight();
			}

			return size;

		}


		public void loadBitmap(BitmapPool bitmapPool) {

			// Makes sure Ratio has been set from a background before any image below is scaled.
			if (bitmapPool.BackgroundImage == null) {
				loadBackgroundBitmap();
			}

			// These images pass false for reloadWhenScaleNotEqual, so after a Ratio change they
			// keep their earlier scale until their resource id changes or they are disabled.
			bitmapPool.CloudImage = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableCloud, bitmapPool.CloudImage, R.drawable.cloud, false, true);

			bitmapPool.BoatImage1 = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableBoat, bitmapPool.BoatImage1, R.drawable.boat1, false, true);

			bitmapPool.BoatImage2 = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableBoat, bitmapPool.BoatImage2, R.drawable.boat2, false, true);

			bitmapPool.BirdImage = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableBirds, bitmapPool.BirdImage, R.drawable.bird_sprite, false, true);

			// The blue bird sheet is left unscaled here; the sprites built below receive
			// bitmapPool.Ratio as an argument instead. Switching BlueBirdIndex changes the id,
			// which forces a reload.
			bitmapPool.BlueBirdImage = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableBlueBird, bitmapPool.BlueBirdImage, 
												mWallpaperSettings.BlueBirdIndex == 2 ? R.drawable.bird3_sprite : R.drawable.bird2_sprite, false, false);

			bitmapPool.InkImage = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableInk, bitmapPool.InkImage, R.drawable.ink, false, true);

			// Disabling ink drops the Ink object; re-enabling builds a new one from the freshly
			// loaded ink bitmap.
			if (mWallpaperSettings.EnableInk == false)
				bitmapPool.Ink = null;
			else {
				if (bitmapPool.Ink == null)
					bitmapPool.Ink = new Ink(5, bitmapPool.InkImage.Bitmap);
			}


			int logoImageId;
			// Indexes 2 to 4 pick their own logo; any other value uses logo1.
			switch(mWallpaperSettings.LogoIndex) {
				case 4:
					logoImageId = R.drawable.lantern;
					break;
				case 3:
					logoImageId = R.drawable.monkey;
					break;
				case 2:
					logoImageId = R.drawable.logo2;
					break;
				default:
					logoImageId = R.drawable.logo1;
					break;

			}

			bitmapPool.LogoImage = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableLogo, bitmapPool.LogoImage, logoImageId, false, true);

			// the foreground images are reloaded whenever the ratio changes
			bitmapPool.BirdFgImage = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableBirdFg, bitmapPool.BirdFgImage, R.drawable.bird_fg, true, true);

			bitmapPool.GrassFgImage = 
				handleLoadAndUnloadImage(mWallpaperSettings.EnableGrassFg, bitmapPool.GrassFgImage, R.drawable.grass_fg, true, true);


			// Five birds are built once, with scale arguments 1.0, 0.9, 0.8, 0.7 and 0.6 and
			// frames 0 to 3 staggered. They are not rebuilt when Ratio changes, so their positions
			// keep the Ratio from when they were built.
			if (mWallpaperSettings.EnableBirds)  {
				if (bitmapPool.Birds == null) {
					bitmapPool.Birds = new ArrayList<AnimatedSprite>();

					for (int i = 0; i < 5; i++) {
						AnimatedSprite bird = new AnimatedSprite(bitmapPool.BirdImage.Bitmap, (int)(243 * bitmapPool.Ratio), (int)(225 * bitmapPool.Ratio), 1.0f - (0.1f * i), 30, 4, false, true, true);

						bird.mCurrentFrame = i % 4;
						bitmapPool.Birds.add(bird);
					}
				}

			} else {

				if (bitmapPool.Birds != null) {
					bitmapPool.Birds.clear();
					bitmapPool.Birds = null;
				}
			}

			if (mWallpaperSettings.EnableBlueBird) {
				if (bitmapPool.BlueBirds == null) {

					// Records which sheet the list was built from, so a later BlueBirdIndex change
					// can be detected and the sprites rebuilt from the new bitmap.
					bitmapPool.PrevBlueBirdsIndex = mWallpaperSettings.BlueBirdIndex;

					bitmapPool.BlueBirds = new ArrayList<AnimatedSprite>();
					for (int i = 0; i < 2; i++) {
						// Index 2 gets a frame-rate argument of 5, other indexes 20. With two
						// birds, i % 4 starts them on frames 0 and 1.
						AnimatedSprite bird = new AnimatedSprite(bitmapPool.BlueBirdImage.Bitmap, -2000, 0, bitmapPool.Ratio, mWallpaperSettings.BlueBirdIndex == 2 ? 5 : 20, 2, false, true, true);
						bird.mCurrentFrame = i % 4;
						bitmapPool.BlueBirds.add(bird);
					}
				} else {

					if (bitmapPool.PrevBlueBirdsIndex != mWallpaperSettings.BlueBirdIndex) {
						bitmapPool.PrevBlueBirdsIndex = mWallpaperSettings.BlueBirdIndex;

						bitmapPool.BlueBirds.clear();
						for (int i = 0; i < 2; i++) {
							AnimatedSprite bird = new AnimatedSprite(bitmapPool.BlueBirdImage.Bitmap, -2000, 0, bitmapPool.Ratio, mWallpaperSettings.BlueBirdIndex == 2 ? 5 : 20, 2, false, true, true);
							bird.mCurrentFrame = i % 4;
							bitmapPool.BlueBirds.add(bird);
						}

					}
				}

			} else {

				// The sprite list is dropped here; the bitmap itself was already recycled by
				// handleLoadAndUnloadImage above.
				if (bitmapPool.BlueBirdImage != null) {

					if (bitmapPool.BlueBirds != null) {
						bitmapPool.BlueBirds.clear();
						bitmapPool.BlueBirds = null;
					}
				}


			}

		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {

			try {
			// Every change reads the whole settings set again, because updateSettings does not
			// look at the key.
			updateSettings(sharedPreferences);

			// A null key means the preferences were cleared, so everything is reloaded.
			if (key == null || key.equals("DayStatus")) {
						loadBackgroundBitmap();
						loadBitmap(BitmapPool.GetInstance());
			} else if (key.equals("BackgroundIndex") || key.equals("LogoIndex")) {
				loadBackgroundBitmap();
				loadBitmap(BitmapPool.GetInstance());
			} else {
				loadBitmap(BitmapPool.GetInstance());
			}

			// The scene is told only after the pool has been updated, so it sees the new bitmaps
			// and sprite lists.
			if (scene != null) {
				scene.onUpdatePreferences();
			}
			} catch(Exception e) {
			}

		}


	}

}
