package com.evlatro.livewallpaper.inkPro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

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

	/** The app's own engine, with only its surface supplied, as the system does. */
	static Wallpaper.WallpaperEngine engineOn(Wallpaper wallpaper, final SuppliedSurface surface) {
		return wallpaper.new WallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return surface;
			}
		};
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
