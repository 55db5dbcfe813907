/*
 * Robolectric tests of the level grid. They check that only level 1 starts open and that tapping
 * an open cell starts Game for a result with the "id" extra and request code 1. They also check
 * that a winning result with "levelup" unlocks the next level and starts it, and how often
 * interstitial ads are loaded and shown. tap clicks a grid item by position.
 */
package com.jaldalin.sibling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest
{
	GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();

	void tap(int position)
	{
		// getChildAt counts laid-out children, so this only reaches cells that are on screen.
		grid.gridView.performItemClick(grid.gridView.getChildAt(position), position, 0);
	}

	@Test
	public void gridShowsLevelOneOpenAndTheRestLocked()
	{
		assertEquals(150, grid.gridView.getCount());
		assertEquals("1", ((TextView) grid.gridView.getChildAt(0).findViewById(R.id.textView1)).getText());
		// A locked cell has no textView1, which is how the test tells it is locked.
		assertNull(grid.gridView.getChildAt(1).findViewById(R.id.textView1));
	}

	@Test
	public void onlyAnOpenCellStartsItsLevel()
	{
		tap(1);
		assertNull(shadowOf(grid).getNextStartedActivityForResult());
		tap(0);
		IntentForResult started = shadowOf(grid).getNextStartedActivityForResult();
		assertEquals(Game.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.intent.getIntExtra("id", -1));
		assertEquals(1, started.requestCode);
	}

	@Test
	public void aWinWithLevelupUnlocksAndStartsTheNextLevel()
	{
		tap(0);
		shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("0", true).putExtra("levelup", true));
		// Winning index 0 saves unlocked level index 1 under the key "1".
		assertTrue(grid.getSharedPreferences(GridActivity.PREFERENCESKEY, Activity.MODE_PRIVATE).getBoolean("1", false));
		// The grid refresh and the next start are checked only after the main looper has run its
		// pending tasks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", ((TextView) grid.gridView.getChildAt(1).findViewById(R.id.textView1)).getText());
		assertEquals(1, shadowOf(grid).getNextStartedActivityForResult().intent.getIntExtra("id", -1));
	}

	@Test
	public void theSixthStartShowsTheInterstitialAndTheFifthLoadsAFreshOne()
	{
		// After four starts, the fifth replaces the ad with a new object that loadAd marks loaded
		// at once. The sixth shows it, and show clears the loaded flag.
		for(int i = 0; i < 4; i++)
		{
			tap(0);
		}
		InterstitialAd first = grid.interstitialadgrid;
		tap(0);
		assertNotSame(first, grid.interstitialadgrid);
		assertTrue(grid.interstitialadgrid.isLoaded());
		tap(0);
		assertFalse(grid.interstitialadgrid.isLoaded());
	}
}
