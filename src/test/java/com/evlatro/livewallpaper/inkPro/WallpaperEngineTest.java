/*
 * Runs the real wallpaper engine on a SuppliedSurface and checks its frames pixel by pixel against
 * the solid colours its drawables are painted in. Before each test, the BitmapPool singleton is
 * replaced through reflection and snow is switched off in the wallpaper's preferences. Time passes
 * only through idle(), which moves the main looper's clock forward so the engine's scheduled
 * frames run. Private engine state, such as the scene's snow, is read by reflection.
 */
package com.evlatro.livewallpaper.inkPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest {
	// The placeholder drawables' colours.
	private static final int BG1_P = 0xff87ceeb, BG1_L = 0xff64b4e6, BG2_P = 0xffffc896;
	/**
	 * Every colour is compared with exact ARGB equality, so any layer drawn or blended over a
	 * probed point fails the check.
	 */
	private static final int BOAT1 = 0xff8b4513, CLOUD = 0xfffafafa, GRASS = 0xff228b22;
	private static final int LOGO1 = 0xffffd700, MONKEY = 0xffa0522d, INK = 0xff14143c;

	/**
	 * Set by start(); surface.bitmap receives every frame the engine draws.
	 */
	private SharedPreferences prefs;
	private SuppliedSurface surface;
	private Wallpaper.WallpaperEngine engine;

	@Before
	public void freshProcess() throws Exception {
		// The pool outlives a test here; each test starts with an empty one, as a new process does.
		Field pool = BitmapPool.class.getDeclaredField("mInstance");
		// mInstance is a private static field, so it is set with a null owner.
		pool.setAccessible(true);
		pool.set(null, new BitmapPool());
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Wallpaper.SHARED_PREFS_NAME, 0);
		// Snow falls at random places; pixel checks need it off.
		prefs.edit().putBoolean("EnableSnow", false).commit();
	}

	private void start(int width, int height) {
		surface = new SuppliedSurface(width, height);
		engine = surface.startEngine();
		// 100 ms of looper time lets the first frames draw before a test reads pixels.
		idle(100);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private int pixel(int x, int y) {
		return surface.bitmap.getPixel(x, y);
	}

	/**
	 * getDeclaredField looks only at fields declared on type itself, not at its superclasses, so
	 * callers name the exact declaring class.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private SnowAnimation snow() throws Exception {
		// Follows the engine's private scene field, then the scene's private mSnow.
		return (SnowAnimation) field(field(engine, Wallpaper.WallpaperEngine.class, "scene"), Scene.class, "mSnow");
	}

	@Test
	public void framesShowTheLayersWhileVisibleOnly() {
		start(1080, 1920);
		assertEquals(BG1_P, pixel(1000, 1600));
		assertEquals(BOAT1, pixel(640, 1300));
		assertEquals(GRASS, pixel(540, 1800));
		assertEquals(LOGO1, pixel(300, 300));

		// Frames come about every 33 ms, roughly 30 per second, so 25 frames in one second leaves
		// some slack.
		int frames = surface.frames;
		idle(1000);
		assertTrue(surface.frames >= frames + 25);

		// While hidden, the engine must hand out no frames at all.
		engine.onVisibilityChanged(false);
		frames = surface.frames;
		idle(500);
		assertEquals(frames, surface.frames);

		engine.onVisibilityChanged(true);
		idle(500);
		assertTrue(surface.frames > frames);

		// Once the surface is destroyed, drawing stops even though the engine was last told it is
		// visible.
		engine.onSurfaceDestroyed(surface);
		frames = surface.frames;
		idle(500);
		assertEquals(frames, surface.frames);
	}

	@Test
	public void eachNewFingerSplashesInkBelowItThatFadesOut() {
		start(1080, 1920);
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 1500, 0));
		// A second pointer, id 1, goes down at (700, 1500) while pointer 0 stays at (300, 1500).
		// The action code carries pointer index 1 in its ACTION_POINTER_INDEX bits.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 300;
		at[0].y = 1500;
		at[1].x = 700;
		at[1].y = 1500;
		engine.onTouchEvent(MotionEvent.obtain(now, now,
				MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// 40 ms is enough for at least one frame to draw both splashes.
		idle(40);
		// A 100 px splash centred 50 px below the finger spans y 1500 to 1600.
		for (int x : new int[] { 300, 700 }) {
			assertEquals(INK, pixel(x, 1595));
			assertEquals(BG1_P, pixel(x, 1605));
		}

		// After a further 3 s both splashes have faded completely and the background shows through
		// again.
		idle(3000);
		assertEquals(BG1_P, pixel(300, 1595));
		assertEquals(BG1_P, pixel(700, 1595));
	}

	@Test
	public void settingChangesReachTheRunningWallpaper() throws Exception {
		start(1080, 1920);
		// A cloud covers (20, 50) at start. Switching clouds off must free the pool's cloud bitmap
		// and uncover the background there.
		assertEquals(CLOUD, pixel(20, 50));
		prefs.edit().putBoolean("EnableCloud", false).commit();
		idle(100);
		assertNull(BitmapPool.GetInstance().CloudImage.Bitmap);
		assertEquals(BG1_P, pixel(20, 50));

		// Snow level 2 must give a maximum of 90 flakes, with one y position each, even though
		// snow is switched off. These asserts run with no idle after the commit.
		prefs.edit().putString("SnowLevel", "2").commit();
		assertEquals(90, snow().snowmax);
		assertEquals(90, snow().snowYs.size());

		// Both indexes change in one commit. After a frame, the pool holds background 2 and the
		// logo spot shows the monkey colour.
		prefs.edit().putString("BackgroundIndex", "2").putString("LogoIndex", "3").commit();
		idle(100);
		assertEquals(2, BitmapPool.GetInstance().CurrentBackgroundImageIndex);
		assertEquals(BG2_P, pixel(1000, 1600));
		assertEquals(MONKEY, pixel(300, 300));

		// The list object is kept, and its first sprite must be replaced by a new object, not just
		// changed in place.
		ArrayList<AnimatedSprite> blueBirds = BitmapPool.GetInstance().BlueBirds;
		AnimatedSprite before = blueBirds.get(0);
		prefs.edit().putString("BlueBirdIndexLevel", "2").commit();
		assertNotSame(before, blueBirds.get(0));
		// bird3_sprite holds two 100 px frames, bird2_sprite two 80 px ones.
		assertEquals(100, blueBirds.get(0).getUnScaledWidth());
	}

	@Test
	public void turningTheScreenReloadsTheBackgroundAndResizesTheScene() throws Exception {
		start(1080, 1920);
		// A turn needs both the landscape qualifiers, so landscape resources load, and a 1920x1080
		// bitmap with the matching size change, as the system would send.
		RuntimeEnvironment.setQualifiers("+land");
		surface.bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 1920, 1080);
		idle(100);

		assertFalse(BitmapPool.GetInstance().IsPortraitBackgroundImage);
		assertEquals(BG1_L, pixel(1800, 700));
		assertEquals(GRASS, pixel(500, 1000));
		// Snow is off, yet its screen width must still follow the resize.
		assertEquals(1920, snow().ScreenWidth);
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp-xxhdpi")
	public void backgroundFillsTheWidthOrElseTheHeight() {
		// 1080x1920 art on a 1080x2400 screen: filling the width leaves a gap, so it fills the height.
		Robolectric.buildService(Wallpaper.class).create().get().onCreateEngine();
		// Scaling the 1080x1920 art by width gives ratio 1, with height 1920 short of 2400.
		// Scaling by height gives 2400 / 1920 = 1.25, and width 1080 × 1.25 = 1350.
		BitmapPool pool = BitmapPool.GetInstance();
		assertEquals(1.25f, pool.Ratio, 0.0001f);
		assertEquals(1350, pool.BackgroundImage.getWidth());
		assertEquals(2400, pool.BackgroundImage.getHeight());

		// In landscape the screen is 2400x1080. The art, scaled to fill the width by 1.25, becomes
		// 2400x1350 and covers the 1080 px height.
		RuntimeEnvironment.setQualifiers("+land");
		Robolectric.buildService(Wallpaper.class).create().get().onCreateEngine();
		// pool still refers to the same instance, so the pool is reloaded in place rather than
		// replaced.
		assertFalse(pool.IsPortraitBackgroundImage);
		assertEquals(1.25f, pool.Ratio, 0.0001f);
		assertEquals(2400, pool.BackgroundImage.getWidth());
		assertEquals(1350, pool.BackgroundImage.getHeight());
	}

	/**
	 * Scans row y from the right and returns the first x holding exactly color, or -1 when the row
	 * has none.
	 */
	private int rightEdge(int color, int y) {
		for (int x = surface.bitmap.getWidth() - 1; x >= 0; x--)
			if (pixel(x, y) == color)
				return x;
		return -1;
	}

	@Test
	public void boatsSwingInMode1AndSailAcrossInMode2() {
		// Frames fall every 33 ms, so after 1000 ms the boats have moved for 990 ms.
		start(1080, 1920);
		// With start's 100 ms this makes 1000 ms. Worked: 400 × sin(1.90) ≈ 378, 244 + 378 = 622,
		// plus the 100 px half width gives 722.
		idle(900);
		// Swing: centre 244 + 400 sin(0.33 + 1.57), drawn 100 px either side.
		assertEquals(722, rightEdge(BOAT1, 1360), 3);
		// Stops the first engine's frames before a second engine starts in mode 2.
		engine.onSurfaceDestroyed(surface);

		prefs.edit().putString("BoatMotionMode", "2").commit();
		start(1080, 1920);
		// Worked: 1080 × 0.99 / 13.9 ≈ 77 px travelled from x 0, and the right edge lies 100 px
		// further, near 177.
		idle(900);
		// Sail: 990 ms at 1080 px per 13.9 s from x 0.
		assertEquals(177, rightEdge(BOAT1, 1360), 3);
	}

	@Test
	public void inkPlaysSixFramesFadesOutAndKeepsAtMostFive() {
		// A 60x10 sheet of six 10 px frames, each a different solid colour, so one pixel shows
		// which frame is drawn.
		int[] colors = new int[6];
		Bitmap sheet = Bitmap.createBitmap(60, 10, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		for (int f = 0; f < 6; f++) {
			colors[f] = Color.rgb(40 * f, 255 - 40 * f, 100);
			paint.setColor(colors[f]);
			new Canvas(sheet).drawRect(10 * f, 0, 10 * f + 10, 10, paint);
		}
		// Room for five inks, so the sixth request at x 120 gets no slot while all five are live.
		Ink ink = new Ink(5, sheet);
		for (int i = 0; i < 6; i++)
			ink.GenerateInk(20 + 20 * i, 0, 1.0f);

		Bitmap out = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// An elapsed time of 0 draws every ink at its first frame.
		ink.Render(new Canvas(out), 0);
		for (int i = 0; i < 5; i++)
			assertEquals(colors[0], out.getPixel(20 + 20 * i, 50));
		assertEquals(0, out.getPixel(120, 50));

		List<Integer> shown = new ArrayList<>();
		int alpha = 255;
		// Steps 40 ms at a time until the first splash is gone, capped at 100 steps (4 s). It
		// records each new fully opaque colour and requires alpha never to rise.
		for (int t = 0; t < 100 && out.getPixel(20, 50) != 0; t++) {
			out.eraseColor(0);
			ink.Render(new Canvas(out), 40);
			int px = out.getPixel(20, 50);
			if (Color.alpha(px) == 255 && (shown.isEmpty() || shown.get(shown.size() - 1) != px))
				shown.add(px);
			assertTrue(Color.alpha(px) <= alpha);
			alpha = Color.alpha(px);
		}
		// All six frames must appear in sheet order at full alpha before the fade-out.
		assertEquals(Arrays.asList(colors[0], colors[1], colors[2], colors[3], colors[4], colors[5]), shown);
		assertEquals(0, out.getPixel(20, 50));

		// A faded ink is used again for the next tap.
		ink.GenerateInk(120, 0, 1.0f);
		// All five earlier inks have faded, so the new one reuses a freed slot and starts again
		// from frame 0.
		out.eraseColor(0);
		ink.Render(new Canvas(out), 0);
		assertEquals(colors[0], out.getPixel(120, 50));
	}
}
