/*
 * These Robolectric tests cover the splash screen writing the screen metrics and then opening
 * MainActivity, tapping a thumbnail, and choosing a layout from the stored inches. The tests and
 * the activities share one preferences store. store and stored write and read the same three keys
 * that MainActivity reads, and startMain seeds a 200x300 size before building the activity.
 */
package org.pribenia.wallpaperscelebrity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpapersCelebrityTest {
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private void store(int width, int height, int inches) {
		// commit writes at once, so the values are in place before an activity is built.
		prefs.edit().putInt("screen_width", width).putInt("screen_height", height).putInt("screen_inches", inches).commit();
	}

	private String stored() {
		// The result is formatted as width x height, a space, then inches, for example "320x470
		// 3".
		return prefs.getInt("screen_width", 0) + "x" + prefs.getInt("screen_height", 0) + " " + prefs.getInt("screen_inches", 0);
	}

	private MainActivity startMain(int inches) {
		store(200, 300, inches);
		// setup takes the activity through onCreate to the resumed state.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void splashStoresScreenSizeThenOpensMainActivity() throws Exception {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// With nothing stored beforehand, IntroActivity writes 320x470 and 3 inches.
		assertEquals("320x470 3", stored());
		// The test waits 2.5 seconds of real time before it looks for the started activity.
		Thread.sleep(2500);
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
		// This builds MainActivity from the same intent, so it starts using the values
		// IntroActivity stored.
		Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	@Test
	public void splashKeepsStoredScreenSize() {
		store(600, 960, 7);
		Robolectric.buildActivity(IntroActivity.class).setup();
		// Values that were already stored are left unchanged.
		assertEquals("600x960 7", stored());
	}

	@Test
	public void tapSetsThatWallpaperAtStoredSize() throws Exception {
		MainActivity main = startMain(3);
		ViewGroup thumbs = main.findViewById(R.id.thumbs_widget);
		assertEquals(30, thumbs.getChildCount());
		// Child index 4 holds wallpaper5, because wallpaper numbering starts at 1.
		thumbs.getChildAt(4).performClick();
		Bitmap set = shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The size comes from the stored preferences, not from the asset's own size.
		assertEquals("200x300", set.getWidth() + "x" + set.getHeight());
		Bitmap fifth = BitmapFactory.decodeStream(main.getAssets().open("wallpapers/wallpaper5.png"));
		assertEquals(fifth.getPixel(0, 0), set.getPixel(0, 0));
		assertEquals(main.getString(R.string.wallpaper), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smallScreenGetsSmallLayout() {
		// At 3 inches the parent has no top padding, and at 4 inches the default layout gives it
		// 16.
		assertEquals(0, ((View) startMain(3).findViewById(R.id.LinearLayout01).getParent()).getPaddingTop());
		assertEquals(16, ((View) startMain(4).findViewById(R.id.LinearLayout01).getParent()).getPaddingTop());
	}
}
