package com.evlatro.livewallpaper.inkPro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * One burst of particles thrown out from a point. Each update moves every particle a step and
 * fades it, and the burst stays alive until every particle has faded out.
 */
public class Explosion
{
	private class Particle
	{
		public float X;
		public float Y;
		public float SpeedX;
		public float SpeedY;
		public int Alpha;
		public int FadeStep;
	}

	private Particle[] mParticles = null;
	private float mRadius;
	private Paint mPaint = new Paint();
	private Random rand = new Random();

	public Explosion(int particleCount, int x, int y, float ratio)
	{
		reset(particleCount, x, y, ratio);
	}

	/**
	 * Starts a new burst at x, y. Speeds and the particle radius grow with ratio, so the burst
	 * spreads in proportion to the screen.
	 */
	public void reset(int particleCount, int x, int y, float ratio)
	{
		if (mParticles == null || mParticles.length != particleCount)
		{
			mParticles = new Particle[particleCount];
			for (int i = 0; i < particleCount; i++)
				mParticles[i] = new Particle();
		}
		mRadius = 3.0f * ratio;
		mPaint.setColor(Color.HSVToColor(new float[] { rand.nextInt(360), 1.0f, 1.0f }));
		for (Particle p : mParticles)
		{
			double angle = rand.nextDouble() * 2.0 * Math.PI;
			float speed = (1 + rand.nextInt(10)) * ratio;
			p.X = x;
			p.Y = y;
			p.SpeedX = (float)(Math.cos(angle) * speed);
			p.SpeedY = (float)(Math.sin(angle) * speed);
			p.Alpha = 255;
			// Fades out in 17 to 51 updates.
			p.FadeStep = 5 + rand.nextInt(11);
		}
	}

	public boolean isAlive()
	{
		for (Particle p : mParticles)
		{
			if (p.Alpha > 0)
				return true;
		}
		return false;
	}

	public void update()
	{
		for (Particle p : mParticles)
		{
			if (p.Alpha <= 0)
				continue;
			p.X += p.SpeedX;
			p.Y += p.SpeedY;
			p.Alpha = Math.max(0, p.Alpha - p.FadeStep);
		}
	}

	public void draw(Canvas canvas)
	{
		for (Particle p : mParticles)
		{
			if (p.Alpha <= 0)
				continue;
			mPaint.setAlpha(p.Alpha);
			canvas.drawCircle(p.X, p.Y, mRadius, mPaint);
		}
	}
}
