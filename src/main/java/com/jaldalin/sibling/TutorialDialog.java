/*
 * Shows the tutorial layout as a themed dialog that closes when its image is tapped.
 */
package com.jaldalin.sibling;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class TutorialDialog extends Dialog implements View.OnClickListener{

	public TutorialDialog(Context context,int theme) {
		super(context, theme);
		
		
		setContentView(R.layout.tutorial);
		ImageView tutorialImage = findViewById(R.id.imagetut);
       tutorialImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

}
