/*
 * Draws a jagged lightning bolt by recursive midpoint displacement. Each level shifts the midpoint
 * randomly by up to half of displace in x and y, then halves displace, until displace is under 1
 * and a straight segment is drawn.
 */
package com.evlatro.livewallpaper.inkPro;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LightningGenerator 
{
	// instance vars
	private float mCurDetail;
	private Paint mPaint;
	
	public LightningGenerator()
    {
		mCurDetail = 1.0f;
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);          
	    // 0xFFFFFF has a zero alpha byte, so the setAlpha call is what makes the white stroke
	    // opaque.
	    mPaint.setColor(0xFFFFFF);
	    mPaint.setAlpha(255);
    }
	
	public void drawLightning(Canvas canvas, float x1, float y1, float x2, float y2, float displace)
    {
        // With displace 8, the bolt splits at 8, 4, 2 and 1, giving 16 line segments.
        if(displace < mCurDetail) 
        {                               
        	canvas.drawLine(x1, y1, x2, y2, mPaint);
        } 
        else 
        {               
           float mid_x = (x2+x1)/2.0f;                 
           float mid_y = (y2+y1)/2.0f;                 
           mid_x += (Math.random()-.5)*displace;               
           mid_y += (Math.random()-.5)*displace;              
           drawLightning(canvas, x1,y1,mid_x,mid_y,displace/2.0f);           
           drawLightning(canvas, x2,y2,mid_x,mid_y,displace/2.0f);
        }
    }
}
