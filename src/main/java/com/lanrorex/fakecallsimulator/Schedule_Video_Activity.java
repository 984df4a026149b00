/*
 * Schedules a simulated incoming video call: the user picks one of five caller videos, a delay and
 * a contact, then Start arms an alarm that opens Accept_Reject_Video_CallActivity and runs an
 * on-screen countdown. The delay handlers write schedule_call_time_in_sec, which StartAlarm and
 * Start_Count_Down both read. Set_Selected_Video writes video_number, which is saved to the
 * database and drives the countdown text. Picker results come back through onActivityResult, which
 * uses chooseType (set by the click handler that launched the picker) to decide how to read them.
 * On creation the screen restores the last saved name, number and image from MySQLiteHelper and
 * resets ringtone, vibration, audio and theme in the shared SingletonClass.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Schedule_Video_Activity extends Activity{
	
	ImageView profileIV,contactIV,image1,image2,image3,image4,image5;
	EditText nameET,contactET;
	RelativeLayout scheduleL,startL,nowL,sec10L,sec30L,min1L,min5L,min10L,min15L,min20L,min30L,clockL,countdownL;
	TextView countdownTV,callstatusTV,boyTV,girlTV1,girlTV2,girlTV3,girlTV4;
	
	/**
	 * Singleton holder that this screen writes the ringtone, vibration, audio path, theme and
	 * caller image path into.
	 */
	SingletonClass obj=SingletonClass.getInstance();
	/**
	 * These are overwritten by the time picker and by Set_CurrentDate before they are read.
	 */
	int current_hour=13,current_minute=32,current_second=33;
	CountDownTimer Count;
	 /**
	  * Built while the activity is being constructed, with the activity as its context.
	  * LastTimeUserRecord and StartAlarm use it.
	  */
	 MySQLiteHelper db =new MySQLiteHelper(this);
	 /**
	  * "not_select" is the marker for no caller image. It is compared case-insensitively when the
	  * screen is restored.
	  */
	 String image_path="not_select";
	 boolean profile_btn_click=true;
	  protected String press_value="nothing";
	  List<String> name_array,phone_array;
	  boolean call_time_set=false;
	  String slected_tone="default";
	  String vibration_mode="on";
	  boolean vibrationg_mode=true;
	  /**
	   * Decides which branch of onActivityResult handles the next result. Click handlers set it to
	   * "select_contact" or "select_image", and the tone branch looks for "select_tone".
	   */
	  String chooseType="not_selected";
	  private int RESULT_LOAD_IMAGE;
	  protected AlarmManager alarmManager;
	  protected PendingIntent pendingIntent;
	  protected String user_phone;
	  /**
	   * Delay in seconds before the call. The default of 2 matches the "now" button.
	   */
	  int schedule_call_time_in_sec=2;
	  int count=0;
	  /**
	   * Chosen caller video, from 1 to 5.
	   */
	  int video_number=1;
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.schedule__video_activity);
	        // Ads are initialised before any request, and a banner request is sent right away.
	        MobileAds.initialize(this, getString(R.string.app_id));
	        AdView adView = findViewById(R.id.adView);
	        final AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	    	
	        final InterstitialAd mInterstitialAd=new InterstitialAd(this);
	    	mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
	        mInterstitialAd.loadAd(new AdRequest.Builder().build());
	        
	        // Shows the interstitial as soon as it finishes loading, so it appears over this
	        // screen without any user action.
	        mInterstitialAd.setAdListener(new AdListener() {       
  	      	  @Override
  	      	  public void onAdLoaded() {
  	      		  if(mInterstitialAd.isLoaded())
  	      		  {
  	      			  mInterstitialAd.show();
  	      		  }
  	      	  }  
  	      	  	@Override
  	        	  public void onAdClosed() {
  	        	   // Code to be executed when the interstitial ad is closed.
  	        	 }   
  	      	});
	       
	        image1= findViewById(R.id.ImageView10);
	        image2= findViewById(R.id.ImageView08);
	        image3= findViewById(R.id.ImageView09);
	        image4= findViewById(R.id.ImageView03);
	        image5= findViewById(R.id.ImageView11);
	        
	        boyTV= findViewById(R.id.TextView01);
	        girlTV1= findViewById(R.id.TextView08);
	        girlTV2= findViewById(R.id.TextView02);
	        girlTV3= findViewById(R.id.TextView07);
	        girlTV4= findViewById(R.id.TextView11);
	        
	        
	       // Must run after image1–image5 are looked up, because it sets their bitmaps.
	       Set_Video_Call_Round_Images();
	      
	        
	        profileIV=findViewById(R.id.ImageView02);
	        contactIV=findViewById(R.id.ImageView01);

	        scheduleL=findViewById(R.id.RelativeLayout15);
	        startL=findViewById(R.id.RelativeLayout16);
	        countdownL=findViewById(R.id.count_down_layout);
	        // A resource id of 0 removes the background, so the countdown frame stays empty until
	        // the first tick.
	        countdownL.setBackgroundResource(0);
	        
	        nowL=findViewById(R.id.RelativeLayout27);
	        sec10L=findViewById(R.id.RelativeLayout19);
	        sec30L=findViewById(R.id.RelativeLayout23);
	        min1L=findViewById(R.id.RelativeLayout17);
	        min5L=findViewById(R.id.RelativeLayout24);
	        min10L=findViewById(R.id.RelativeLayout37);
	        min15L=findViewById(R.id.RelativeLayout36);
	        min20L=findViewById(R.id.RelativeLayout32);
	        min30L=findViewById(R.id.RelativeLayout39);
	        clockL=findViewById(R.id.RelativeLayout31);
	        
	        countdownTV=findViewById(R.id.textView6);
	        callstatusTV=findViewById(R.id.textView7);
	        callstatusTV.setText("");
	        countdownTV.setText("");
	        
	        Typeface font=Typeface.createFromAsset( getAssets(), "sentence_font_style1.ttf" );
	        countdownTV.setTypeface(font);
	        callstatusTV.setTypeface(font);
	        
	        nameET=findViewById(R.id.editText1);
	        contactET=findViewById(R.id.editText2);
	        
	        name_array=new ArrayList<String>();  
		     phone_array=new ArrayList<String>();  
		     
		     // The string form of a null Uri is "null", so with no default ringtone the singleton
		     // stores that text.
		     Uri ur = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
	 	  obj.Set_Ringing(""+ur);
			// These singleton values are reset every time the screen opens, so settings from
			// earlier screens do not carry over.
			obj.Set_VibrationMode("off");
			obj.SetAudio_path("no_audio");
		     
		  
			obj.SetThemType("lolipop");
			
			
			// Both the profile image and the contact icon open the phone-number picker. The result
			// is read in the "select_contact" branch, which does not check request code 1.
			profileIV.setOnClickListener(new OnClickListener() {
		          
		            @Override
		            public void onClick(View v) {
		            	profile_btn_click=false;
		            	chooseType="select_contact";
		            	Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
		                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		                startActivityForResult(contactPickerIntent, 1);

		            }
		        });
			contactIV.setOnClickListener(new OnClickListener() {
		          
		            @Override
		            public void onClick(View v) {
		            	profile_btn_click=false;
		            	chooseType="select_contact";
		            	Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
		                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		                startActivityForResult(contactPickerIntent, 1);

		            }
		        });
			
			startL.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	// StartAlarm runs first, so the alarm and the database row are written before
	            	// the countdown starts. Both use the same schedule_call_time_in_sec, so the
	            	// countdown ends at about the moment the alarm fires.
	            	StartAlarm();
	            	Start_Count_Down();
	            }
	        });
	       
			nowL.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("now");
	            	// A delay of 2 seconds rather than 0 still goes through the normal alarm path.
	            	schedule_call_time_in_sec=2;
	            }
	        });
			sec10L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("sec10");
	            	schedule_call_time_in_sec=10;
	            }
	        });
			sec30L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("sec30");
	            	schedule_call_time_in_sec=30;
	            }
	        });
			min1L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("min1");
	            	schedule_call_time_in_sec=60;
	            }
	        });
			
			min5L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("min5");
	            	schedule_call_time_in_sec=60*5;
	            }
	        });
			min10L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("min10");
	            	schedule_call_time_in_sec=60*10;
	            }
	        });
			min15L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("min15");
	            	schedule_call_time_in_sec=60*15;
	            }
	        });
			min20L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("min20");
	            	schedule_call_time_in_sec=60*20;
	            }
	        });
			min30L.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("min30");
	            	schedule_call_time_in_sec=60*30;
	            }
	        });
			clockL.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	ChangeScheduleTimeLayoutColor("clock");
	            	 // The time is captured when the button is tapped and is final so the picker
	            	 // listener can compare against it. If the dialog stays open, the delay is
	            	 // still measured from this moment.
	            	 Calendar mcurrentTime = Calendar.getInstance();
	    	         final int system_hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
	    	         final int system_minute = mcurrentTime.get(Calendar.MINUTE);
	    	        
	    	         TimePickerDialog mTimePicker = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {

	    	             @Override
	    	             public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
	    	             
	    	            	 current_hour=selectedHour;
	    	            	 current_minute=selectedMinute;
	    	            	 Date dt = new Date();
	    	            	 // Subtracting the current second lands the call about 3 seconds past
	    	            	 // the chosen minute. At 13:50:20 this gives 3−20 = −17.
	    	            	 current_second=3-dt.getSeconds();
	    	            	 int new_hour=0;
	    	            	 int new_minute=0;
	    	            	 
	    	            	 // A later hour gives a positive hour difference. A negative minute
	    	            	 // difference is fine, because the total is summed in seconds.
	    	            	 if(current_hour>system_hour)
	    	            	 {
	    	            		 new_hour=current_hour-system_hour;
	    	            		 new_minute=current_minute-system_minute;
	    	            		 }else if(current_hour==system_hour && current_minute>=system_minute)
	    	            	 {
	    	            		 new_minute=current_minute-system_minute;
	    	            		 }else
	    	            	 {
	    	            		 // A time earlier today rings at that time tomorrow.
	    	            		 new_hour=current_hour-system_hour+24;
	    	            		 new_minute=current_minute-system_minute;
	    	            		 }
	    	            	 // At 13:50:20 choosing 14:05 gives 1·3600 + (−45)·60 − 17 = 883 s,
	    	            	 // which is 14:05:03. Choosing 09:00 gives 20·3600 − 50·60 − 17 =
	    	            	 // 68983 s, which is 09:00:03 the next day.
	    	            	 schedule_call_time_in_sec=new_hour*3600+new_minute*60+current_second;
	    	            	          	 }
	    	         }, system_hour, system_minute, true);
	    	         mTimePicker.setTitle("Select Time");
	    	         mTimePicker.show();
	            	
	            }
	        });
			
			// Needs nameET, contactET and profileIV, so it must stay after those lookups.
			LastTimeUserRecord();
			
			
			image1.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	// Numbers 1–5 match the label order used in Set_Selected_Video and in
	            	// the countdown text.
	            	Show_and_Choose_Video_Dialog(1);
	            }
	        });
			image2.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	 Show_and_Choose_Video_Dialog(2);
	            }
	        });
			image3.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	Show_and_Choose_Video_Dialog(3);
	            }
	        });
			image4.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	Show_and_Choose_Video_Dialog(4);
	            }
	        });
			image5.setOnClickListener(new OnClickListener() {
			    
	            @Override
	            public void onClick(View v) {
	            	Show_and_Choose_Video_Dialog(5);
	            }
	        });
			
	    }
	    
	    /**
	     * The video_number parameter shadows the field. The field changes only when "set" is
	     * tapped, through Set_Selected_Video. Cancel keeps the previous choice.
	     */
	    public void Show_and_Choose_Video_Dialog(final int video_number)
		{
			// The parameter value is captured by the listeners below, so each dialog acts on the
			// video that was tapped.
			final Dialog dialog =new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      		 dialog.setContentView(R.layout.dialog_show_and_set_video_for_call);
      		 dialog.setCancelable(true);
	           
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        TextView set=dialog.findViewById(R.id.textView1);
        TextView cancel=dialog.findViewById(R.id.TextView01);
        TextView video_title=dialog.findViewById(R.id.textView5);
        TextView watch_video =dialog.findViewById(R.id.TextView02);
        // The button is hidden, so its listener runs only if something makes it visible again.
        watch_video.setVisibility(View.GONE);
        watch_video.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	Intent i=new Intent(v.getContext(), PlayVideoActivity.class);
	            	// The number is passed as a String extra under "video_number".
	            	i.putExtra("video_number", ""+video_number);
	            	startActivity(i);
	            	dialog.dismiss();
	            }
	        });
       
       
       set.setOnClickListener(new OnClickListener() {
           
            @Override
            public void onClick(View v) {
            	Set_Selected_Video(video_number);
            	
            	dialog.dismiss();
            }
        });
       
       cancel.setOnClickListener(new OnClickListener() {
           
            @Override
            public void onClick(View v) {
            	
            	
            	dialog.dismiss();
            }
        });
       
       dialog.show();
		}
	    
	    public void Set_Selected_Video(int video_number)
	    {
	    	this.video_number=video_number;
	    	// All five labels go back to black first, so only one label is highlighted at a time.
	    	boyTV.setTextColor(Color.parseColor("#000000"));
	    	girlTV1.setTextColor(Color.parseColor("#000000"));
	    	girlTV2.setTextColor(Color.parseColor("#000000"));
	    	girlTV3.setTextColor(Color.parseColor("#000000"));
	    	girlTV4.setTextColor(Color.parseColor("#000000"));
	    	   	
	    	// A number outside 1–5 is still stored and still shows the toast, but no label is
	    	// highlighted.
	    	if(video_number==1)
	    	{
	    		boyTV.setTextColor(Color.parseColor("#0CA621"));
	    	}else if(video_number==2)
	    	{
	    		girlTV1.setTextColor(Color.parseColor("#0CA621"));
	    	}
	    	else if(video_number==3)
	    	{
	    		girlTV2.setTextColor(Color.parseColor("#0CA621"));
	    	}
	    	else if(video_number==4)
	    	{
	    		girlTV3.setTextColor(Color.parseColor("#0CA621"));
	    	}
	    	else if(video_number==5)
	    	{
	    		girlTV4.setTextColor(Color.parseColor("#0CA621"));
	    	}
	    	
	    	showtoast("Video selected for call successfuly");
	    }
	    public void Set_Video_Call_Round_Images()
	    {
	    	// All five thumbnails are decoded from the same drawable resource.
	    	Bitmap bm1 =BitmapFactory.decodeResource(getResources(),R.drawable.girl5);
        	Bitmap bm2 =BitmapFactory.decodeResource(getResources(),R.drawable.girl5);
        	Bitmap bm3 =BitmapFactory.decodeResource(getResources(),R.drawable.girl5);
        	Bitmap bm4 =BitmapFactory.decodeResource(getResources(),R.drawable.girl5);
        	Bitmap bm5 =BitmapFactory.decodeResource(getResources(),R.drawable.girl5);
	       	    
        	// Each bitmap is cropped to a 100×100 circle.
        	image1.setImageBitmap(getRoundedRectBitmap(bm1,100));
		     image2.setImageBitmap(getRoundedRectBitmap(bm2,100));
		     image3.setImageBitmap(getRoundedRectBitmap(bm3,100));
		     image4.setImageBitmap(getRoundedRectBitmap(bm4,100));
		     image5.setImageBitmap(getRoundedRectBitmap(bm5,100));
	    }
	    public void Start_Count_Down()
	    {
	    	// The largest delay the picker can produce is just under 24 h, which is about
	    	// 86,400,000 ms and fits in an int.
	    	int time=schedule_call_time_in_sec*1000;
	    	
	    	 // Cancelling first stops two timers from writing to the same views when Start is
	    	 // tapped again.
	    	 if (Count != null)
	         {
	             Count.cancel();
	         }
	    	Count=new CountDownTimer(time,1000) {

	    	     public void onTick(long millisUntilFinished) {
	    	    	 // Integer division drops the leftover milliseconds. For example, 9,999 ms
	    	    	 // becomes 9 and shows as "00:00:09".
	    	    	 String time_val=Get_Time_From_Seconds(millisUntilFinished/1000);
	    	    	 countdownTV.setText(""+time_val);
	    	    	 // This is the fallback text. Video numbers 1–5 replace it with a
	    	    	 // caller-specific line.
	    	    	 callstatusTV.setText("Getting Call After: ");
	    	    	 
	    	    	 
	    	    	 if(video_number==1)
	    	    	 {
	    	    		 callstatusTV.setText("Emma will call you after: ");
	    	    	 }
	    	    	 else if(video_number==2)
	    	    	 {
	    	    		 callstatusTV.setText("Sophia will call you after: ");
	    	    	 }
	    	    	 else if(video_number==3)
	    	    	 {
	    	    		 callstatusTV.setText("Susan will call you after: ");
	    	    	 }
	    	    	 else if(video_number==4)
	    	    	 {
	    	    		 callstatusTV.setText("Isabella will call you after: ");
	    	    	 }
	    	    	 else if(video_number==5)
	    	    	 {
	    	    		 callstatusTV.setText("Emily will call you after: ");
	    	    	 }
	    	    	 
	    	    	 // The frame is set on every tick and cleared only in onFinish.
	    	    	 countdownL.setBackgroundResource(R.drawable.round_green_corner_empty_background);
	    	     }

	    	     public void onFinish() {
	    	      	countdownTV.setText("");
	    	      	callstatusTV.setText("");
	    	      	countdownL.setBackgroundResource(0);
	    	     }

	    	  }.start();
	    }
	    
	    public void LastTimeUserRecord()
	    {
	    	
 		 try
 		 {
 			 
 			// The returned list is read by position: index 1 is the name, 2 the phone number and 7
 			// the image path. A shorter list throws, and the outer catch handles it.
 			List<String> user_data=db.getCurrentCallData();
 			// When the screen is opened from history, the record under the stored key is loaded
 			// instead. The flag is then cleared so the next plain open gets the latest record
 			// again.
 			if(obj.Check_Activity_Called_From_History_Screen())
 			{
 				user_data=db.getCurrentCallData(obj.Get_FetchRecord_Key());
 				obj.Set_Activity_Called_From_History_Screen(false);
 			}
 			
 			 image_path=user_data.get(7);
 			 nameET.setText(user_data.get(1));
 			 contactET.setText(user_data.get(2));
 			 if(!image_path.equalsIgnoreCase("not_select"))
 			 {
 				 try
 				 {
 					 try
 					 {
 						// A VIP entry stores a drawable name, anything else is a file path.
 						// decodeFile returns null for an unreadable file. getRoundedRectBitmap
 						// then throws, and the path is reset here.
 						int imageId=getResourseId(this, image_path, "drawable", getPackageName());
 						Bitmap b=getRoundedRectBitmap(imageId!=0 ? BitmapFactory.decodeResource(getResources(), imageId) : BitmapFactory.decodeFile(image_path), 100);
 	 					 profileIV.setImageBitmap(b);
 					 }catch(Exception o){
 						 Log.e("ImageLoadingError ",""+o.getMessage());
 	 					 image_path="not_select";
 					 }
 				 }catch(OutOfMemoryError o)
 				 {
 					Log.e("Error image ",""+o.getMessage());
	 				 }
 				
 			 }
 			
 		 }
 		 catch(Exception e)
 		 {
 			 // Any database or list failure falls back to no image and a default number in the
 			 // contact field.
 			 Log.e("Error loading data base ",""+e.getMessage());
 			 image_path="not_select";
			contactET.setText("+15555550100");
 		 }   
 		
 		  
	    }
   
	    public void StartAlarm() 
	    {
            Calendar cal = Calendar.getInstance();
            // The ring time is the current wall-clock time plus the chosen delay.
            cal.add(Calendar.SECOND, schedule_call_time_in_sec);
            
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // This is the time the call was scheduled, not the time it will ring.
            String current_DateTime = sdf.format(new Date());
            user_phone=contactET.getText().toString();
            // The value is passed even when it is the "not_select" marker.
            obj.SetImagePath(""+this.image_path);
            
            try
	   	     {
            	 db.DeleteVideoCallRecordHistory();
    	     db.AddVideoCallData(current_DateTime,""+video_number);
	   	     }catch(SQLiteConstraintException o)
	   	     {
	   	    	 Log.e("CALL-DATE insertion ",""+o.getMessage());
	   	     }
            
            press_value="call";
            Intent intent = new Intent(this, Accept_Reject_Video_CallActivity.class);
            // Because the request code is fixed and FLAG_CANCEL_CURRENT is used, each Start
            // cancels the previous pending intent. Only the latest schedule can open the call
            // screen.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
          
            // RTC_WAKEUP counts wall-clock time and wakes the device. On newer Android releases
            // set() is inexact, so the call may arrive somewhat later than asked.
            am.set(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(),pendingIntent); 
  	}
    
    /**
     * Formats a count of seconds as HH:mm:ss by treating it as an offset from the epoch. UTC is
     * used so the local time-zone offset does not shift the hours. For example, 125 gives
     * "00:02:05", and values of a day or more wrap around, so 90000 gives "01:00:00".
     */
    public String Get_Time_From_Seconds(long seconds)
    {
    	 TimeZone tz = TimeZone.getTimeZone("UTC"); 
         SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss"); 
         df.setTimeZone(tz);
         String time = df.format(new Date(seconds*1000L));
        
         return time;
    }
    
   //**************** Schedule Starting
    
    public void ChangeScheduleTimeLayoutColor(String type)
    {
    	// Every circle is reset before one is highlighted. An unknown type leaves all ten
    	// unhighlighted.
    	nowL.setBackgroundResource(R.drawable.circle_shape);
    	sec10L.setBackgroundResource(R.drawable.circle_shape);
    	sec30L.setBackgroundResource(R.drawable.circle_shape);
    	min1L.setBackgroundResource(R.drawable.circle_shape);
    	min5L.setBackgroundResource(R.drawable.circle_shape);
    	min10L.setBackgroundResource(R.drawable.circle_shape);
    	min15L.setBackgroundResource(R.drawable.circle_shape);
    	min20L.setBackgroundResource(R.drawable.circle_shape);
    	min30L.setBackgroundResource(R.drawable.circle_shape);
    	clockL.setBackgroundResource(R.drawable.circle_shape);
    	 
    	switch (type)
    	{
	    	case "now":
	    		nowL.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    	
	    	case "sec10":
	    		sec10L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    		
	    	case "sec30":
	    		sec30L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    		
	    	case "min1":
	    		min1L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    		
	    	case "min5":
	    		min5L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    		
	    	case "min10":
	    		min10L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    		
	    	case "min15":
	    		min15L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    		
	    	case "min20":
	    		min20L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    
	    	case "min30":
	    		min30L.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
	    		
	    	case "clock":
	    		clockL.setBackgroundResource(R.drawable.circle_shape_green_color);
	    		break;
    		}
    	  	 
    	
    }
   
    
    //*****************Finish
    
    public void Set_CurrentDate()
    {
    	// Adds the delay to the current clock time and carries overflow into minutes and hours,
    	// wrapping at midnight. For example, 23:59:50 plus 30 s gives second 80, which becomes 20
    	// and bumps the minute to 60, which becomes 0 and bumps the hour to 24, which becomes 0.
    	// The result is 00:00:20.
    	call_time_set=true;
    	Time dtNow=new Time();
    	dtNow.setToNow();
    	current_hour=dtNow.hour;
    	current_minute=dtNow.minute;
    	
    	current_second=dtNow.second+schedule_call_time_in_sec;
    	// Each pass removes one minute's worth of seconds, so a 600 s delay loops about ten times.
    	while(current_second>=60)
    	{
    		current_second=current_second-60;
    		current_minute++;
    		while(current_minute>=60)
    		{
    			current_minute=current_minute-60;
    			current_hour++;
    			
    			if(current_hour==24)
    			{
    				current_hour=0;
    			}
    		}
    	}
    	
    }
   
    public void Get_RingingTone()
    {
    	
    	    // Opens the system tone picker for alarm-type sounds with no tone preselected. The
    	    // result arrives with request code 5.
    	    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
	       intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_ALARM);
	       intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
	       intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
	       startActivityForResult(intent, 5);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
 	   super.onActivityResult(requestCode, resultCode, data);
 	 
 	   
 	   // Results are routed by chooseType, not by requestCode, so the type set when the picker was
 	   // launched decides the branch.
 	   if(chooseType.equalsIgnoreCase("select_tone"))
 	   {
   			 Uri uri = data.getParcelableExtra( RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
   			 Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
   			String lastSelectedRingName = ringtone.getTitle(this);
   			// Only a non-null pick replaces the stored tone.
   			if (uri != null) 
   			{
   				slected_tone=uri.toString();
   				obj.Set_Ringing(slected_tone);
   			} 
   		   
 	}
 	   if(chooseType.equalsIgnoreCase("select_image")){
 		  
 	      // Runs only on RESULT_OK with data, so a cancelled gallery pick changes nothing.
 	      if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
 	        
 	       	Uri selectedImage = data.getData();
 	        // The MediaStore DATA column gives a file path, which is stored so LastTimeUserRecord
 	        // can later decode it with decodeFile.
 	        String[] filePathColumn = { MediaStore.Images.Media.DATA };

 	        Cursor cursor = getContentResolver().query(selectedImage,
 	                filePathColumn, null, null, null);
 	        if (cursor == null) return;
 	        cursor.moveToFirst();

 	        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
 	        String picturePath = cursor.getString(columnIndex);
 	        cursor.close();
 	       	// A picture without a readable file keeps the current one.
 	       	Bitmap picture=BitmapFactory.decodeFile(picturePath);
 	       	if (picture == null) return;
 	       	image_path=picturePath;
 	       	
 	       	Bitmap b=getRoundedRectBitmap(picture, 100);
		   	profileIV.setImageBitmap(b);
 	       	
 	       	obj.SetImagePath(image_path);
 	      }

 	   }
 	   
 	
 	   // A cancelled contact pick returns null data and is skipped.
 	   if(chooseType.equalsIgnoreCase("select_contact") && data != null)
 	   {
            Uri uri = data.getData();

            String[] projection = new String[] {
                   ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                   ContactsContract.CommonDataKinds.Phone.NUMBER
            };

            Cursor c =getContentResolver().query(uri, projection, null, null, null );
            int nameIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            // Every returned row overwrites the fields, so the last row's name and number are
            // kept.
            c.moveToFirst();
            do {
               String name = c.getString(nameIdx);
               String number = c.getString(numberIdx);
               nameET.setText(""+name);
               user_phone=number;
               contactET.setText(""+user_phone);
            }
            while (c.moveToNext());
            c.close();
 	   }
 	  
    }
    
    
    //************** Set Values
    
    public void SetProfileImg()
    {
    	// Offers four ways to set the caller: gallery image, VIP number screen, contact picker or
    	// removing the image.
    	final Dialog dialog =new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      		 dialog.setContentView(R.layout.vip_number_layout);
      		 dialog.setCancelable(true);
	           
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        TextView gallery=dialog.findViewById(R.id.textView4);
        TextView vip=dialog.findViewById(R.id.TextView01);
        TextView contact=dialog.findViewById(R.id.TextView02);
        TextView remove=dialog.findViewById(R.id.TextView03);
        
        gallery.setOnClickListener(new OnClickListener() {
            
             @Override
             public void onClick(View v) {
             	chooseType="select_image";
              Intent i = new Intent(
                      Intent.ACTION_PICK,
                      MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
              // The gallery result comes back in the "select_image" branch of onActivityResult.
              startActivityForResult(i, RESULT_LOAD_IMAGE);
             	
             	dialog.dismiss();
             }
         });
        
        vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i=new Intent(v.getContext(), Select_VIP_PhoneNumber_Activity.class);
            	startActivity(i);
            	dialog.dismiss();
            }
        });
        contact.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		profile_btn_click=false;
            	chooseType="select_contact";
            	Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, 1);
            	
            	dialog.dismiss();
            }
        });
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The image is cleared in three ways before the gray placeholder is set, so no
            	// earlier bitmap shows through.
            	profileIV.setImageResource(0);
            	profileIV.setBackgroundDrawable(null);
            	profileIV.setImageBitmap(null);
            	profileIV.setBackgroundResource(R.drawable.profile_icon_gray_color);
            	// The marker is reset in both the singleton and the field, so the next StartAlarm
            	// passes "not_select".
            	obj.SetImagePath("not_select");
            	image_path="not_select";
            	dialog.dismiss();
            }
        });
       
        
       dialog.show();
    }
    
    /**
     * Scales the bitmap to a square of the given size (non-square images are stretched), paints a
     * filled circle, then draws the image with SRC_IN so only pixels inside the circle remain. For
     * size 100 the center is at 50.7 and the radius is 50.1. A null bitmap throws at getWidth.
     */
    public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int pixels) {
        Bitmap result = null;
        Bitmap finalBitmap;

         
        if (bitmap.getWidth() != pixels || bitmap.getHeight() != pixels)
        {
            finalBitmap = Bitmap.createScaledBitmap(bitmap, pixels, pixels,
                    false);
        } 
        else 
        {
             finalBitmap = bitmap;
        }
        
        result = Bitmap.createBitmap(finalBitmap.getWidth(),
                finalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, finalBitmap.getWidth(),
                finalBitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Starts from a fully transparent canvas, so everything outside the circle stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));

        canvas.drawCircle(finalBitmap.getWidth() / 2+0.7f,finalBitmap.getHeight()/2+0.7f,
                finalBitmap.getWidth()/2+0.1f, paint);

        // SRC_IN keeps the source image only where the circle already has pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(finalBitmap, rect, rect, paint);

        return result;
    }
    
    
      /**
       * getIdentifier returns 0 when no resource of that name and type exists. Any exception
       * during lookup is rethrown as a RuntimeException.
       */
      public static int getResourseId(Context context, String pVariableName, String pResourcename, String pPackageName) throws RuntimeException
      {
          try {
              return context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
          } catch (Exception e) {
              throw new RuntimeException("Error getting Resource ID.", e);
          }
      } 
      
      
      public void Open_Message_Activity(View v)
      {
      	// Each navigation method starts the other screen and finishes this one, so pressing back
      	// does not return here.
      	Intent i=new Intent(v.getContext(), ScheduleMessageActivity.class);
    		startActivity(i);
    		finish();
      }
      
      public void Open_Call_Activity(View v)
      {
    	  Intent i=new Intent(v.getContext(), MainScreenScheduleCallActivity.class);
    		startActivity(i);
    		finish();
      }
    
      public void Open_Video_Activity(View v)
      {
      	
      }
      public void Open_History_Activity(View v)
      {
    	  Intent i=new Intent(v.getContext(), History_Activity.class);
    		startActivity(i);
    		finish();
      }
      
      
      @Override
      protected void onDestroy()
      {
    	  // The countdown only writes to this screen's views, so it ends with the screen.
    	  if (Count != null)
    	  {
    		  Count.cancel();
    	  }
    	  super.onDestroy();
      }
      
      public void showtoast(String message)
  	{
  		// The application context is used so the toast does not keep a reference to this activity.
  		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
  	
  	}
    
}
