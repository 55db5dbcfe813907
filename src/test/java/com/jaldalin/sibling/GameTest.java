/*
 * Robolectric tests drive Game through its real views and dialogs, mostly on level index 4, whose
 * link is "Star" and whose clues are Sheriff, Sea, Shooting and Rock. open runs the activity up to
 * resumed, and answer types text and presses check. Shared preferences last for the whole of one
 * test, so a second open shows what the first one saved.
 */
package com.jaldalin.sibling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	/**
	 * JUnit makes a new test object for every test method, so each test begins with a fresh
	 * level-4 activity.
	 */
	Game game = open(4);

	static Game open(int level)
	{
		// setup takes the activity through create, start and resume, so onCreate has already read
		// the "id" extra.
		return Robolectric.buildActivity(Game.class, new Intent(RuntimeEnvironment.getApplication(), Game.class)
				.putExtra("id", level)).setup().get();
	}

	static Dialog answer(Game game, String text)
	{
		game.answer.setText(text);
		game.findViewById(R.id.checkbutton).performClick();
		// Returns whichever dialog was shown last, which is not the WinDialog after a wrong
		// answer; callers only use the return value after a right answer.
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void theRightAnswerWinsAndShowsTheWinDialog()
	{
		// Leading and trailing spaces and lower case still match the link "Star".
		Dialog win = answer(game, " star ");
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
		// The result extra is named after the level index, 4, not the label "Level 5".
		assertTrue(shadowOf(game).getResultIntent().getBooleanExtra("4", false));
		assertTrue(win instanceof WinDialog);
		assertEquals("The connecting feature was: Star!", text(win, R.id.thelinkwas));
	}

	@Test
	public void aWrongOrEmptyAnswerSetsNoResult()
	{
		answer(game, "Moon");
		assertNull(shadowOf(game).getResultIntent());
		assertEquals("Not quite, try again!", ShadowToast.getTextOfLatestToast());
		answer(game, "");
		assertNull(shadowOf(game).getResultIntent());
	}

	@Test
	public void nextAsksForTheNextLevelBelowTheLastOnly()
	{
		answer(game, "Star").findViewById(R.id.playbutton).performClick();
		assertTrue(game.isFinishing());
		assertTrue(shadowOf(game).getResultIntent().getBooleanExtra("levelup", false));
		// 149 is the last index of the 150 rows, and its link is "Dream".
		Game last = open(149);
		answer(last, "Dream").findViewById(R.id.playbutton).performClick();
		assertTrue(last.isFinishing());
		assertFalse(shadowOf(last).getResultIntent().hasExtra("levelup"));
	}

	@Test
	public void homeFinishesWithoutLevelup()
	{
		answer(game, "Star").findViewById(R.id.homebutton).performClick();
		assertTrue(game.isFinishing());
		assertTrue(shadowOf(game).getResultIntent().getBooleanExtra("4", false));
		assertFalse(shadowOf(game).getResultIntent().hasExtra("levelup"));
	}

	@Test
	public void levelOneShowsTheTutorialUntilTapped()
	{
		open(0);
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial instanceof TutorialDialog);
		tutorial.findViewById(R.id.imagetut).performClick();
		assertFalse(tutorial.isShowing());
	}

	@Test
	public void shareOpensTheChooser()
	{
		answer(game, "Star").findViewById(R.id.facebookbut).performClick();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
	}

	@Test
	public void useRevealsAHintAndBothStayOnReopening()
	{
		game.findViewById(R.id.hintbutton).performClick();
		Dialog hints = ShadowDialog.getLatestDialog();
		// A new player has the default of 3 hints.
		assertEquals("You have 3 hints remaining!", text(hints, R.id.hintsleft));
		hints.findViewById(R.id.usehintbutton).performClick();
		// Using one hint reveals the first clue of level index 4.
		assertEquals("Sheriff", text(hints, R.id.firsttext));
		assertEquals("You have 2 hints remaining!", text(hints, R.id.hintsleft));
		// The new activity reads "hintsused4" and "hintsleft" back from the preferences saved by
		// the first one.
		Game again = open(4);
		assertEquals("Sheriff", text(again.hintDialog, R.id.firsttext));
		// A clue that has not been revealed shows "-".
		assertEquals("-", text(again.hintDialog, R.id.secondtext));
		assertEquals(2, again.hintsLeftInt);
	}

	@Test
	public void useDoesNothingWithNoHintsLeftOrAfterFour()
	{
		// Setting the field directly does not touch the preferences.
		game.hintsLeftInt = 0;
		game.hintDialog.findViewById(R.id.usehintbutton).performClick();
		assertEquals(0, game.hintsUsed);
		game.hintsLeftInt = 10;
		// Five presses reveal only four clues, so 10 − 4 leaves 6.
		for(int i = 0; i < 5; i++)
		{
			game.hintDialog.findViewById(R.id.usehintbutton).performClick();
		}
		assertEquals(4, game.hintsUsed);
		assertEquals(6, game.hintsLeftInt);
		assertEquals("Rock", text(game.hintDialog, R.id.fourthtext));
	}

	@Test
	public void shareGivesTenHintsOnceOnly()
	{
		// The first press opens the share chooser. After two presses the count is 3 + 10 = 13, so
		// the reward came only once.
		game.hintDialog.findViewById(R.id.facebookhintbutton).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
		game.hintDialog.findViewById(R.id.facebookhintbutton).performClick();
		assertEquals(13, game.hintsLeftInt);
		Game again = open(4);
		// The "shared" flag was saved, so a new activity already shows the used state and grants
		// nothing.
		assertEquals("Facebook share already", text(again.hintDialog, R.id.facebooktextop));
		again.hintDialog.findViewById(R.id.facebookhintbutton).performClick();
		assertEquals(13, again.hintsLeftInt);
	}

	@Test
	public void onlyAPaidPurchaseAddsTenHints()
	{
		// The BillingClient on this classpath answers USER_CANCELED with no purchases, so the
		// count stays at 3.
		game.hintDialog.findViewById(R.id.buyhintbutton).performClick();
		assertEquals(3, game.hintsLeftInt);
		// Calls the listener directly with OK and one purchase, as a paid purchase would.
		game.onPurchasesUpdated(BillingClient.BillingResponse.OK, List.of(new Purchase()));
		assertEquals("You have 13 hints remaining!", text(game.hintDialog, R.id.hintsleft));
		// The 13 hints were committed, so a fresh level-4 activity reads them.
		assertEquals(13, open(4).hintsLeftInt);
	}
}
