/*
 * Shows thirty wallpaper thumbnails decoded from the app's assets and sets the tapped one as the
 * system wallpaper. onCreate reads the screen width, height and inches saved in the default shared
 * preferences, uses the inches to pick a layout and builds each thumbnail. Each click listener
 * calls changeWallpaper, which stretches the full-size image to the stored size. Both paths decode
 * through decodeWallpaper.
 */
package org.pribenia.wallpaperscelebrity;

import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends Activity {
	private SharedPreferences prefs;
	private int screenWidth;
	private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Screen size stored by IntroActivity
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		screenWidth = prefs.getInt("screen_width", 0);
		screenHeight = prefs.getInt("screen_height", 0);
		// Inches below 4, including a missing key that reads as 0, pick the small layout; for
		// example 3 gives activity_main_sm and 4 gives activity_main.
		setContentView(prefs.getInt("screen_inches", 0) < 4 ? R.layout.activity_main_sm : R.layout.activity_main);

		// One thumbnail a wallpaper
		ViewGroup thumbs = findViewById(R.id.thumbs_widget);
		// One failed decode ends the loop, and the thumbnails already added stay.
		try {
			for(int i = 1; i <= 30; i++) {
				// The anonymous listener can capture only this final copy, not the changing loop
				// variable.
				final int n = i;
				ImageView thumb = new ImageView(this);
				// A sample size of 4 decodes a quarter of the width and height, which is about one
				// sixteenth of the pixels.
				thumb.setImageBitmap(decodeWallpaper(n, 4));
				thumb.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						changeWallpaper(n);
					}
				});
				thumbs.addView(thumb);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }


	/**
	 * Sets wallpaper n, scaled to the screen.
	 */
	public void changeWallpaper(int n) {
		try {
			// The image is decoded at full size and stretched to exactly the stored width and
			// height, so the aspect ratio is not kept. For example, 200 and 300 give a 200x300
			// bitmap.
			Bitmap wallpaper = Bitmap.createScaledBitmap(decodeWallpaper(n, 1), screenWidth, screenHeight, true);
			WallpaperManager.getInstance(getApplicationContext()).setBitmap(wallpaper);
			Toast.makeText(getApplicationContext(), R.string.wallpaper, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Decodes wallpaper n from the assets, scaled down by sampleSize.
	 */
	private Bitmap decodeWallpaper(int n, int sampleSize) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		// Wallpapers are numbered from 1, and try-with-resources closes the asset stream after
		// decoding.
		try (InputStream in = getAssets().open("wallpapers/wallpaper" + n + ".png")) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}

}
