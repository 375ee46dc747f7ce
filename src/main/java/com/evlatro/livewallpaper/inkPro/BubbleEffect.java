/*
 * Draws a fixed set of filled circles that each grow from nothing to a random maximum inside a
 * rectangular region, then respawn at a new random spot. run advances every bubble by the elapsed
 * seconds and draws it. SetRegionPosition moves the region, which affects a bubble only when it
 * respawns.
 */
package com.evlatro.livewallpaper.inkPro;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class BubbleEffect 
{
	private class BubbleInfo
	{
		public float X;
		public float Y;
		public float ScaleNorm;
		public float MaxScaleNorm;
	}
	
	protected float mX = -100.0f;
	protected float mY = -100.0f;
	protected float mWidth;
	protected float mHeight;

	protected float mMaxBubbleSize;
	protected int mNoOfBubbles;
	protected Paint mBubblePaint;
	protected ArrayList<BubbleInfo> BubbleInfos = new ArrayList<BubbleInfo>();
	
	private Random rand = new Random();

	public BubbleEffect(float width, float height, float maxBubbleSize, int noOfBubbles, int bubbleColor, int bubbleAlpha)
	{
		this.mWidth = width;
		this.mHeight = height;
		this.mMaxBubbleSize = maxBubbleSize;
		this.mNoOfBubbles = noOfBubbles;
		mBubblePaint = new Paint();
		mBubblePaint.setColor(bubbleColor);  
		mBubblePaint.setStyle(Paint.Style.FILL);               
		mBubblePaint.setAlpha(bubbleAlpha);          
		
		for (int i = 0; i < noOfBubbles; i++)
			BubbleInfos.add(generateBubble(new BubbleInfo()));
	}
	
	public void release() {
		BubbleInfos.clear();
		BubbleInfos = null;
	}
	
	public void updateInfo(float width, float height, float maxBubbleSize) 
	{
		this.mWidth = width;
		this.mHeight = height;
		this.mMaxBubbleSize = maxBubbleSize;
	}
	
	public void reset()
	{
		// Pushes every bubble past its maximum so the next run respawns each one inside the
		// current region.
		for (BubbleInfo info : BubbleInfos)
			info.ScaleNorm = info.MaxScaleNorm + 100.f;	
	}
	
	public void SetRegionPosition(float x, float y)
	{
		mX = x - this.mWidth/2.0f;
		mY = y - this.mHeight/2.0f;
	}

	protected BubbleInfo generateBubble(BubbleInfo bubbleInfo)
	{
		// The position is random within the region, whose width and height must be at least 1
		// after the int cast or nextInt throws; before SetRegionPosition the corner sits at -100,
		// -100.
		bubbleInfo.X = (int)(mX + rand.nextInt((int) mWidth));
		bubbleInfo.Y = (int)(mY + rand.nextInt((int) mHeight)); 
		bubbleInfo.ScaleNorm = 0.0f;
		// The maximum is 0.5 plus 0, 0.2, 0.4, 0.6 or 0.8, so a bubble lives 0.5 to 1.3 seconds
		// and its radius reaches up to 1.3 times mMaxBubbleSize.
		bubbleInfo.MaxScaleNorm = 0.5f + rand.nextInt(5)/5.0f;

		return bubbleInfo;
	}
	
	public void run(Canvas canvas, float dt)
	{
		float dtSeconds = dt/1000.0f;
		for (BubbleInfo info : BubbleInfos)
		{
			info.ScaleNorm += dtSeconds;
			if(info.ScaleNorm > info.MaxScaleNorm)
			{
				generateBubble(info);
				continue;
			}
			canvas.drawCircle(info.X, info.Y , info.ScaleNorm*mMaxBubbleSize, mBubblePaint);                 
		}
		 
	}
}
