package com.evlatro.livewallpaper.inkPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
	private final Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);

	private Canvas clear() {
		bitmap.eraseColor(0);
		return new Canvas(bitmap);
	}

	/** Counts the drawn pixels within [x0, x1) x [y0, y1). */
	private int drawn(int x0, int y0, int x1, int y1) {
		int count = 0;
		for (int y = Math.max(0, y0); y < Math.min(bitmap.getHeight(), y1); y++)
			for (int x = Math.max(0, x0); x < Math.min(bitmap.getWidth(), x1); x++)
				if (Color.alpha(bitmap.getPixel(x, y)) > 0)
					count++;
		return count;
	}

	private int drawn() {
		return drawn(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/** The largest alpha among the drawn pixels. */
	private int brightest() {
		int max = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				max = Math.max(max, Color.alpha(bitmap.getPixel(x, y)));
		return max;
	}

	@Test
	public void fireworkBurstsSpreadsFadesEndsAndIsCapped() {
		Firework firework = new Firework(1);
		firework.GenerateFirework(200, 200, 1.0f);
		firework.Render(clear());
		// One step of at most 10 px, plus the 3 px particle radius.
		assertTrue(drawn() > 0);
		assertEquals(drawn(), drawn(186, 186, 215, 215));

		// The cap is one live explosion: this request is dropped.
		firework.GenerateFirework(200, 600, 1.0f);
		for (int i = 0; i < 9; i++)
			firework.Render(clear());
		assertTrue(drawn() > drawn(186, 186, 215, 215));
		assertEquals(0, drawn(0, 400, 400, 800));

		// After 45 steps the slowest fading particles are down to alpha 30; all are gone by 51.
		for (int i = 0; i < 35; i++)
			firework.Render(clear());
		assertTrue(drawn() > 0);
		assertTrue(brightest() < 128);
		for (int i = 0; i < 10; i++)
			firework.Render(clear());
		assertEquals(0, drawn());

		// The ended explosion is reused at the new point.
		firework.GenerateFirework(200, 600, 1.0f);
		firework.Render(clear());
		assertTrue(drawn(186, 586, 215, 615) > 0);
		assertEquals(drawn(), drawn(186, 586, 215, 615));
	}

	@Test
	public void bubblesGrowInsideTheirRegion() {
		BubbleEffect bubbles = new BubbleEffect(100, 100, 20, 5, Color.RED, 255);
		bubbles.SetRegionPosition(200, 400);
		// Past every bubble's lifetime (at most 1.3 s): each one is placed anew in the region.
		bubbles.run(clear(), 1400);
		bubbles.run(clear(), 100);
		int small = drawn();
		assertTrue(small > 0);
		// Region 150..250 x 350..450, widened by the 2 px radius.
		assertEquals(small, drawn(148, 348, 253, 453));
		bubbles.run(clear(), 100);
		assertTrue(drawn() > small);
		assertEquals(drawn(), drawn(146, 346, 255, 455));
	}

	@Test
	public void lightningJoinsItsEndPoints() {
		new LightningGenerator().drawLightning(clear(), 50, 100, 300, 700, 40);
		assertTrue(drawn(48, 98, 53, 103) > 0);
		assertTrue(drawn(298, 698, 303, 703) > 0);
		// An unbroken bolt crosses every row between its ends.
		for (int y = 100; y < 700; y++)
			assertTrue("row " + y, drawn(0, y, 400, y + 1) > 0);
		assertEquals(Color.WHITE, bitmap.getPixel(50, 100) | 0xff000000);
	}

	@Test
	public void rainAndSnowDrawTheirDropsOnScreenAndFollowTheLevel() {
		RainAnimation rain = new RainAnimation(400, 800, 40);
		rain.moverain(clear(), 1.0f);
		int many = drawn();
		assertTrue(many > 0);
		rain.setRainLevel(4);
		rain.moverain(clear(), 1.0f);
		assertTrue(drawn() > 0);
		assertTrue(drawn() * 4 < many);

		SnowAnimation snow = new SnowAnimation(400, 800, 40);
		snow.movesnow(clear(), 1.0f, 0, 0);
		many = drawn();
		assertTrue(many > 0);
		snow.setSnowLevel(4);
		snow.movesnow(clear(), 1.0f, 0, 0);
		assertTrue(drawn() > 0);
		assertTrue(drawn() * 4 < many);
	}
}
