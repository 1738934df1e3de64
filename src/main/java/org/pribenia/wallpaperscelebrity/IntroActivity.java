/*
 * Shows a title-less splash screen; on each resume it measures the display only if any cached
 * width, height or diagonal in default shared preferences is zero, stores the results, then waits
 * two seconds on a background thread before starting MainActivity and finishing itself.
 */
package org.pribenia.wallpaperscelebrity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;

public class IntroActivity extends Activity {
	private SharedPreferences prefs;
	private int screenWidth;
	private int screenHeight;
	private int screenInches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);
    }
    

	/**
	 * On resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Initialization preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Check screen size
		screenWidth = prefs.getInt("screen_width", 0);
		screenHeight = prefs.getInt("screen_height", 0);
		screenInches = prefs.getInt("screen_inches", 0);
		// A diagonal that truncates to 0 inches also counts as missing, so it is measured again on
		// every resume.
		if(screenWidth == 0 || screenHeight == 0 || screenInches == 0) {
			checkScreenSize();
			prefs.edit().putInt("screen_width", screenWidth).commit();
			prefs.edit().putInt("screen_height", screenHeight).commit();
			prefs.edit().putInt("screen_inches", screenInches).commit();
		}
		
		Thread timer = new Thread() {
			public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					Intent i = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(i);
					finish();
				}
			}
		};
		timer.start();
	}
	
	
	/**
	 * Measures the display and stores its pixel size and diagonal in whole inches.
	 */
	public void checkScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The pixel count is divided by the dpi as floats, so 1080 px at 480 dpi gives 2.25
		// inches.
		double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
		// The cast truncates, so sides of 2.25 and 4.0 inches give a diagonal of about 4.59,
		// stored as 4.
		screenInches = (int) Math.sqrt(x+y);		 		
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

}
