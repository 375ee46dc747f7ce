/*
 * Checks the launcher activity under Robolectric. Its eight icons are sized from the screen, and
 * its set-wallpaper button opens the live-wallpaper preview or falls back to other pickers. Each
 * icon opens its store page, or shows a toast when nothing can handle the intent. Each case builds
 * a fresh activity with open() and reads the launched intents back from the shadow activity
 * instead of starting them.
 */
package com.evlatro.livewallpaper.inkPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperActivityTest {
	/**
	 * ITEMS and APPS are parallel arrays: the icon at index i must open the store page whose
	 * package ends in APPS[i].
	 */
	private static final int[] ITEMS = { R.id.item1, R.id.item2, R.id.item3, R.id.item4,
			R.id.item5, R.id.item6, R.id.item7, R.id.item8 };
	private static final String[] APPS = { "applications.lighting", "games.luckydraw",
			"livewallpaper.halloween", "tools.Pinwheel", "games.lantern", "livewallpaper.christmas",
			"games.dice", "livewallpaper.easter" };

	private static WallpaperActivity open() {
		return Robolectric.buildActivity(WallpaperActivity.class).setup().get();
	}

	@Test
	public void iconsTakeTheIconSizeTimesTheLongerSideOver1920() {
		// 720x1280, then 1280x720: the longer side 1280 gives 144 * 1280 / 1920 = 96 px both ways.
		for (String turn : new String[] { "", "+land" }) {
			// The first pass uses the class's portrait qualifiers, 720x1280 at xhdpi; "+land"
			// swaps them to 1280x720 for the second pass.
			if (!turn.isEmpty())
				RuntimeEnvironment.setQualifiers(turn);
			WallpaperActivity activity = open();
			for (int id : ITEMS) {
				LayoutParams params = activity.findViewById(id).getLayoutParams();
				assertEquals(96, params.width);
				assertEquals(96, params.height);
			}
		}
	}

	@Test
	public void setWallpaperOpensThisWallpapersPreviewAndCloses() {
		WallpaperActivity activity = open();
		activity.findViewById(R.id.btn_set_wallpaper).performClick();

		// Robolectric records started intents instead of launching them, so the request can be
		// inspected here.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		assertEquals(new ComponentName(activity, Wallpaper.class),
				started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// The activity finishes itself right after handing off to the preview.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setWallpaperFallsBackToTheChooserThenToTheSystemPicker() {
		// With activity checking on, starting an intent that nothing resolves fails, as it would
		// on a device. Handlers added in earlier passes stay registered. The first pass therefore
		// resolves only ACTION_SET_WALLPAPER. The second pass adds the chooser and expects it to
		// win, while the preview action never resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String action : new String[] { Intent.ACTION_SET_WALLPAPER,
				WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER }) {
			ResolveInfo picker = new ResolveInfo();
			picker.activityInfo = new ActivityInfo();
			picker.activityInfo.packageName = "picker";
			picker.activityInfo.name = action;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.addResolveInfoForIntent(new Intent(action), picker);

			WallpaperActivity activity = open();
			activity.findViewById(R.id.btn_set_wallpaper).performClick();
			assertEquals(action, shadowOf(activity).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void iconsOpenTheirStoreAddressesOrToastTheError() {
		WallpaperActivity activity = open();
		// Activity checking is still off, so every intent counts as started, and each icon must
		// send a view intent to its own address.
		for (int i = 0; i < ITEMS.length; i++) {
			activity.findViewById(ITEMS[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example." + APPS[i]),
					started.getData());
		}

		// Now no view handler is registered. The activity must survive the failed start, show a
		// toast whose text is the view action string, and stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.item3).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
