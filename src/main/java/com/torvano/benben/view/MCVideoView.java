/*
 * Plays one video muted and looping as a background that fills the whole area. initVideo registers
 * the prepare listener before setting the URI, and onMeasure ignores the video's own size.
 */
package com.torvano.benben.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills its whole area and plays one video in a loop, as a screen background.
 */
public class MCVideoView extends VideoView {

	public MCVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the video and starts it, looping and silent. */
	public void initVideo(Context context, Uri uri) {
		// The listener is registered before setVideoURI so it is in place when preparation
		// finishes, which is when VideoView hands out its MediaPlayer.
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
				mp.setVolume(0f, 0f);
			}
		});
		setVideoURI(uri);
		start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes all the room it is given rather than the video's aspect ratio.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
