/*
 * Holds default values for the wallpaper's feature switches, speeds, indices and frame rate as
 * public mutable fields with no logic, read and written directly by whoever holds an instance.
 */
package com.evlatro.livewallpaper.inkPro;

public class WallpaperSettings
{
	//Objects
	public boolean EnableCloud=true;
	public boolean EnableBoat=true;
	public boolean EnableBirds=true;
	public boolean EnableBlueBird=true;
	public boolean EnableBirdFg=true;
	public boolean EnableGrassFg=true;
	public boolean EnableLogo=true;
	public boolean EnableSnow=true;
	public boolean EnableInk=true;
	
	//Snow FX settings
	public int SnowLevel=1;
	public int BackgroundIndex=1;
	public int LogoIndex=2;
	public int CloudSpeed=1;
	public float BlueBirdSpeed=0.5f;
	public float BirdSpeed=0.5f;
	public float BoatSpeed=0.5f;
	public int BoatMotionMode=2;
	public int BlueBirdIndex=1;
	public int FPS=33;
}
