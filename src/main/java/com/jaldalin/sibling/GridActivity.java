/*
 * Shows a grid of levelAmount level cells whose locked or unlocked state is kept in
 * SharedPreferences, with each level's index as a string key. Tapping an unlocked cell plays a
 * ding and starts Game with the index in the "id" extra. Game's result comes back through
 * onActivityResult, which unlocks the following level, rebuilds the grid and may chain straight
 * into that level. Every Game launch goes through levelsinarowmaintain, which paces a full-screen
 * ad alongside the banner.
 */
package com.jaldalin.sibling;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GridActivity extends Activity
{
	public static final String PREFERENCESKEY = "mainpreferences"; 
	public static final String THEMEKEY = "themenumber";
	public MediaPlayer mp;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ImageAdapter grid;
	GridView gridView;
	/**
	 * Level count, used by the preference loops and as the adapter's cell count, so level indices
	 * run 0 to 149.
	 */
	public int levelAmount = 150;
	InterstitialAd interstitialadgrid;
	Game theGame;
	AdView adView;
	/**
	 * Game launches since the last interstitial was shown; levelsinarowmaintain wraps it back to
	 * 0.
	 */
	int levelsinarow = 0;
	static final int levelsinarowinterstitshow = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_layout);



		theGame = new Game();




		interstitsetup();


		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = findViewById(R.id.mainLayout);

		layout.addView(adView, 1);

		AdRequest adRequest = new AdRequest.Builder()
		.build(); 
		adView.loadAd(adRequest); 


		prefs = getSharedPreferences(
				PREFERENCESKEY, MODE_PRIVATE);
		editor = prefs.edit();

		// Runs after editor is created and before the adapter is built, so key "0" is already true
		// when the first cells are drawn.
		unlockedToShared();

		grid = new ImageAdapter(this,prefs, levelAmount);
		gridView = findViewById(R.id.grid_view);
		gridView.setAdapter(grid);
		mp = MediaPlayer.create(this,
				R.raw.realding);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id)
			{
				// Locked cells ignore taps; only a stored true for this index starts a level.
				if(prefs.getBoolean(position+"",
						false))
				{
					Intent i = new Intent(
							getApplicationContext(),
							Game.class);
					mp.start();
					i.putExtra("id", position);
					Log.d("position", position+"");
					levelsinarowmaintain();
					// Request code 1 is the only one onActivityResult acts on.
					startActivityForResult(i,
							1);
				}
			}
		});
	}

	private void interstitsetup(){
		interstitialadgrid = new InterstitialAd(this);
		interstitialadgrid.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		interstitialadgrid.loadAd(adRequest);
	}


	// Invoke displayInterstitial() when you are ready to display an interstitial.
	public void displayInterstitial() {
		if (interstitialadgrid.isLoaded()) {
			interstitialadgrid.show();
		}
	}
	
	/**
	 * Trace from 0: the fifth launch makes the count 5, which loads a fresh interstitial; the
	 * sixth makes it 6, which resets it to 0 and shows that ad if it has loaded.
	 */
	private void levelsinarowmaintain(){
		levelsinarow++;
		if(levelsinarow == levelsinarowinterstitshow){
			levelsinarow=0;
			displayInterstitial();
		}
		if(levelsinarow == levelsinarowinterstitshow-1){
			interstitsetup();
		}
	}

	/**
	 * Rewrites each stored level with its own value, defaulting to false, and forces key "0" to
	 * true so the first level is always playable; it commits on every iteration.
	 */
	public void unlockedToShared()
	{
		for(int i = 0; i < levelAmount; i++)
		{
			if(i > 0)
			{
				editor.putBoolean(i + "", prefs
						.getBoolean(i + "", false));
				editor.commit();
			}
			else
			{
				editor.putBoolean(0 + "", true);
				editor.commit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data)
	{
		super.onActivityResult(requestCode,
				resultCode, data);
		if(requestCode == 1)
		{
			if(resultCode == RESULT_OK)
			{
				for(int i = 0; i < levelAmount; i++)
				{
					// Each index whose extra is true unlocks the next index and redraws the grid.
					// When "levelup" is also set, the next level's Game starts at once with
					// request code 1, so its result arrives here again.
					if(data.getBooleanExtra(i + "",
							false))
					{

						editor.putBoolean(
								(i + 1) + "",
								true);
						editor.commit();
						resetPics();
						Log.d("happened", "true");
						if(data.getBooleanExtra("levelup", false))
						{
							levelsinarowmaintain();
							Intent nextLevel = new Intent(
									getApplicationContext(),
									Game.class);
							nextLevel.putExtra("id",
									i + 1);
							startActivityForResult(
									nextLevel,
									1);
						}
					}
				}
			}
		}
	}

	public void resetPics()
	{
		grid = new ImageAdapter(this,prefs, levelAmount);
		gridView.setAdapter(grid);
	}

	/**
	 * The ding plays whenever this activity pauses, as well as on a cell tap.
	 */
	public void onPause() {
		super.onPause();
		mp.start();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		mp.release();
	}
}
