/*
 * Checks the settings screen against the wallpaper. Every checkbox and every list value must be
 * saved in the wallpaper's own preferences file, and the engine's updateSettings must accept each
 * list value. A single engine from a freshly created service handles all values. The close button
 * must finish the activity.
 */
package com.evlatro.livewallpaper.inkPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsActivityTest {
	/**
	 * Keys the screen must offer. A missing key makes findPreference return null, so the next call
	 * fails.
	 */
	private static final String[] SWITCHES = { "EnableSnow", "EnableCloud", "EnableBoat", "EnableBirds",
			"EnableBlueBird", "EnableBirdFg", "EnableGrassFg", "EnableLogo", "EnableInk" };
	private static final String[] LISTS = { "SnowLevel", "CloudSpeedLevel", "BoatSpeedLevel",
			"BoatMotionMode", "BirdSpeedLevel", "BlueBirdSpeedLevel", "BlueBirdIndexLevel", "LogoIndex",
			"BackgroundIndex", "FPS" };

	@Test
	public void everyOptionIsSavedInTheWallpapersFileAndParsedByIt() {
		WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
		SharedPreferences prefs = activity.getSharedPreferences(Wallpaper.SHARED_PREFS_NAME, 0);
		Wallpaper.WallpaperEngine engine = (Wallpaper.WallpaperEngine) Robolectric
				.buildService(Wallpaper.class).create().get().onCreateEngine();

		for (String key : SWITCHES) {
			((CheckBoxPreference) activity.findPreference(key)).setChecked(false);
			// The read defaults to true, so only a stored false passes.
			assertFalse(key, prefs.getBoolean(key, true));
		}
		for (String key : LISTS) {
			ListPreference list = (ListPreference) activity.findPreference(key);
			// Every entry value is tried, not just the default, so one value the wallpaper cannot
			// parse fails the test.
			for (CharSequence value : list.getEntryValues()) {
				list.setValue(value.toString());
				assertEquals(key, value.toString(), prefs.getString(key, null));
				// Throws when the wallpaper cannot parse the value.
				engine.updateSettings(prefs);
			}
		}
	}

	@Test
	public void closeButtonEndsTheScreen() {
		WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
		activity.findViewById(R.id.button_cancelSettings).performClick();
		assertTrue(activity.isFinishing());
	}
}
