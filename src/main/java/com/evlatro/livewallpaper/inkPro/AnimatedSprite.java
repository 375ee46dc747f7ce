/*
 * Plays a sprite-sheet animation. The constructor cuts one bitmap into frameCount equal frames,
 * laid side by side or stacked. Each draw call advances a time ticker, steps the frame once the
 * ticker passes the frame period, and blits that frame centred on the position. Playback can loop
 * or hold the last frame, run backward or pause, and draw reports when a cycle ends.
 */
package com.evlatro.livewallpaper.inkPro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedSprite 
{
	public float mScale = 1.0f; 
	private Rect mDestRect = new Rect();
	public int mCurrentFrame;
	/**
	 * Milliseconds per frame, from integer division: 15 fps gives 1000/15 = 66.
	 */
	private int mFramePeriod;
	private boolean mIsMirror = false;
	private boolean mIsHorizontal = true;
	private boolean mIsForward = true;

	private int mFrameNr;
	public Bitmap mBitmapSprite;
	public int mPosX;
	public int mPosY;
	private int mSpriteWidth;
	private int mSpriteHeight;
	private int mScaledSpriteWidth;
	private int mScaledSpriteHeight;
	private Rect mSourceRect;
	private long mFrameTicker;
	private boolean mIsPlayOnce;
	private boolean mIsPlay;
	
	public AnimatedSprite(Bitmap bitmapSprite, int x, int y, float scale, int fps, int frameCount, boolean isPlayOnce, boolean isPlay, boolean isHorizontal)
	{
		this.mBitmapSprite = bitmapSprite;
		this.mIsHorizontal = isHorizontal;
		this.mPosX = x;
		this.mPosY = y;
		mCurrentFrame = 0;
		this.mFrameNr = frameCount;
	
		if(this.mIsHorizontal)
		{
			// Frame size is the sheet divided by frameCount, so a 600-pixel-wide strip of 6 frames
			// gives 100-pixel frames; frameCount must not be 0.
			this.mSpriteWidth = this.mBitmapSprite.getWidth() / frameCount;
			this.mSpriteHeight = this.mBitmapSprite.getHeight();
		}
		else
		{
			this.mSpriteWidth = this.mBitmapSprite.getWidth();
			this.mSpriteHeight = this.mBitmapSprite.getHeight() / frameCount;
		}
		
		this.mScaledSpriteWidth = (int)(mSpriteWidth * scale);
		this.mScaledSpriteHeight = (int)(mSpriteHeight * scale);
		this.mSourceRect = new Rect(0, 0, this.mSpriteWidth, this.mSpriteHeight);
		this.mFramePeriod = 1000 / fps;
		this.mFrameTicker = 0;
		this.mScale = scale;
		this.mIsPlayOnce = isPlayOnce;
		this.mIsPlay = isPlay;
	}
	
	public void updateBitmap(Bitmap b)
	{
		mBitmapSprite = b;
		if (mBitmapSprite != null){
			if(this.mIsHorizontal)
			{
				this.mSpriteWidth = this.mBitmapSprite.getWidth() / mFrameNr;
				this.mSpriteHeight = this.mBitmapSprite.getHeight();
			}
			else
			{
				this.mSpriteWidth = this.mBitmapSprite.getWidth();
				this.mSpriteHeight = this.mBitmapSprite.getHeight() / mFrameNr;
			}
	
			// Scaled sizes are recomputed only here and in the constructor, so a later write to
			// the public mScale does not resize the sprite until then.
			this.mScaledSpriteWidth = (int)(mSpriteWidth * mScale);
			this.mScaledSpriteHeight = (int)(mSpriteHeight * mScale);
			this.mSourceRect = new Rect(0, 0, this.mSpriteWidth, this.mSpriteHeight);
			mSourceRect.right = mSpriteWidth;
			mSourceRect.bottom = mSpriteHeight;
		}
		
	}
	
	public void setDirection(boolean isForward)
	{
		this.mIsForward = isForward;
	}
	
	public void setMirror(boolean isMirror)
	{
		this.mIsMirror = isMirror;
	}
	
	public int getUnScaledWidth()
	{
		return this.mSpriteWidth;
	}
	
	public int getUnScaledHeight()
	{
		return this.mSpriteHeight;
	}
	
	public int getWidth()
	{
		return this.mScaledSpriteWidth;
	}
	
	public int getHeight()
	{
		return this.mScaledSpriteHeight;
	}
	
	public void setPosition(int x, int y)
	{
		mPosX = x;
		mPosY = y;
	}
	
	public void reset()
	{
		mCurrentFrame = 0;
	}
	
	public boolean isEndOfFrame()
	{
		return mCurrentFrame >= mFrameNr - 1;
	}
	
	public void play()
	{
		mIsPlay = true;
	}
	
	public void pause()
	{
		mIsPlay = false;
	}
	
	public boolean draw(Canvas canvas, long dt, Paint colorFilterPaint)
	{
		boolean endOfFrameFlag = false;
		
		// The frame steps only on the first call after the ticker exceeds the period, and that
		// call's dt is not added, so the real step interval is somewhat longer than mFramePeriod.
		if (mFrameTicker > mFramePeriod) 
		{
			mFrameTicker = 0; 
			
			if (mIsPlay)
			{
				if(mIsForward)
				{
					if (++mCurrentFrame >= mFrameNr) 
					{
						// Play-once holds the last frame, which isEndOfFrame then reports, while
						// looping wraps to 0; either way the flag tells the caller one cycle
						// finished.
						mCurrentFrame = mIsPlayOnce ? mFrameNr-1 : 0;
						endOfFrameFlag = true;
					}
				}
				else
				{
					// Going backward, frame 0 is shown too; going below it ends the cycle.
					if (--mCurrentFrame < 0) 
					{
						mCurrentFrame = mIsPlayOnce ? 0 : mFrameNr-1;
						endOfFrameFlag = true;
					}
				}
			}
		} 
		else 
		{
			mFrameTicker += dt;
		}
	
		// The destination is centred on the position: a 100-pixel scaled width at x = 200 gives
		// left 150 and right 250.
		mDestRect.left = (int)(mPosX - (mScaledSpriteWidth/2.0f));
		mDestRect.right = mDestRect.left + mScaledSpriteWidth;
		mDestRect.top = (int)(mPosY - (mScaledSpriteHeight/2.0f));
		mDestRect.bottom = mDestRect.top + mScaledSpriteHeight;
		
		if(!mIsMirror)
		{
			if(mIsHorizontal)
			{
				// Selects the current frame in the sheet, so frame 2 of 100-pixel frames spans 200
				// to 300.
				mSourceRect.left = mCurrentFrame * mSpriteWidth;
				mSourceRect.right = mSourceRect.left + mSpriteWidth;
			}
			else
			{
				mSourceRect.top = mCurrentFrame * mSpriteHeight;
				mSourceRect.bottom = mSourceRect.top + mSpriteHeight;
			}

			canvas.drawBitmap(mBitmapSprite, mSourceRect, mDestRect, colorFilterPaint);
		}
		
		return endOfFrameFlag;
	}
}
