/*
 * Shows a screen whose button hands this package's Wallpaper service to the system and then closes
 * the screen, and which sizes eight icon views to the display and links each one to a store page.
 * The icon size comes from the launcher bitmap scaled by getDisplaySize's longer side over 1920.
 * linkToGooglePlay opens each page and shows a toast if that fails. setWallpaper tries three
 * system intents in turn, falling back whenever starting one throws.
 */
package com.evlatro.livewallpaper.inkPro;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class WallpaperActivity extends Activity 
{
	private Button setWallpaperButton;
	
	/**
	 * Finishing right after the system picker is launched means that returning from the picker
	 * does not land back on this screen.
	 */
	private View.OnClickListener setWallpaperListener=new View.OnClickListener()
    {
		public void onClick(View view)
		{
			setWallpaper();
			WallpaperActivity.this.finish();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wallpaper);

		//Setup buttons
		setWallpaperButton = (Button) findViewById(R.id.btn_set_wallpaper);
		setWallpaperButton.setOnClickListener(setWallpaperListener);
		
		// The factor is the display's longer side over 1920 in either orientation. For example,
		// 720x1280 gives 1280/1920 ≈ 0.667 and 1080x1920 gives exactly 1.0, so a 144-pixel icon
		// becomes 96 pixels or stays 144.
		Point screenSize=getDisplaySize();
		float resizeFactor=1.0f;
		
		//determine resize factor
		if (screenSize.x>screenSize.y)
			resizeFactor=screenSize.x/1920.0f;
		else
			resizeFactor=screenSize.y/1920.0f;
		
		//scale the launcher icon size
		Bitmap iconBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_iwish);
		// The int cast truncates, so 144 × 0.667 = 96.05 becomes 96; every item view below gets
		// this same width and height.
		int resizeIconWidth=(int)(iconBitmap.getWidth()*resizeFactor);
		int resizeIconHeight=(int)(iconBitmap.getHeight()*resizeFactor);
		
		//resize item width and height
		ImageView item1ImageView=(ImageView)findViewById(R.id.item1);
		// The params object the view already holds is changed in place, so the new size is used
		// when the view is first laid out without a setLayoutParams call.
		LayoutParams params1=item1ImageView.getLayoutParams();
		params1.width=resizeIconWidth;
		params1.height=resizeIconHeight;
		item1ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.applications.lighting");
			}
		});
		
		//resize item width and height
		ImageView item2ImageView=(ImageView)findViewById(R.id.item2);
		LayoutParams params2=item2ImageView.getLayoutParams();
		params2.width=resizeIconWidth;
		params2.height=resizeIconHeight;
		item2ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.games.luckydraw");
			}
		});
		
		//resize item width and height
		ImageView item3ImageView=(ImageView)findViewById(R.id.item3);
		LayoutParams params3=item3ImageView.getLayoutParams();
		params3.width=resizeIconWidth;
		params3.height=resizeIconHeight;
		item3ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.livewallpaper.halloween");
			}
		});
		
		//resize item width and height
		ImageView item4ImageView=(ImageView)findViewById(R.id.item4);
		LayoutParams params4=item4ImageView.getLayoutParams();
		params4.width=resizeIconWidth;
		params4.height=resizeIconHeight;
		item4ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.tools.Pinwheel");
			}
		});
		
		//resize item width and height
		ImageView item5ImageView=(ImageView)findViewById(R.id.item5);
		LayoutParams params5=item5ImageView.getLayoutParams();
		params5.width=resizeIconWidth;
		params5.height=resizeIconHeight;
		item5ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.games.lantern");
			}
		});
		
		//resize item width and height
		ImageView item6ImageView=(ImageView)findViewById(R.id.item6);
		LayoutParams params6=item6ImageView.getLayoutParams();
		params6.width=resizeIconWidth;
		params6.height=resizeIconHeight;
		item6ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.livewallpaper.christmas");
			}
		});	
		
		//resize item width and height
		ImageView item8ImageView=(ImageView)findViewById(R.id.item8);
		LayoutParams params8=item8ImageView.getLayoutParams();
		params8.width=resizeIconWidth;
		params8.height=resizeIconHeight;
		item8ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.livewallpaper.easter");
			}
		});	
		
		//resize item width and height
		ImageView item7ImageView=(ImageView)findViewById(R.id.item7);
		LayoutParams params7=item7ImageView.getLayoutParams();
		params7.width=resizeIconWidth;
		params7.height=resizeIconHeight;
		item7ImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				linkToGooglePlay("https://play.google.com/store/apps/details?id=com.example.games.dice");
			}
		});	
		// Only the bitmap's dimensions were needed and it is never attached to a view, so its
		// pixel memory can be released here.
		iconBitmap.recycle();
	}
	
	/**
	 * Fills a Point with the display's width and height in pixels. On platform versions whose
	 * Display lacks getSize, the call throws NoSuchMethodError, and the older getWidth and
	 * getHeight are read instead.
	 */
	private Point getDisplaySize()
	{
		Point displaySize=new Point();
		Display display=getWindowManager().getDefaultDisplay();
		try{
			display.getSize(displaySize);
		}catch(NoSuchMethodError error){
			displaySize.x=display.getWidth();
			displaySize.y=display.getHeight();
		}
		return displaySize;
	}
	
	/**
	 * Lets the system pick an app for the address via a view intent; if starting it throws, for
	 * example when nothing handles the intent, the exception message appears in a long toast
	 * instead of crashing.
	 */
	protected void linkToGooglePlay(String url)
	{
		try
		{
			Intent i=new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		catch(Exception ex)
		{
		      Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Tries progressively more general system screens: the preview of this package's Wallpaper
	 * service, then the live wallpaper list, then the plain wallpaper picker.
	 */
	private void setWallpaper()
	{
        try
        {
        	ComponentName component=new ComponentName(this, Wallpaper.class);
        	Intent intent=new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        	// The extra names the service to preview; startActivity throws if no activity handles
        	// this action, which sends control to the fallbacks below.
        	intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component); 
        	startActivity(intent);
        }
        catch(Exception e)
        {
              try
              {
            	  Intent intent=new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            	  startActivity(intent);
              }
              catch(Exception e1)
              {
                   // This last attempt is not inside a catch, so an exception here propagates out
                   // of setWallpaper to the click listener.
                   Intent intent=new Intent(Intent.ACTION_SET_WALLPAPER); 
                   startActivity(intent);
              }
        }
	}
}
