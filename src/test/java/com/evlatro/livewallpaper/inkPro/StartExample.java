/*
 * Builds the launcher activity, the settings activity and a running wallpaper engine under
 * Robolectric, and saves what each one draws as a PNG. The two activities go through their full
 * lifecycle and are drawn from their decor views. The wallpaper runs on a SuppliedSurface, gets
 * simulated time on the main looper and one touch, and is then torn down. Nothing is asserted; the
 * written files are the output.
 */
package com.evlatro.livewallpaper.inkPro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's three entry points as Android does and writes what each shows to
 * target/start/*.png. Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		save(screen(Robolectric.buildActivity(WallpaperActivity.class).setup().get()), "launcher");
		save(screen(Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get()), "settings");

		SuppliedSurface surface = new SuppliedSurface(1080, 1920);
		Wallpaper.WallpaperEngine engine = surface.startEngine();
		// The engine's frames run only as the main looper's clock is moved forward here, so this
		// lets frames draw before the touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 900, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		save(surface.bitmap, "wallpaper");
		engine.onSurfaceDestroyed(surface);
	}

	private static Bitmap screen(Activity activity) {
		// Lets layout finish first; before that the decor view can be 0 by 0, and
		// Bitmap.createBitmap rejects a zero size.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void save(Bitmap bitmap, String name) throws Exception {
		File file = new File("target/start/" + name + ".png");
		// Creates target/start on first use, since FileOutputStream cannot create missing
		// directories.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file.getAbsolutePath());
	}
}
