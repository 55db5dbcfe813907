/*
 * Hint popup for a running Game: it reads and changes Game's public counters hintsUsed,
 * hintsLeftInt and addHintNo, and calls Game's matching methods after each change. The use button
 * reveals the next of four hint texts, the buy button hands off to Game, and the share button
 * gives a one-time bonus of 10 hints. The constructor must find the views before it wires the
 * listeners, then sets every hint button to "-" before setHintTexts fills in the hints already
 * used.
 */
package com.jaldalin.sibling;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

public class HintDialog extends Dialog implements View.OnClickListener
{
	Button hintOne;
	Button hintTwo;
	Button hintThree;
	Button hintFour;
	/**
	 * Holds nulls at construction because the buttons are not found yet; initialiseViews replaces
	 * each slot.
	 */
	Button[] hinttexts = {hintOne,hintTwo,hintThree,hintFour};
	Button useHints;
	Button faceBookButton;
	TextView hintsLeftTextView;
	Button buyHints;
	Game parentGameHandle;
	TextView faceBookTop;
	TextView faceBookBottom;
	MediaPlayer mp;
	Boolean hasShared = false;
	/**
	 * The order matters: views, then tags and listeners, then placeholders, then the real texts.
	 */
	public HintDialog(Context context, Game parentGame)
	{
		super(context,R.style.popupStyle);
		setContentView(R.layout.hint_layout_dialog);

		parentGameHandle = parentGame;
		mp = MediaPlayer.create(parentGameHandle, R.raw.realding);
		Log.d("here", "kkjj");
		initialiseViews();
		viewOnClickInit();
		setHintTextsInit();
		setHintTexts();
	}

	private void viewOnClickInit(){

		useHints.setOnClickListener(this);
		useHints.setTag("usebutton");
		buyHints.setOnClickListener(this);
		buyHints.setTag("buybutton");
		faceBookButton.setOnClickListener(this);
		faceBookButton.setTag("facebutton");
		Log.d("here", "kk");
	}

	private void initialiseViews()
	{
		hintsLeftTextView = findViewById(R.id.hintsleft);
		buyHints = findViewById(R.id.buyhintbutton);
		useHints = findViewById(R.id.usehintbutton);
		hintOne = findViewById(R.id.firsttext);
		hintTwo = findViewById(R.id.secondtext);
		hintThree = findViewById(R.id.thirdtext);
		hintFour = findViewById(R.id.fourthtext);
		faceBookButton = findViewById(R.id.facebookhintbutton);
		faceBookTop = findViewById(R.id.facebooktextop);
		faceBookBottom = findViewById(R.id.facebooktexbottom);
		
		
		hinttexts[0] = hintOne;
		hinttexts[1] = hintTwo;
		hinttexts[2] = hintThree;
		hinttexts[3] = hintFour;
	}

	@Override
	public void onClick(View v)
	{
		Log.d("here", "kdadak");
		Log.d(parentGameHandle.hintsUsed+"ay","here");
		if(v.getTag().equals("usebutton"))
		{
			// A hint is spent only while fewer than four have been revealed and at least one
			// remains; hintsUsed goes up and hintsLeftInt goes down by one.
			if(parentGameHandle.hintsUsed < 4 && parentGameHandle.hintsLeftInt > 0){
				Log.d(parentGameHandle.hintsUsed+"","da");
				parentGameHandle.hintsUsed++;
				parentGameHandle.sharedLife();
				parentGameHandle.hintsLeftInt--;
				parentGameHandle.hintsLeftLife();
				// If the ding is still playing, playSample resets the player and reloads the clip,
				// so start plays it from the beginning.
				if(mp.isPlaying()){
					playSample(R.raw.realding);
					mp.start();
				}else{mp.start();}				
				setHintTexts();
			}
		}
		else if(v.getTag().equals("buybutton"))
		{
			Log.d("lgga", "dgga");
			parentGameHandle.buyClick();
		}
		else if(v.getTag().equals("facebutton"))
		{	
			Log.d("laaa", "daaa");
			 parentGameHandle.shareDialDo();
			 // shareDialDo runs on every press, but the 10-hint bonus applies once for each dialog
			 // instance because hasShared starts false.
			 if(!hasShared){
			 hasShared = true;
			 parentGameHandle.sharedAlreadyLife();
			 parentGameHandle.hintsLeftInt = parentGameHandle.hintsLeftInt+10;
			 parentGameHandle.hintsLeftLife();
			 }
			
			
		}
		
	}

	private void playSample(int resid) {
		AssetFileDescriptor afd = parentGameHandle.getApplicationContext().getResources()
				.openRawResourceFd(resid);
		try {
			mp.reset();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getDeclaredLength());
			mp.prepare();
			afd.close();
		} catch (IllegalArgumentException e) {
			Log.e("TAG",
					"Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
		} catch (IllegalStateException e) {
			Log.e("TAG",
					"Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
		} catch (IOException e) {
			Log.e("TAG",
					"Unable to play audio queue do to exception: "
							+ e.getMessage(), e);
		}
	}

	public void setHintTexts(){
		// Adds addHintNo to the remaining hints on every call, including the call from the
		// constructor and the one after each use.
		parentGameHandle.hintsLeftInt = parentGameHandle.hintsLeftInt+parentGameHandle.addHintNo;
		parentGameHandle.hintsLeftLife();
		hintsLeftTextView.setText("You have " + parentGameHandle.hintsLeftInt + " hints remaining!");
		if(!hasShared){
			faceBookTop.setText("Facebook share for 10");
			faceBookBottom.setText("extra free hints!");
		}else{
			faceBookTop.setText("Facebook share already");
			faceBookBottom.setText("used!");
            // Once shared, the pressed artwork follows the current background: facebookdown if it
            // is the plain facebook drawable, otherwise facehighdown.
            if(faceBookButton.getBackground().getConstantState().equals(parentGameHandle.getResources().getDrawable(R.drawable.facebook).getConstantState())){
            	faceBookButton.setBackgroundResource(R.drawable.facebookdown);
            }else{
            	faceBookButton.setBackgroundResource(R.drawable.facehighdown);
            }
		}
		// Reveals hints 1 through hintsUsed. For example, hintsUsed 2 sets buttons 0 and 1 to
		// textStrings[level][0] and textStrings[level][1].
		for(int l = 1; l <= parentGameHandle.hintsUsed; l++){
			hinttexts[l-1].setText(parentGameHandle.textStrings[parentGameHandle.level][l-1]);
			Log.d(parentGameHandle.hintsUsed + "l","here");
		}
	}
	private void setHintTextsInit(){
		for(Button h : hinttexts){
			h.setText("-");
		}
	}

}
