/*
 * Animates a fixed number of rain drops, each drawn as a short vertical line, with each drop's
 * state held at the same index in five parallel lists. The constructor and setRainLevel fill those
 * lists through initrain. moverain is called once per frame: it moves every drop down and
 * sideways, sends a drop back to the top when it reaches the bottom or drifts past the right edge,
 * and draws it. updateScreenSize stores the new size and rebuilds every drop for it.
 */
package com.evlatro.livewallpaper.inkPro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class RainAnimation {
		int rainmax = 35; //Max number of rain
		float sinkspeed = 5;
		int rainmaxsize = 25;
		int rainminsize = 1;
		int rainingzone = 1;
		int ScreenWidth = 0; 
		int ScreenHeight = 0; 

		int mCount = 0;
		Random rand = new Random();
		/**
		 * Per-drop state: x_mv is the phase step per frame, crds is the accumulated phase and
		 * lftrght is the sideways sway amplitude. All five lists must hold rainmax entries,
		 * because moverain indexes them from 0 to rainmax - 1.
		 */
		ArrayList<Float> x_mv = new ArrayList<Float>();
		ArrayList<Float> crds = new ArrayList<Float>();
		ArrayList<Float> lftrght = new ArrayList<Float>();
		ArrayList<Float> rainXs = new ArrayList<Float>();
		ArrayList<Float> rainYs = new ArrayList<Float>();
		Paint circlePaint;
		 
		public RainAnimation(int ScreenWidth, int ScreenHeight, int noOfRainElement ) {
			this.ScreenWidth = ScreenWidth;
			this.ScreenHeight = ScreenHeight;
			rainmax = noOfRainElement;
			initrain();

			circlePaint = new Paint();
			circlePaint.setAntiAlias(true);
			circlePaint.setColor(Color.WHITE);
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setAlpha(178); // 0.7f
		}
		
		public void updateAlpha(int value) {
			circlePaint.setAlpha(value);
		}
		/**
		 * Truncates f to an int and returns a uniform whole number in [0, f), for example 0 to
		 * 1054 for 1055.
		 */
		private Float randommaker(float f) {
			return (float)rand.nextInt((int)f);		
		}

		private void initrain() {
			for (int i = 0; i < rainmax; i++) {
				x_mv.add(0.0f);
				crds.add(0.0f);
				lftrght.add(0.0f);
				rainXs.add(0.0f);
				rainYs.add(0.0f);
				
				// nextInt(15) / 10 gives a sway amplitude of 0.0 to 1.4 in steps of 0.1.
				lftrght.set(i, rand.nextInt(15) / 10.0f); // side to side movement
				// Phase step from 0.003 up to just under 0.103 per frame.
				x_mv.set(i, (rand.nextFloat() + 0.03f) / 10);
			
				// Start positions use the unscaled size 25, whereas moverain scales the size by
				// its argument.
				final int rainsize = rainmaxsize;

				// corrdinates of rain
				if (rainingzone == 1)
					rainXs.set(i, randommaker(ScreenWidth - rainsize));
				else if (rainingzone == 2)
					rainXs.set(i, randommaker(ScreenWidth / 2 - rainsize));
				else if (rainingzone == 3)
					rainXs.set(i, randommaker(ScreenWidth / 2 - rainsize) + ScreenWidth / 4);
				else if (rainingzone == 4)
					rainXs.set(i, randommaker(ScreenWidth / 2 - rainsize) + ScreenWidth / 2);
				// On a 1920 px high screen a drop starts at y 0 to 1869.
				rainYs.set(i, randommaker(ScreenHeight - rainsize * 2));
			}
		}

		public void updateScreenSize(int screenWidth, int screenHeight) {
			this.ScreenWidth = screenWidth;
			this.ScreenHeight = screenHeight;
			// Passing the current count rebuilds and re-randomizes every drop within the new
			// bounds.
			setRainLevel(rainmax);
		}
		public void moverain(Canvas canvas, float scale) {
			// The line length scales with the argument, for example 25 * 1.5 = 37 after int
			// truncation.
			final int rainsize = (int)(rainmaxsize * scale);
			for (int i = 0; i < rainmax; i++) {
				crds.set(i, crds.get(i) + x_mv.get(i));
				// sinkspeed is 5, so each call drops the line by exactly its own length, once per
				// frame and not per elapsed time.
				rainYs.set(i, rainYs.get(i) + sinkspeed * rainsize / 5);
				rainXs.set(i,(float)(rainXs.get(i) + lftrght.get(i) * Math.sin(crds.get(i))));

				// A drop that reaches the bottom band, or whose sway carries it past the right
				// edge, restarts at y 0 with a fresh x.
				if (rainYs.get(i) >= ScreenHeight - rainsize * 2
						|| rainXs.get(i) > ScreenWidth - lftrght.get(i) * 3) {
						if (rainingzone == 1)
							rainXs.set(i, randommaker(ScreenWidth - rainsize));
						else if (rainingzone == 2)
							rainXs.set(i, randommaker(ScreenWidth / 2 - rainsize));
						else if (rainingzone == 3)
							rainXs.set(i, randommaker(ScreenWidth / 2 - rainsize) + ScreenWidth / 4);
						else if (rainingzone == 4)
							rainXs.set(i, randommaker(ScreenWidth / 2 - rainsize) + ScreenWidth / 2);
						rainYs.set(i, 0.0f);
					}
				
				canvas.drawLine(rainXs.get(i),
						rainYs.get(i),
						rainXs.get(i),
						rainYs.get(i) + rainsize,
						circlePaint);

			}
		
		}

		/**
		 * Clears all five lists before initrain refills them, so the list sizes stay equal to
		 * rainmax.
		 */
		public void setRainLevel(int noOfRainElement) {
			this.rainmax = noOfRainElement;
			x_mv.clear();
			crds.clear();
			lftrght.clear();
			rainXs.clear();
			rainYs.clear();
			initrain();
			
		}
	
}
