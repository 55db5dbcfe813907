/*
 * Gives every MediaPlayer data source an entry in Robolectric's media info before the usual
 * data-source handling runs, so sounds played in tests do not fail as unknown.
 */
package com.jaldalin.sibling;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host side: Robolectric's MediaPlayer only plays sources it knows, so every sound is made known as
 * 100 ms long. Named in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class SoundShadow extends ShadowMediaPlayer
{
	@Override
	public void doSetDataSource(DataSource dataSource)
	{
		if(getMediaInfo(dataSource) == null)
		{
			// Duration 100 ms and preparation delay 0. Sources that already have info keep it.
			addMediaInfo(dataSource, new MediaInfo(100, 0));
		}
		super.doSetDataSource(dataSource);
	}
}
