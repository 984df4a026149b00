/*
 * Serves as the home screen. onCreate starts StartApp and shows its ad, applies a custom font,
 * loads a banner and an interstitial, and wires two layouts that open the schedule screen or the
 * history screen. The interstitial is reloaded in onStart but shown only after its first load. The
 * back key asks for confirmation in a dialog, and the remaining handlers send feedback by email,
 * open the store page, share a store link or show an about dialog.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartingActivity extends Activity {
	/**
	 * Stays -1 until a layout is tapped, then holds 1 for the start layout or 2 for the history
	 * layout.
	 */
	int status = -1;
	boolean activity_loaded_for_first_time = true;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starting_activity);		
		StartAppSDK.init(this,
				getResources().getString(R.string.start_up_ads_app_id), true);
		StartAppAd.showAd(this);
		TextView tv1 = findViewById(R.id.textView1);
		TextView startTV = findViewById(R.id.textView17);
		TextView historyTV = findViewById(R.id.textView18);
		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"arial_round_style2.otf");
		tv1.setTypeface(tf2);
		startTV.setTypeface(tf2);
		historyTV.setTypeface(tf2);
		
		MobileAds.initialize(this,
				getString(R.string.app_id));
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		
		// Show the interstitial only the first time it loads
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (activity_loaded_for_first_time) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
					// Cleared even when isLoaded was false, so later loads never show the ad.
					activity_loaded_for_first_time = false;
				}
			}

			public void onAdClosed() {
			}

		});
		
		RelativeLayout startL = findViewById(R.id.relativeLayout6);
		RelativeLayout historyL = findViewById(R.id.relativeLayout7);
		startL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				SingletonClass obj = SingletonClass.getInstance();
				// Marks the schedule screen as opened fresh rather than from history.
				obj.Set_Activity_Called_From_History_Screen(false);
				Intent i = new Intent(getApplicationContext(),
						MainScreenScheduleCallActivity.class);
				startActivity(i);
				status = 1;
			}
		});
		historyL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {				
				status = 2;
				Intent i = new Intent(getApplicationContext(),
						History_Activity.class);
				startActivity(i);
			}
		});
	}

	public void onStart() {
		super.onStart();
		
		// Requests a new interstitial each time the screen becomes visible; since the first-load
		// flag is already cleared, these loads are not shown.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		
	}

	public void onStop() {
		super.onStop();
	}

	public void onBackPressed() {

		Show_Exit_App_Dialog();

	}

	public void Show_Exit_App_Dialog() {
		final Dialog dialog = new Dialog(StartingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_exit_app);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView yesTV = dialog.findViewById(R.id.textView1);
		TextView noTV = dialog.findViewById(R.id.TextView01);
		yesTV.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// finish only asks the system to close the activity, so the dialog is still
				// dismissed in the same click.
				finish();
				dialog.dismiss();

			}
		});
		noTV.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Despite its name, this opens the feedback email.
	 */
	public void Open_Message_Activity(View v) {
		Send_FeeBack();

	}

	/**
	 * Despite its name, this opens the app's store page.
	 */
	public void Open_Call_Activity(View v) {
		like_app();

	}

	/**
	 * Despite its name, this shares the app's store link.
	 */
	public void Open_Video_Activity(View v) {
		share_app();

	}

	/**
	 * Despite its name, this shows the about dialog with two fonts on a transparent window
	 * background.
	 */
	public void Open_History_Activity(View v) {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_about_us);
		dialog.setCancelable(true);
		TextView tv1 = dialog.findViewById(R.id.textView14);
		TextView tv2 = dialog.findViewById(R.id.TextView03);

		Typeface tf1 = Typeface.createFromAsset(getAssets(),
				"arial_round_style.otf");
		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"arial_round_style2.otf");

		tv1.setTypeface(tf1);
		tv2.setTypeface(tf2);

		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.show();

	}

	/**
	 * Builds the store link from the running package name, so it follows the installed package
	 * without a hard-coded id, and offers it as plain text through a chooser.
	 */
	public void share_app() {
		final String appPackageName = getPackageName();
		String shareBody = "https://play.google.com/store/apps/details?id="
				+ appPackageName;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent
				.putExtra(
						Intent.EXTRA_SUBJECT,
						"Please download this interesting Fake Video Call App, where you can set Call from VIP peopel for your self");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Uses ACTION_VIEW on the store link, so the system picks the app that opens it.
	 */
	public void like_app() {		
		final String appPackageName = getPackageName();
		String link = "https://play.google.com/store/apps/details?id="
				+ appPackageName;
		Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(i2);
	}

	/**
	 * A mailto SENDTO intent with a fixed subject and empty body, shown through a chooser so the
	 * user picks the email client.
	 */
	public void Send_FeeBack() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", "feedback@studio.example", null));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Fake Phone Call (Example Studio)");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(intent, "Choose an Email client :"));
	}

	public void showtoast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
				.show();

	}

}
