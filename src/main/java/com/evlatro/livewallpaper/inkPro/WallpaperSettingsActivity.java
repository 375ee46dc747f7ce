/*
 * Shows the preferences from the wallpaper_settings XML resource, stored in the shared preferences
 * file named by Wallpaper.SHARED_PREFS_NAME, plus a cancel button that closes the screen. The
 * activity registers itself as a change listener, but its callback does nothing.
 */
package com.evlatro.livewallpaper.inkPro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class WallpaperSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	private WallpaperSettings mWallpaperSettings=new WallpaperSettings();

	@Override
	protected void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		
		// The file name must be set before addPreferencesFromResource, so the inflated preferences
		// load from and save to that file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(Wallpaper.SHARED_PREFS_NAME);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		addPreferencesFromResource(R.xml.wallpaper_settings);
		setContentView(R.layout.act_wallpaper_settings);
		
		setup();
	}	
	
	private void setup()
	{	
		Button btn_cancelSettings=(Button)findViewById(R.id.button_cancelSettings);
		btn_cancelSettings.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//Close Settings Activity
				WallpaperSettingsActivity.this.finish();
			}
		});
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) 
	{
		// Preference changes are not handled here
	}
}
