/*
 * Holds the wallpaper's shared bitmaps, sprite lists and ink effect in one eagerly created
 * singleton reached through GetInstance. The protected constructor limits creation to this package
 * and subclasses. Its fields are public and unsynchronized, so callers read and write them
 * directly.
 */
package com.evlatro.livewallpaper.inkPro;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitmapPool
{
	/**
	 * Pairs a bitmap with its scale ratio and image id; each entry starts with no bitmap and id
	 * -1.
	 */
	public class BitmapInfo
	{
		public Bitmap Bitmap = null;
		public float Ratio = 1.0f;
		public int ImageId = -1;
	}
	
	public float Ratio = 1.0f;
	public boolean IsPortraitBackgroundImage = true;

	public int CurrentBackgroundImageIndex = -1;
	public Bitmap BackgroundImage = null;
	public BitmapInfo BirdFgImage = new BitmapInfo();
	public BitmapInfo GrassFgImage = new BitmapInfo();
	public BitmapInfo LogoImage = new BitmapInfo();
	public BitmapInfo CloudImage = new BitmapInfo();
	public BitmapInfo BoatImage1 = new BitmapInfo();
	public BitmapInfo BoatImage2 = new BitmapInfo();
	public BitmapInfo BirdImage = new BitmapInfo();
	public BitmapInfo InkImage = new BitmapInfo();
	public Ink Ink = null;
	public ArrayList<AnimatedSprite> Birds = null;
	
	public BitmapInfo BlueBirdImage = new BitmapInfo(); 
	public ArrayList<AnimatedSprite> BlueBirds = null; 
	public int PrevBlueBirdsIndex = -1;
	
	protected BitmapPool()
	{
	}
	
	private static BitmapPool mInstance = new BitmapPool();
	public static BitmapPool GetInstance()
	{
		return mInstance;
	}
}
