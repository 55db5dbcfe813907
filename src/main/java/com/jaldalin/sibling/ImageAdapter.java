/*
 * Supplies the level grid's cells. For each position it checks the stored boolean under that
 * position's string key and builds a new view each time rather than reusing convertView: a
 * numbered red button for unlocked levels or a plain lock image for locked ones. Both kinds are 70
 * by 70 pixels.
 */
package com.jaldalin.sibling;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter
{

	private Context mContext;
	public Integer redButton = R.drawable.redbuttonsmall;
	public Integer lock = R.drawable.lock;
	SharedPreferences prefs;
	int levelAmount;
	private LayoutInflater inflater = null;

	public ImageAdapter(Context c,
			SharedPreferences prefs, int levelAmount)
	{
		mContext = c;
		this.prefs = prefs;
		this.levelAmount = levelAmount;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{

		return this.levelAmount;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Unlocked cells show position + 1, so the index 0 cell reads "1".
	 */
	public View getView(int position, View convertView,
			ViewGroup parent)
	{
		final View vi;

		if(prefs.getBoolean(position + "", false))
		{
			
			float textSize = 10;
			// Converts 10 dp to pixels. For example, at a display density of 2 this gives 20 px.
			textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, mContext.getResources().getDisplayMetrics());

			vi = inflater
					.inflate(R.layout.redbuts,
							null,
							false);
			vi.setLayoutParams(new AbsListView.LayoutParams(
					70, 70));
			Holder holder = new Holder();

			holder.tv = vi
					.findViewById(R.id.textView1);
			holder.img = vi
					.findViewById(R.id.imageView1);
			holder.img
					.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.img
					.setLayoutParams(new RelativeLayout.LayoutParams(
							70,70));
			holder.tv.setText((position + 1) + "");
			
			// Positions from 99 up have three-digit labels. If the label's current pixel size
			// equals 2.2 times the converted value (44 px at density 2), it is set to 15 sp;
			// otherwise it is set to 30 sp.
			if(position >= 99){
				if(holder.tv.getTextSize() == textSize*2.2){
					holder.tv.setTextSize(15);
				}else{
				holder.tv.setTextSize(30);
				}}
			holder.tv.setGravity(Gravity.CENTER);
			holder.img.setImageResource(redButton);
		}else{
			ImageView lockView = new ImageView(mContext);
			lockView.setImageResource(lock);
			lockView.setScaleType(
					ImageView.ScaleType.FIT_CENTER);
			
			// Another option: set GridView's
			// stretchMode to STRETCH_COLUMN_WIDTH
			// or STRETCH_SPACING
			lockView.setLayoutParams(new AbsListView.LayoutParams(
					70, 70));

			return lockView;
		}

		return vi;

	}

	/**
	 * Groups the image and the label of one unlocked cell.
	 */
	public class Holder
	{
		ImageView img;
		TextView tv;
	}

}
