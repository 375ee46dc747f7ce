/*
 * Draws one wallpaper frame in a fixed layer order: background, boats, cloud, birds, blue birds,
 * foreground bird and grass images, snow, logo, then ink. Each layer is switched on by
 * WallpaperSettings, and all bitmaps and sprites come from the shared BitmapPool. draw measures
 * the milliseconds since the previous frame and passes them to every moving layer, so speeds are
 * per millisecond. Cloud and boat motion is stored in this object, while bird positions live in
 * the pool's sprites. draw does nothing until updateSize has supplied the screen size. Both
 * methods are synchronized, so a resize cannot interleave with a frame.
 */
package com.evlatro.livewallpaper.inkPro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Random;

public class Scene {
	private WallpaperSettings				mWallpaperSettings = null;
	private float							mCloudX = 0.0f, mCloudY = 0.0f;
	/**
	 * Swing distance in design pixels, multiplied by the ratio and BoatSpeed in swing mode.
	 */
	private float							mBoatFloatingAmplitude = 400.0f;
	private float							mBoatFloatingTheta = 0.0f;
	/**
	 * x positions of the two boats in motion mode 2, with index 0 using BoatImage2 and index 1
	 * using BoatImage1.
	 */
	private ArrayList<Float>				mBoatXs = new ArrayList<Float>();
	public int								mScreenWidth = -1, mScreenHeight = -1;
    /**
     * Set at construction, so the first dt is the time since construction; draw zeroes it if that
     * is over 3000 ms.
     */
    private long preTime = SystemClock.uptimeMillis();
    private Random rand = new Random();
    private SnowAnimation                   mSnow = null;
    protected final int                     mSmokeFlagOutStartAlpha = 200;
    protected float                         mSmokeScale = 0.01f;
    protected Ink                           mInk = null;
    private Paint                           mLightingPaint = null;
    private Paint                           mTransparentPaint = null;
    private Bitmap                          mRenderedBitmap = null;
    public boolean                          mIsFadeInOut = false;
    public float                            mFadeInOutAlpha = 0.0f;
    public boolean                          mIsFadeInDirection = true;
    private float                           mOffsetX = 0.0f;
    private float                           mOffsetY = 0.0f;
    Wallpaper.WallpaperEngine               mWallpaperEngine;

	
	public Scene (WallpaperSettings wallpaperSettings, Wallpaper.WallpaperEngine wallpaperEngine) {
		mWallpaperSettings = wallpaperSettings;
        mWallpaperEngine = wallpaperEngine;
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.WHITE);
        mLightingPaint = new Paint();
        mLightingPaint.setColor(Color.BLACK);
        // 99999 puts boat 0 beyond any screen width, so on the first frame it is respawned behind
        // boat 1.
        mBoatXs.add(99999.0f);
        mBoatXs.add(0.0f);
	}
	
	public synchronized void updateSize(int width, int height) {
        if ( mRenderedBitmap != null ) {
            mRenderedBitmap.recycle();
            mRenderedBitmap = null;
        }
        // Snow is created on the first size report with the count from the settings; later calls
        // only pass on the new size.
        if (mSnow == null) {
        	mSnow = new SnowAnimation(width, height, getNoOfSnowElement());
    	} else {
    		mSnow.updateScreenSize(width, height);
    	}
        mScreenWidth = width;
    	mScreenHeight = height;
	}
	

	
	private void drawBoat(boolean portrait, BitmapPool bi, Canvas canvas, float ratio, float dt) {
        if ( mWallpaperSettings.EnableBoat == false || bi.BoatImage1.Bitmap == null || bi.BoatImage2.Bitmap == null)
            return;
		if ( mWallpaperSettings.BoatMotionMode == 2 ) {
            // Distance covered in mode 2 is 1080/13900 px per ms times BoatSpeed, so at speed 1 a
            // boat covers 1080 px in 13.9 s, or about 1.24 px in a 16 ms frame.
            float delta = (1080.0f / 13900.0f) * dt * mWallpaperSettings.BoatSpeed;
            for(int a = 0; a < 2; a++ ) {
            	float y = 0;
            	Bitmap boat = null;
                switch ( a ) {
                	case 0:
                    	// Heights are design coordinates scaled by ratio, and each orientation has
                    	// its own pair.
                    	y = portrait == true ? 1247 * ratio : 598 * ratio;
                    	boat = bi.BoatImage2.Bitmap;
	                    break;	                    
                    default:
                		
                		y = portrait == true ? 1250 * ratio : 595 * ratio;
                    	boat = bi.BoatImage1.Bitmap;
                		break;
                }
                float x = mBoatXs.get(a);
            	x += delta;
                // A boat wraps once its x passes the right edge by half its width.
                if ( x > (mScreenWidth + boat.getWidth() / 2)) {
                	switch (a) {
                    default:
    	        		x = -bi.BoatImage1.Bitmap.getWidth();
    	            	break;
    	        	case 0:
    	        		// Boat 0 restarts 70 to 149 px behind boat 1's current x, since 150 +
    	        		// nextInt(80) - 80 gives 70 to 149, so it trails that boat.
    	        		x = mBoatXs.get(1) - (150 + rand.nextInt(80) - 80);
                    	break;
    	        	}

                }
               	mBoatXs.set(a, x);
	    		Matrix matrix1 = new Matrix();
        		// Both boats are centered horizontally by half of BoatImage1's width times ratio,
        		// and postScale(1, 1) leaves their size unchanged.
        		matrix1.postTranslate(-(bi.BoatImage1.Bitmap.getWidth() / 2.0f) * ratio, 0);
        		matrix1.postScale(1.0f, 1.0f);
        		matrix1.postTranslate(x, y);
        		canvas.drawBitmap(boat, matrix1, null);
            }

		} else {
            // Calculate boat image location
            for(int a = 0; a < 2; a++ ) {
            	float w = 0, y = 0;
                switch ( a ) {
                	case 0:
                    	// Mode other than 2: each boat swings around a fixed centre chosen per
                    	// orientation.
                    	w = (portrait == true ? 92 : 673) * ratio;
                    	y = portrait == true ? 1247 * ratio : 598 * ratio;
	                    break;	                    
                    default:
                    	w = (portrait == true ? 244 : 825) * ratio;
                		y = portrait == true ? 1250 * ratio : 595 * ratio;
                		break;
                }
                // The two sines are 1.57 rad apart, so at theta 0 boat 0 sits at its centre while
                // boat 1 is near its full 400 * ratio * BoatSpeed offset.
                w += mBoatFloatingAmplitude * ratio * Math.sin(mBoatFloatingTheta + (1.57f * a)) * mWallpaperSettings.BoatSpeed;

	    		Matrix matrix1 = new Matrix();
        		matrix1.postTranslate(-(bi.BoatImage1.Bitmap.getWidth() / 2.0f) * ratio, 0);
        		matrix1.postScale(1.0f, 1.0f);
        		matrix1.postTranslate(w, y);
                if ( a == 0 ) 
                    canvas.drawBitmap(bi.BoatImage2.Bitmap, matrix1, null);
                else
                    canvas.drawBitmap(bi.BoatImage1.Bitmap, matrix1, null);
            }
            // Advance required matrix manipulation for boat animation
            mBoatFloatingTheta += (0.00033333333f * dt);
            if (mBoatFloatingTheta > 6.283185307179586) {
                // Removes the nearest multiple of 2π, for example 6.3 - round(1.0027) * 2π ≈
                // 0.017. If rounding goes up and leaves a negative value, it is clamped to 0.
                mBoatFloatingTheta = (float) (mBoatFloatingTheta - Math.round( mBoatFloatingTheta / 6.283185307179586) * 6.283185307179586);
                if ( mBoatFloatingTheta < 0.0f)
                    mBoatFloatingTheta = 0.0f;
            }
		}

	}
	
	private void drawBlueBirds(boolean portrait, BitmapPool bi, Canvas canvas, float ratio, long dt) {
        if (mWallpaperSettings.EnableBlueBird == false || bi.BlueBirds == null)
        	return;
        int count = 0;

        for (AnimatedSprite sprite : bi.BlueBirds) {
            // A blue bird counts as gone once its centre passes the left edge. Until then it moves
            // left at mScreenWidth / 2000 px per ms, for example 0.54 px/ms on a 1080 px screen.
            if ( sprite.mPosX < ((-sprite.getWidth()) / 2.0f)) {
                count++;
            } else
                sprite.mPosX -= ((mScreenWidth / 2000.0f) * dt * mWallpaperSettings.BlueBirdSpeed);
            sprite.draw(canvas, dt, null);
        }

        // Update BlueBird
        if ( count >= bi.BlueBirds.size()) {
            for (AnimatedSprite sprite : bi.BlueBirds) {
                if ( sprite.mPosX < ((-sprite.getWidth()) / 2.0f)) {
                	sprite.mPosX = (int)(mScreenWidth + (sprite.getWidth() * 15) + rand.nextInt(sprite.getWidth() * 2));
                    int start = sprite.getHeight();
                    int end = (int)((mScreenHeight * 3.0f) / 4.0f - sprite.getHeight() - start);
                    sprite.mPosY = start + rand.nextInt(end);
                }
            }
        }
	}
	
	private void drawBirds(boolean portrait, BitmapPool bi, Canvas canvas, float ratio, long dt) {
        if (mWallpaperSettings.EnableBirds == false || bi.Birds == null)
        	return;
		int count = 0;

        // Step size per frame is 0.3 * ratio px per ms, capped at 30 * ratio px once dt reaches
        // 1000 ms, for example 4.8 px for dt 16 at ratio 1.
        float p = dt < 1000 ? dt * ((300.0f * ratio) / 1000.0f) : (300.0f * ratio) / 1000.0f * 100.0f;
        p *= mWallpaperSettings.BirdSpeed;
        float q = 300.0f * ratio;
        for (AnimatedSprite sprite : bi.Birds) {
        	sprite.draw(canvas, dt, null);
        	int X1=sprite.mPosX;
        	int Y1=sprite.mPosY;
        	// Random ±p jitter on each axis; the compound assignment truncates the result to int.
        	sprite.mPosX +=  (rand.nextInt(2) == 1 ? -1 : 1) * p;
        	sprite.mPosY += (rand.nextInt(2) == 1 ? -1 : 1) * p;
            // Each bird has its own box, with the left edge moving 30 * ratio and the top 20 *
            // ratio further in per index. A bird that leaves its box is set back to its previous
            // position, moved p inward.
            if ( sprite.mPosX < ((count * 30 + 100) * ratio)) {
            	sprite.mPosX =(int)(X1+p);
            }
            if ( sprite.mPosX > (mScreenWidth / 1.2)) {
            	sprite.mPosX =(int)(X1-p);
            }
            if ( sprite.mPosY < (((count * 20 + 100) * ratio) + q)) {
            	sprite.mPosY =(int)(Y1+p);
            }
            if ( sprite.mPosY > ((mScreenHeight / 2) + (200.0f * ratio) + q)) {
            	sprite.mPosY =(int)(Y1-p);
            }
            // Final clamp keeps every bird within 0..screen size.
            if(sprite.mPosX<0){
            	sprite.mPosX=0;
            }
            if(sprite.mPosX>mScreenWidth){
            	sprite.mPosX=mScreenWidth;
            }
            if(sprite.mPosY<0){
            	sprite.mPosY=0;
            }
            if(sprite.mPosY>mScreenHeight){
            	sprite.mPosY=mScreenHeight;
            }
            count++;
        }
		
	}
	
    private void drawCloud(boolean portrait, BitmapPool bi, Canvas canvas, float ratio, float dt, int alpha ) {
        if (mWallpaperSettings.EnableCloud == false || bi.CloudImage.Bitmap == null || bi.CloudImage == null)
        	return;
        // A larger CloudSpeed gives a larger divisor and so a slower cloud. At speed 1 and Ratio 1
        // the divisor is 9000, giving 0.12 px/ms, or 1080 px in 9 s.
        float a = 9000.0f + (3000.0f * (mWallpaperSettings.CloudSpeed - 1));
        mCloudX += ((1080.0f * bi.Ratio) / a) * dt;
        // The cloud restarts 1.2 widths left of the screen at a random y in [-h/2, h/2).
        if (mCloudX > mScreenWidth) {
            mCloudX = -(bi.CloudImage.Bitmap.getWidth()) * 1.2f;
            mCloudY = rand.nextInt(bi.CloudImage.Bitmap.getHeight()) - (bi.CloudImage.Bitmap.getHeight() / 2);
        }
        // Alpha below 255 draws through mTransparentPaint; otherwise a null paint draws fully
        // opaque. draw always passes 255. In landscape the cloud is raised by half its height.
        if (alpha < 255) {
            mTransparentPaint.setAlpha(alpha);
            if (portrait)
            	canvas.drawBitmap(bi.CloudImage.Bitmap, mCloudX, mCloudY, mTransparentPaint);
            else
            	canvas.drawBitmap(bi.CloudImage.Bitmap, mCloudX, mCloudY - (bi.CloudImage.Bitmap.getHeight() / 2), mTransparentPaint);
        } else {
            mTransparentPaint.setAlpha(alpha);
            if (portrait)
            	canvas.drawBitmap(bi.CloudImage.Bitmap, mCloudX, mCloudY, null);
            else
            	canvas.drawBitmap(bi.CloudImage.Bitmap, mCloudX, mCloudY - (bi.CloudImage.Bitmap.getHeight() / 2), null);
        }
    }
	
    public synchronized void draw(Canvas canvas) {
    	boolean portrait = mScreenHeight > mScreenWidth; 
		if (mScreenWidth == -1 || mScreenHeight == -1) {
			return;
		}
        // Calculate delta time
        long now = SystemClock.uptimeMillis();
        // abs guards against a clock reading below preTime. Gaps over 3000 ms count as 0, so
        // nothing jumps after a long pause.
        long dt = Math.abs(preTime - now);
        preTime = now;
            if (dt > 3000) {
                dt = 0;
            }
        
    	BitmapPool bi = BitmapPool.GetInstance();
    	float r = bi.Ratio;
        // Calculate offset
        if ( bi.BackgroundImage.getWidth() < mScreenWidth) {
        	mOffsetX = 0.0f;
        } else {
        	mOffsetX = mScreenWidth - bi.BackgroundImage.getWidth();
        }
        if ( bi.BackgroundImage.getHeight() < mScreenHeight) {
        	mOffsetY = 0.0f;
        } else {
        	mOffsetY = portrait == true ? (mScreenHeight - bi.BackgroundImage.getHeight()) / 2.0f : mScreenHeight - bi.BackgroundImage.getHeight();
        }
        // After the translate, every layer is drawn in background coordinates; snow and the logo
        // subtract the offsets to stay fixed to the screen.
        canvas.translate(mOffsetX, mOffsetY);
        canvas.clipRect(mOffsetX, mOffsetY, bi.BackgroundImage.getWidth(), bi.BackgroundImage.getHeight());
    	////////////////////////////
    	// Background image      //
    	//////////////////////////
        canvas.drawBitmap(bi.BackgroundImage, 0, 0, null);

    	//////////////////////////
    	// Boat image           //
    	//////////////////////////
        drawBoat(portrait, bi, canvas, r, dt);

    	//////////////////////////
    	// Cloud image          //
    	//////////////////////////
        drawCloud(portrait, bi, canvas, r, dt, 255);
        
    	////////////////////////////
    	// Birds image           //
    	//////////////////////////
        drawBirds(portrait, bi, canvas, r, dt);
        
    	////////////////////////////
    	// Blue Birds image      //
    	//////////////////////////
        drawBlueBirds(portrait, bi, canvas, r, dt);

        //////////////////////////
        // BirdFg image         //
        //////////////////////////
        if (mWallpaperSettings.EnableBirdFg && bi.BirdFgImage.Bitmap != null) {
            canvas.drawBitmap(bi.BirdFgImage.Bitmap, mScreenWidth - bi.BirdFgImage.Bitmap.getWidth(), 0, null);
        }

        //////////////////////////
        // GrassFg image         //
        //////////////////////////
        if (mWallpaperSettings.EnableGrassFg && bi.GrassFgImage.Bitmap != null) {
            canvas.drawBitmap(bi.GrassFgImage.Bitmap, 0, mScreenHeight - bi.GrassFgImage.Bitmap.getHeight(), null);
        }

        if ( mWallpaperSettings.EnableSnow ) {
            // mSnow is set here because draw returns early until updateSize, which creates it, has
            // run.
            mSnow.setSnowColor(0xaa666666);
            mSnow.movesnow(canvas, bi.Ratio, -mOffsetX, -mOffsetY);
        }
        
    	////////////////////////////
    	// Logo image           //
    	//////////////////////////
        if (mWallpaperSettings.EnableLogo && bi.LogoImage.Bitmap != null) {
            // Position 80, 183 is scaled by r, and subtracting mOffsetX cancels the horizontal
            // translate.
            canvas.drawBitmap(bi.LogoImage.Bitmap, 80 * r - mOffsetX, 183 * r, null);
        }

    	///////////////////////////////
    	// Ink image	           //
    	//////////////////////////////
        if (mWallpaperSettings.EnableInk && bi.Ink != null ) {
            // Ink is rendered last, so it lies over every other layer.
            bi.Ink.Render(canvas, dt);
        }
    }
    


	public int getNoOfSnowElement() {
		// SnowLevel 2, 3 and 4 give 90, 200 and 300 flakes; any other level, or no settings, gives
		// 50.
		int noOfSnowElement = 50;
		if (mWallpaperSettings != null) {
	    	switch (mWallpaperSettings.SnowLevel) {
	    	case 2:
	    		noOfSnowElement = 90;
	    		break;
	    	case 3:
	    		noOfSnowElement = 200;
	    		break;
	    	case 4:
	    		noOfSnowElement = 300;
	    		break;
	    	default:
	    		break;
	    	}			
		}
		return noOfSnowElement;
	}

	public void onUpdatePreferences() {
    	// Before the first updateSize there is no snow to change, and updateSize reads the current
    	// count when it creates the snow.
    	if (mSnow != null) {
    		mSnow.setSnowLevel(getNoOfSnowElement());
    	}

	}	
	
    public void handleTouch(float x, float y) {
    	BitmapPool bi = BitmapPool.GetInstance(); 
        if (mWallpaperSettings.EnableInk == true && bi.Ink != null) {
            // Touch coordinates are truncated to int and go with the pool's ratio.
            bi.Ink.GenerateInk((int)x, (int)y, bi.Ratio);
        }
    }
}
