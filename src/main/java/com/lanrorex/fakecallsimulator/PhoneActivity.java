/*
 * Shows a simulated incoming-call screen built from the stored call record: the caller's name,
 * number and picture, a ringtone, an optional vibration, and animated arrow hints beside the two
 * buttons. Dragging the accept button more than 150 px to the right stops the ringing, opens
 * KitKatActivity and closes this screen. Dragging the reject button 150 px to the left, or
 * pressing back twice within 2 s, declines the call instead. Declining posts a missed-call
 * notification, plays the default notification sound and closes the screen. Both drag listeners
 * share mediaPlayer and slide_move_count, so an outcome runs only once, and onDestroy releases the
 * player.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PhoneActivity  extends Activity{

	/**
	 * Created in onCreate from the record's ringtone URI. It can stay null, so every use checks
	 * for null first.
	 */
	MediaPlayer mediaPlayer;
	ImageView accept_btn, profile_img, reject_btn, accept_arrow_images, reject_arrow_images;
	TextView name, phone,call_status,call_time;
	Vibrator vibrator;
	RelativeLayout callend_ly;
	LinearLayout  llyout;
	ImageView end_btn;
	//Timer
	final int MSG_START_TIMER = 0;
	final int MSG_STOP_TIMER = 1;
	final int MSG_UPDATE_TIMER = 2;

	final int REFRESH_RATE = 100;
	/**
	 * Time in ms of the previous back press. It starts at 0, so the first press always shows the
	 * warning toast: 0 + 2000 is never above the current time.
	 */
	long back_pressed;
	/**
	 * Overwritten in onCreate by record entry 3, and read only by SetPageDesign.
	 */
	String theme_type = "kitkat";
	String audio = "";
	/**
	 * Built at field initialization with this activity as its context.
	 */
	MySQLiteHelper db = new MySQLiteHelper(this);
    /**
     * The value "not_select" means no picture was chosen; a failed load also resets the field to
     * it.
     */
    String image_path="not_select";
	/**
	 * vip_name and vip_images_path are parallel lists filled by Set_VIP_Call_Name.
	 */
	ArrayList<String> vip_name = new ArrayList<>();
	ArrayList<String> vip_images_path = new ArrayList<>();

	/**
	 * These placeholders are replaced in onCreate by the record and then used as the missed-call
	 * notification text.
	 */
	String user_name = "Sam";
	String user_phone = "+15550100000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_activity);

		callend_ly = findViewById(R.id.LinearLayout02);
		accept_btn =  findViewById(R.id.ImageView02);
		profile_img = findViewById(R.id.ImageView01);
		reject_btn =  findViewById(R.id.imageView1);
		accept_arrow_images =  findViewById(R.id.imageView3);
		reject_arrow_images =  findViewById(R.id.ImageView03);
		name = findViewById(R.id.textView1);
		phone = findViewById(R.id.TextView02);
		call_status = findViewById(R.id.TextView01);
		llyout = findViewById(R.id.linearLayout1);

		// Entries of the record used here: 1 name, 2 number, 3 theme, 4 ringtone URI, 6 vibration
		// flag, 7 picture path.
		List<String> user_data = db.getCurrentCallData();
		String uri_str = user_data.get(4);
		String vibration_mode = user_data.get(6);
        theme_type = user_data.get(3);
        image_path = user_data.get(7);
        // This must run before the picture check below, because the contains test reads the list
        // it fills.
        Set_VIP_Call_Name();

        try{
		// A value that matches a built-in name, e.g. "mom_logo", is resolved as a drawable. Any
		// other value is treated as a file path and decoded.
		if(!image_path.equalsIgnoreCase("not_select")){
            if (vip_images_path.contains("" + image_path)) {
                // Built-in VIP picture from drawable resources
                int imageId = getResourseId(this, image_path, "drawable", getPackageName());
                try {
                    profile_img.setImageResource(imageId);

                } catch (Exception e) {
                    Log.e("ImageLoadingError ", "" + e.getMessage());
					image_path="not_select";

                }

            } else {
				//Use Sdcard Path
                try {
					// BitmapFactory.decodeFile returns null for an undecodable file, which leaves
					// the view blank instead of throwing.
					profile_img.setImageBitmap(BitmapFactory.decodeFile(image_path));
                }catch (Exception e){
                   Log.e("ImageLoadingError ",""+e.getMessage());
					image_path="not_select";

				}

			}
		}

		}catch(OutOfMemoryError e){
			Log.e("Error image ",""+e.getMessage());


		}

		name.setText(user_data.get(1));
		phone.setText(user_data.get(2));

		// The "" + prefix turns a null entry into the text "null", so later string use cannot fail
		// on null.
		user_name = ""+user_data.get(1);
		user_phone = ""+user_data.get(2);
		// Start Ringing Part

		Uri mUri = Uri.parse(uri_str);
		// MediaPlayer.create returns null when the URI cannot be prepared (no ringtone set, or
		// not playable audio); the call then shows without ringing.
		mediaPlayer = MediaPlayer.create(this, mUri);
		if(mediaPlayer != null) mediaPlayer.start();

		//Phone vibrating
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// This vibrates for 1000 ms only when the call was saved with vibration on.
		if(vibration_mode.equalsIgnoreCase("on")){
			vibrator.vibrate(1000);
		}

		// Accept drag: the button follows the finger horizontally until it passes 150 px.
		accept_btn.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int eid = event.getAction();
				switch (eid)
				{
					case MotionEvent.ACTION_MOVE:
						// The cast requires the button's parent to be a RelativeLayout.
						RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams)accept_btn.getLayoutParams();
						int x = (int) event.getRawX();
						// The button trails the finger by 50 px. For example, a finger at raw x
						// 200 gives a left margin of 150.
						mParams.leftMargin = x-50;
						accept_btn.setLayoutParams(mParams);
						// More MOVE events keep arriving before finish takes effect. The
						// slide_move_count check keeps the stop and the launch from repeating.
						if(x>150 && slide_move_count == 0){
							reject_btn.setVisibility(View.INVISIBLE);
							callend_ly.setVisibility(View.VISIBLE);
							// Stop the ringing
							if(mediaPlayer != null){
								mediaPlayer.stop();
								mediaPlayer.reset();
							}
							slide_move_count++;
							Intent i = new Intent(getApplicationContext(),KitKatActivity.class);
							startActivity(i);
							finish();
						}

						break;
					case MotionEvent.ACTION_UP:

						break;

				}

				// Returning true consumes the gesture from ACTION_DOWN on, so the later MOVE
				// events keep reaching this listener.
				return true;
			}



		});

		reject_btn.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int eid = event.getAction();
				switch (eid)
				{
					case MotionEvent.ACTION_MOVE:
						RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams)reject_btn.getLayoutParams();
						// The reject button sits at the right edge, so the drag is measured leftwards
						// from there, and moving 150 px declines.
						int x = getResources().getDisplayMetrics().widthPixels - (int) event.getRawX();
						// For example, on a 1080 px wide screen a finger at raw x 880 gives x =
						// 200 and a right margin of 150, which passes the threshold below.
						mParams.rightMargin = x-50;
						reject_btn.setLayoutParams(mParams);
						// The accept side is hidden on every move past the threshold; only the
						// decline itself is guarded by the counter.
						if(x>150){
							accept_btn.setVisibility(View.INVISIBLE);
							accept_arrow_images.setVisibility(View.INVISIBLE);
							if(slide_move_count ==0){
								// The ringing stops if it still plays; the call is declined with the
								// missed-call notice either way.
								if(mediaPlayer != null && mediaPlayer.isPlaying()){
									mediaPlayer.stop();
									mediaPlayer.reset();
								}
								// finish() only requests the close, so the notification and sound
								// below still run within this event.
								finish();
								Send_Miscall_To_NotificationTray();
								slide_move_count++;

							}
						}

						break;
					case MotionEvent.ACTION_UP:

						break;

				}

				return true;
			}



		});ChangeAcceptImages();
		ChangeRejectImages();

		//keep on unlock mobile locking
		unlockScreen();



	}
	//*********************************************************************************************//
	private void unlockScreen() {
		final Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}
	//**********************************************************************************************//
	int slide_move_count=0;
	public void ChangeAcceptImages(){
		// The Handler is tied to the main looper. Each run reposts itself every 300 ms until the
		// screen is destroyed, cycling frames 0,1,2,3,0…
		final Handler handler = new Handler();
		int[] imageArray = new int[] { R.drawable.accept_bars, R.drawable.accept_bars1,R.drawable.accept_bars2,R.drawable.accept_bars3 };

		Runnable runnable = new Runnable() {
			int i = 0;

			@Override
			public void run() {
				accept_arrow_images.setImageResource(imageArray[i]);
				i++;
				if (i > imageArray.length - 1) {
					i = 0;
				}
				if(!isDestroyed()) handler.postDelayed(this, 300);
			}
		};
		// The first frame change comes 300 ms after the screen is built.
		handler.postDelayed(runnable, 300); // 300 ms delay


	}
	//**********************************************************************************************//
	public void ChangeRejectImages(){
		// This is the same view as reject_arrow_images, since both use R.id.ImageView03.
		final ImageView arrow = findViewById(R.id.ImageView03);
		final Handler handler = new Handler();
		final int[] imageArray = new int[] { R.drawable.decline_bar1, R.drawable.decline_bar2,R.drawable.decline_bar3,R.drawable.decline_bar4 };

		Runnable runnable = new Runnable() {
			int i = 0;

			@Override
			public void run() {
				arrow.setImageResource(imageArray[i]);
				i++;
				if (i > imageArray.length - 1) {
					i = 0;
				}
				if(!isDestroyed()) handler.postDelayed(this, 300);
			}
		};
		handler.postDelayed(runnable, 300); // 300 ms delay


	}
	//**********************************************************************************************//
	public void SetPageDesign() {
		if(theme_type.equalsIgnoreCase("lolipop")){



		}
		}
	//**********************************************************************************************//
	@Override
	protected void onDestroy() {
		// release frees the player even after an earlier stop/reset, and it runs on every exit
		// path.
		if(mediaPlayer != null) mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Runs the default back behavior directly, without the double-press rule below.
	 */
	public void onBackPressed2() {
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {


		// Example: a press at t = 10,000 ms stores 10,000. A second press at 11,500 passes, since
		// 12,000 > 11,500, and declines; a press at 12,500 only shows the toast again.
		if(back_pressed + 2000 > System.currentTimeMillis()){
			if(mediaPlayer != null && mediaPlayer.isPlaying()){
				mediaPlayer.stop();
				mediaPlayer.reset();
			}
			finish();
			Send_Miscall_To_NotificationTray();
			super.onBackPressed();
		}else{
			Toast.makeText(getBaseContext(), "Call will decline if you press again", Toast.LENGTH_SHORT).show();
		}
		// Updated after either branch, so each press opens a new 2 s window.
		back_pressed = System.currentTimeMillis();
	}
	//**********************************************************************************************//
	public void Set_VIP_Call_Name() {
		vip_name.add("Girl Friend");
		vip_name.add("Boy Friend");
		vip_name.add("Mom");
		vip_name.add("Dad");
		vip_name.add("Santa");
		vip_name.add("Fire Department");
		vip_name.add("Police Department");
		vip_name.add("Hospital");
		vip_name.add("School");
		vip_name.add("NASA");
		vip_name.add("Apple Company");
		vip_name.add("Micorsoft");
		vip_name.add("FIFI Footbal Federation");
		vip_name.add("Internation Cricket Council");
		vip_name.add("Internation Hockey Federation");
		vip_name.add("FC Barcelona");
		vip_name.add("FBI");
		vip_name.add("CIA");
		vip_name.add("ISI");
		vip_name.add("RAW");

		vip_images_path.add("girlfriend_logo");
		vip_images_path.add("boyfriend_logo");
		vip_images_path.add("mom_logo");
		vip_images_path.add("dad_logo");
		vip_images_path.add("santa_logo");
		vip_images_path.add("fire_department_logo");
		vip_images_path.add("polic_logo");
		vip_images_path.add("hospital_logo");
		vip_images_path.add("school_logo");
		vip_images_path.add("nasa_icon");
		vip_images_path.add("apple_logo");
		vip_images_path.add("microsoft_logo");
		vip_images_path.add("fifa_logo");
		vip_images_path.add("icc_logo");
		vip_images_path.add("hockey_logo");
		vip_images_path.add("fcb_logo");
		vip_images_path.add("fbi_logo");
		vip_images_path.add("cia_logo");
		vip_images_path.add("isi_logo");
		vip_images_path.add("raw_logo");



		}

    //**********************************************************************************************//
    public static Bitmap getRoundedRectBitmap(Bitmap oBitmap, int pixels) {
        Bitmap presetFinalBitmap;
        int wid = oBitmap.getWidth();
        int hgt = oBitmap.getHeight();
		if (wid == pixels && hgt == pixels){

			presetFinalBitmap = oBitmap;
		}else {
			presetFinalBitmap = Bitmap.createScaledBitmap(oBitmap, pixels, pixels, false);
		}
		//  codement for rounded image
		Bitmap output = Bitmap.createBitmap(presetFinalBitmap.getWidth(),
				presetFinalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, presetFinalBitmap.getWidth(), presetFinalBitmap.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
        paint.setDither(true);
		// Clears the new canvas to fully transparent, so everything outside the circle stays
		// clear.
		canvas.drawARGB(0, 0, 0, 0);
		// This color serves only as the mask: SRC_IN takes the color from the image and keeps only
		// the circle's coverage.
		paint.setColor(Color.parseColor("#BAB399"));
		canvas.drawCircle(presetFinalBitmap.getWidth() / 2+0.7f, presetFinalBitmap.getHeight() / 2+0.7f,
				presetFinalBitmap.getWidth() / 2+0.1f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(presetFinalBitmap, rect, rect, paint);

		return output;
	}
	// *********************************************************************************************//
	public static int getResourseId(Context context, final String pVariableName, final String pResourcename,
	                                final String pPackageName) throws RuntimeException {
		try {
			return context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
		} catch (Exception e) {
			throw new RuntimeException("Error getting Resource ID.", e);
		}
	}
	//**********************************************************************************************//
	public void Send_Miscall_To_NotificationTray(){
		// With the fixed id 0, each new notification replaces the previous one instead of
		// stacking. This includes the SMS notification from SaveSMSActivity, which also uses id 0.
		int NOTIFICATION_ID = 0;
		NotificationManager nManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// Tapping the notification views the call-log content URI; setAutoCancel removes the
		// notification on that tap.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://call_log/calls"));
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
		.setContentTitle("Missed Call!")
		.setContentText(user_name+" , " + user_phone)
		.setSmallIcon(R.drawable.missed_call_icon)
		.setContentIntent(pIntent)
		.setAutoCancel(true)
		.build();
		nManager.notify(NOTIFICATION_ID, notification);
		// The sound method also finishes the screen, so this is the last step of a decline.
		PlayNotificationSound();

		}
		//*********************************************************************************************//
		public void PlayNotificationSound(){
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This finish() runs even when the sound failed and the exception was caught above.
		finish();
	}
		//*********************************************************************************************//
		public void ShowToast(String message){
	        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

		}


	}
