/*
 * Win popup tied to a Game: it states the connecting feature from links[level] and sends its play,
 * home and share buttons through one onClick, matched by string tag.
 */
package com.jaldalin.sibling;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WinDialog extends Dialog implements View.OnClickListener
{
	public Game parentHandle;
	public Button play;
	public Button facebookShare;
	public TextView theLink;
	public Button home;

	// xml-ified
	public WinDialog(Context context, Game parent)
	{

		super(context, R.style.popupStyle);

		setContentView(R.layout.win_layout_dialog);
		play = findViewById(R.id.playbutton);
		home = findViewById(R.id.homebutton);
		theLink = findViewById(R.id.thelinkwas);
		home.setTag("homebutton");
		theLink.setTag("thelinkwas");
		play.setTag("playbutton");
		facebookShare = findViewById(R.id.facebookbut);
		parentHandle = parent;
		facebookShare.setTag("facebookbut");


		home.setOnClickListener(this);
		play.setOnClickListener(this);
		facebookShare.setOnClickListener(this);
		theLink.setText("The connecting feature ");
		theLink.append("was: " + parentHandle.links[parentHandle.level] + "!");
	}

	@Override
	public void onClick(View v)
	{
		if(v.getTag().equals("playbutton"))
		{
			// Index 149 is the last of the 150 levels, so putEx is skipped there; finish runs
			// either way.
			if(parentHandle.level < 149)
			{
				parentHandle.putEx();
			}
			parentHandle.finish();
		}
		else if(v.getTag().equals("homebutton"))
		{
			parentHandle.finish();
		}
		else if(v.getTag().equals("facebookbut"))
		{
			parentHandle.shareDialDo();
		}
	}
}
