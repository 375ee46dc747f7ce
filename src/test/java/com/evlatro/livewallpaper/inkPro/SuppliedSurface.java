package com.evlatro.livewallpaper.inkPro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;

/**
 * Stand-in for the system's wallpaper window: Robolectric never attaches a wallpaper engine to a
 * window, so this holder gives the engine's draw loop one bitmap to paint on, with a new Canvas
 * each frame, and counts the frames it has handed out.
 */
class SuppliedSurface implements SurfaceHolder {
	Bitmap bitmap;
	int frames = 0;

	SuppliedSurface(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Creates the wallpaper service and the app's own engine on this surface, with only the surface
	 * supplied, then does what the system does next: create, size the surface and show it.
	 */
	Wallpaper.WallpaperEngine startEngine() {
		Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
		Wallpaper.WallpaperEngine engine = wallpaper.new WallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return SuppliedSurface.this;
			}
		};
		engine.onCreate(this);
		engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	@Override public Canvas lockCanvas() { frames++; return new Canvas(bitmap); }
	@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
	@Override public void unlockCanvasAndPost(Canvas canvas) { }
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
	@Override public Surface getSurface() { return null; }
	@Override public void addCallback(Callback callback) { }
	@Override public void removeCallback(Callback callback) { }
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) { }
	@Override public void setFixedSize(int width, int height) { }
	@Override public void setSizeFromLayout() { }
	@Override public void setFormat(int format) { }
	@Override public void setKeepScreenOn(boolean screenOn) { }
}
