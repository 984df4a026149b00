/*
 * Opens a screen with the play_video_activity layout; onCreate only sets that layout, so no
 * playback starts from this code.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class PlayVideoActivity extends Activity{

	VideoView videoView;
	Uri uri = null;
	boolean mVideoCompleted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video_activity);

	}

}
