/*
 * Manages a capped pool of one-shot ink splash sprites. GenerateInk revives an idle entry or,
 * below the cap, creates one. Render plays each live splash and, once it reaches its last frame,
 * fades it out before marking it idle for reuse. Both methods hold the same lock, so a call to one
 * cannot change the list while the other iterates it.
 */
package com.evlatro.livewallpaper.inkPro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Ink {
	public class InkInfo
	{
		public boolean IsLive = false;
		public AnimatedSprite AnimatedSprite = null; 
		public Paint mTransparentPaint = null;
		public float mAlpha = 255.0f;
	}
	
	private ArrayList<InkInfo> mInks = new ArrayList<InkInfo>();
	private int mMaxNoInk;
	Lock lock = new ReentrantLock();
	
	private Bitmap mInkSpriteBmp = null;

	public Ink(int maxNoInk, Bitmap inkSpriteBmp)
	{
		mMaxNoInk = maxNoInk;
		mInkSpriteBmp = inkSpriteBmp;
	}
	
	public void GenerateInk(int x, int y, float ratio)
	{
		lock.lock();
		// The splash is placed 50 pixels, scaled by ratio, below the given point.
		int inkY = y+(int)(50.0f*ratio);
		boolean isReuse = false;
		for(InkInfo e : mInks)
		{
			if(!e.IsLive)
			{
				e.IsLive = true;
				e.AnimatedSprite.reset();
				e.AnimatedSprite.mPosX = x;
				e.AnimatedSprite.mPosY = inkY;
				e.mAlpha = 255.0f;
				isReuse = true;
				break;
			}
		}
		
		if(!isReuse && mInks.size() < mMaxNoInk)
		{
			InkInfo ink = createInk(x, inkY);
			if(ink != null) mInks.add(ink);
		}
		lock.unlock();
	}
	
	private InkInfo createInk(int x, int y)
	{
		InkInfo ret = null;
		if(mInkSpriteBmp != null)
		{
			ret = new InkInfo();
			ret.IsLive = true;
			// Six horizontal frames at 15 fps, played once so the last frame is held while it
			// fades.
			ret.AnimatedSprite = new AnimatedSprite(mInkSpriteBmp, x, y, 1.0f, 15, 6, true, true, true);
			ret.mTransparentPaint = new Paint();
			ret.mTransparentPaint.setColor(Color.WHITE);
			ret.mAlpha = 255.0f;
		}
		return ret;
	}
	
	public void Render(Canvas c, long dt)
	{
		lock.lock();
		for(InkInfo e : mInks)
		{
			if(e.IsLive)
			{
				if(e.AnimatedSprite.isEndOfFrame())
				{
					// Alpha falls 0.51 per millisecond, so a splash fades from 255 to 0 in about
					// 500 ms.
					e.mAlpha-=0.51f*dt;
					if(e.mAlpha <= 0)
					{
						e.IsLive = false;
					}
					else
					{
						e.mTransparentPaint.setAlpha((int)e.mAlpha);
						e.AnimatedSprite.draw(c, dt, e.mTransparentPaint);
					}
				}
				else
					e.AnimatedSprite.draw(c, dt, null);
			}
		}
		lock.unlock();
	}

}
