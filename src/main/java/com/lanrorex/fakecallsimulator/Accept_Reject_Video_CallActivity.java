package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Incoming fake video call, opened by Schedule_Video_Activity's alarm. It shows the caller of the
 * stored video number and rings the tone left in SingletonClass. Accept opens PlayVideoActivity
 * with that number; reject only ends the call.
 */
public class Accept_Reject_Video_CallActivity extends Activity {

	MediaPlayer mediaPlayer;
	MySQLiteHelper db = new MySQLiteHelper(this);
	SingletonClass obj = SingletonClass.getInstance();
	/**
	 * Video numbers 1 to 5, in the order of Schedule_Video_Activity's countdown text.
	 */
	String[] caller_names = { "Emma", "Sophia", "Susan", "Isabella", "Emily" };
	String video_number = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept_reject_video_call_activity);

		video_number = db.GetVideoCallNumber();
		TextView name = findViewById(R.id.textView1);
		name.setText(caller_names[Integer.parseInt(video_number) - 1]);

		// create returns null when the tone can't be played (no default ringtone): the call is silent.
		mediaPlayer = MediaPlayer.create(this, Uri.parse(obj.Get_Ringing()));
		if (mediaPlayer != null) mediaPlayer.start();

		findViewById(R.id.TextView02).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) mediaPlayer.stop();
				Intent i = new Intent(v.getContext(), PlayVideoActivity.class);
				i.putExtra("video_number", "" + video_number);
				startActivity(i);
				finish();
			}
		});
		findViewById(R.id.TextView03).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) mediaPlayer.stop();
				finish();
			}
		});
	}
}

