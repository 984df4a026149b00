/*
 * Screen where the user sets up a scheduled fake call: the caller's name, number and photo, a
 * ringtone, an optional voice recording and a delay before the call rings. The chosen ringtone,
 * voice path, theme, photo path and pending alarm are kept in the shared SingletonClass object, so
 * later screens read what this one writes. Pressing start saves the call as a database row, arms
 * an AlarmManager alarm that opens PhoneActivity, and runs an on-screen countdown of the same
 * length. Pickers for contact, image and tone all report back through onActivityResult, which
 * chooses the branch to run from chooseType. Other screens reach the running instance through
 * instance() to push a voice file or a VIP caller into the form.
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
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Most form state lives in plain fields shared between click listeners and onActivityResult. The
 * settings that must outlive the screen are written to obj instead.
 */
public class MainScreenScheduleCallActivity extends Activity {

	
/**
 * Set in onStart, so it points at the most recently started instance and stays null until the
 * first onStart. onDestroy clears it when that instance finishes.
 */
private static MainScreenScheduleCallActivity current_instance;
	
	/**
	 * alarmTV shows the chosen ringtone title, and voiceTV shows the chosen voice file name.
	 */
	TextView alarmTV, voiceTV;
	

	 ImageView  contactIV, profileIV;
	 EditText nameET,contactET;
	 RelativeLayout alarmL, voiceL;
	 
	 /**
	  * One layout per delay choice. ChangeScheduleTimeLayoutColor highlights the selected one.
	  */
	 RelativeLayout
	  scheduleL,
	  startL,countdownL,
	  nowL, sec10L, sec30L, min1L,min5L, min10L,min15L, min20L, min30L,clockL;
	 
	 
	 TextView countdownTV, callstatusTV;
	 /**
	  * Shared state read elsewhere: ringing URI, audio path, vibration mode, theme, image path and
	  * the scheduled PendingIntent.
	  */
	 SingletonClass obj=SingletonClass.getInstance();
	 
	    /**
	     * Placeholder values. The time picker and Set_CurrentDate overwrite them before they are
	     * used.
	     */
	    int current_hour=13;
		int current_minute=32;
		int current_second=33;
	    MySQLiteHelper db = new MySQLiteHelper(this);
	    /**
	     * Either a file path, a drawable resource name (VIP callers), or the sentinel "not_select"
	     * meaning no photo.
	     */
	    String image_path="not_select";
	    
	    boolean profile_btn_click=true;
	    
	    protected AlarmManager alarmManager;
	    protected  PendingIntent pendingIntent;
	    protected String user_phone;
	    
	    protected String press_value="nothing"; 
	    boolean call_time_set=false;
	    
	    String slected_tone="default";
	    
	    String vibration_mode="on";
	    boolean vibrationg_mode=true;
	    
	    
	    /**
	     * Set just before a picker is launched. onActivityResult reads it to decide which result
	     * handler runs: "select_tone", "select_image" or "select_contact".
	     */
	    String chooseType="not_selected";
	    
	    
	    /**
	     * Seconds from pressing start until the call. The delay buttons set it directly and the
	     * clock picker computes it. StartAlarm and Start_Count_Down both read it, so the countdown
	     * and the alarm agree.
	     */
	    int schedule_call_time_in_sec=2; // a short delay means calling just now 
	    int count=0;
	    
	    List<String> name_array , phone_array;
	    
	    /**
	     * The one running countdown. Start_Count_Down cancels it before starting a new one, and
	     * onDestroy cancels it.
	     */
	    CountDownTimer Count;
	    
	    /**
	     * True when the form was filled from a history record. StartAlarm then deletes that record
	     * before saving the new one, so rescheduling replaces the entry instead of duplicating it.
	     */
	    boolean activity_called_from_history_screen=false;
	               	 
		/**
		 * Returns null before the first onStart and after the tracked instance finishes, so
		 * callers must check for null.
		 */
		public static MainScreenScheduleCallActivity instance(){
	        return current_instance;
	    }

	    @Override
	    public void onStart() {
	        super.onStart();
	        current_instance = this;
	    }
	    
	    /**
	     * Shows the chosen file name and stores its path in the shared object, where the call
	     * screen can pick it up.
	     */
	    public void Add_Audio_Files(String file_name, String file_path){
	    	   	    	
	    	voiceTV.setText(""+file_name);
	    	obj.SetAudio_path(""+file_path);
	    	 	
	    }
	    
	    /**
	     * "no_audio" is the same sentinel onCreate sets as the default, meaning no voice is
	     * played.
	     */
	    public void Remove_Audio_Files(){
	    	 obj.SetAudio_path("no_audio");
		    	
		    	voiceTV.setText("no voice selected");
	    	
	    }
	 
	    
	    /*
	     * This function sets name and image path from vip number list
	     */
	    public void Add_Vip_Call_Data(String vip_name   , String vip_image_path  ){
	    	    	    	
	    	   
	    	// The phone number is cleared because a VIP entry supplies only a name and a picture.
	    	user_phone="";
			nameET.setText(""+vip_name);
			contactET.setText( "" );
			image_path=vip_image_path;
		
			
			// vip_image_path is treated as a drawable name, not a file. image_path keeps that
			// name, so LastTimeUserRecord can later resolve it again as a drawable when the record
			// is reloaded.
			int imageId=getResourseId(this,vip_image_path,"drawable",getPackageName());
			
			
			Bitmap bitmap=BitmapFactory.decodeResource(getResources(), imageId);
			
			
			 // 100 is the side length in pixels of the circular photo produced.
			 final Bitmap b = getRoundedRectBitmap(bitmap,100); 
				
				profileIV.setImageBitmap(b);		
				
   	
	    	
	    }
	    
	        
	 /**
	  * Binds every view before LastTimeUserRecord runs at the end, because that method writes
	  * straight into nameET, contactET and profileIV.
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        
	        // Starts the ad SDKs. The interstitial below is shown from its load callback, so it
	        // appears as soon as it is ready rather than at a chosen moment.
	        StartAppSDK.init(this, getResources().getString(R.string.start_up_ads_app_id), true);
	        
	        StartAppAd.showAd(this); // show the ad
	    
	        
	       profileIV=findViewById(R.id.ImageView02);
	       contactIV=findViewById(R.id.ImageView01);
	       alarmL=findViewById(R.id.RelativeLayout03);
	       voiceL=findViewById(R.id.RelativeLayout06); 
	       
	       
	       scheduleL=findViewById(R.id.RelativeLayout15);
	       startL=findViewById(R.id.RelativeLayout16);
	       countdownL=findViewById(R.id.count_down_layout);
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
	       
	       
	       alarmTV=findViewById(R.id.TextView02);
	       voiceTV=findViewById(R.id.TextView07);
	       
	       countdownTV=findViewById(R.id.textView6);
	       callstatusTV=findViewById(R.id.textView7);
	       
	       
	       
	       callstatusTV.setText("");
  		   countdownTV.setText("");
  		   
  		   
  		 Typeface counter_font = Typeface.createFromAsset(getAssets(),  "sentence_font_style1.ttf");
  		 
  		 countdownTV.setTypeface(counter_font);
  		callstatusTV.setTypeface(counter_font);
  		
  		   

		nameET=findViewById(R.id.editText1);
		contactET=findViewById(R.id.editText2);
		
		
		
		TextView header_textview=findViewById(R.id.textView12);
		
		TextView select_contact_tv=findViewById(R.id.textView1);
		 
			Typeface headerfont = Typeface.createFromAsset( getAssets(), "arial_round_style.otf");
			header_textview.setTypeface(headerfont);
		  
		    //==========Admob Ads==================
	      
			MobileAds.initialize(this, getString(R.string.app_id));
			
			final AdView mAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			
			mAdView.loadAd(adRequest);
			
	  
			
			final InterstitialAd mInterstitialAd = new InterstitialAd(MainScreenScheduleCallActivity.this);
	        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
	        mInterstitialAd.loadAd(new AdRequest.Builder().build());
	        // isLoaded is checked again inside onAdLoaded before calling show.
	        mInterstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                if (mInterstitialAd.isLoaded()) {
	                	mInterstitialAd.show();
	               }
	          }
	
	          @Override
	            public void onAdClosed() {
	          }
	        });
	        
		   // Both lists start empty here. No code on this screen adds to them.
		   name_array = new ArrayList<String>();
		   phone_array = new ArrayList<String>();
	       
	        
	      Typeface header_font = Typeface.createFromAsset(getAssets(),  "arial_round_style2.otf");
	
	      select_contact_tv.setTypeface(header_font);
			
	        
	       //getting current ringing tone
	      
	      Uri ur = RingtoneManager.getActualDefaultRingtoneUri(MainScreenScheduleCallActivity.this, RingtoneManager.TYPE_RINGTONE);
	       
	      // With a null URI the ringtone is null as well. The ternary on the next line then shows
	      // "None".
	      Ringtone ringtone = RingtoneManager.getRingtone(this, ur);
	        // With no default ringtone set, both the URI and the ringtone are null.
	        String title = ringtone != null ? ringtone.getTitle(MainScreenScheduleCallActivity.this) : "None";
	        
	      alarmTV.setText(""+title);
	      
	      
	      // Java string concatenation turns a null URI into the text "null", so the stored value
	      // is never a Java null. The three defaults after it reset the shared object each time
	      // this screen is created.
	      obj.Set_Ringing(""+ur);
	      obj.Set_VibrationMode("off");
	      
	      obj.SetAudio_path("no_audio"); // no audio
	      obj.SetThemType("lolipop"); // set default theme 
	      
	
	        
	        // Opens the photo source dialog: gallery, VIP list, contact or remove.
	        profileIV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
					profile_btn_click=true;
					SetProfileImg();
					
					
				}
			});
	        
	        
	        //handling contact picker
	        
	        contactIV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					profile_btn_click=false;
					
					 chooseType="select_contact";
					
					Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
					
					// The picker returns a Phone data URI. The select_contact branch in
					// onActivityResult reads the display name and number from it.
					startActivityForResult(contactPickerIntent, 1); 
					
				}
			});
	    
	        
	        alarmL.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					chooseType="select_tone";
					
					Get_RingingTone();
					
				}	
				
			});
	 
	        
         voiceL.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

		    		// SelectVoiceActivity is expected to report back through
		    		// instance().Add_Audio_Files or Remove_Audio_Files rather than through a
		    		// result.
		    		Intent i = new Intent(v.getContext(),
		    				SelectVoiceActivity.class);
					
					startActivity(i);
					
				}	
				
			});
         
         
         startL.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View arg0) {
 				
 				
                // The alarm is armed first, then the countdown starts. Both use
                // schedule_call_time_in_sec, so changing the delay between them would
                // desynchronise the display and the call.
                StartAlarm();
                
                Start_Count_Down();
 				
 			}
 		});
         
         
		 
       
         nowL.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View arg0) {
 				
 				
 				
 				 ChangeScheduleTimeLayoutColor("now");
 				// The "now" choice still waits 2 seconds, matching the field's initial value.
 				schedule_call_time_in_sec=2;
 				
 			}
 		});
         
         
         sec10L.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View arg0) {
  				
  				
  				 ChangeScheduleTimeLayoutColor("sec10");
  				schedule_call_time_in_sec=10;
  				
  			}
  		});
         
         
         sec30L.setOnClickListener(new View.OnClickListener() {
   			
   			@Override
   			public void onClick(View arg0) {
   				 
   				ChangeScheduleTimeLayoutColor("sec30");
   				schedule_call_time_in_sec=30;
   				
   			}
   		});
         
         
         min1L.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View arg0) {
    				 
    				ChangeScheduleTimeLayoutColor("min1");
    				schedule_call_time_in_sec=60;
    				
    			}
    		});
         
         
         min5L.setOnClickListener(new View.OnClickListener() {
     			
     			@Override
     			public void onClick(View arg0) {
     				 
     				 ChangeScheduleTimeLayoutColor("min5");
     				schedule_call_time_in_sec=300;
     				
     			}
     		});
         
         
         min10L.setOnClickListener(new View.OnClickListener() {
      			
      			@Override
      			public void onClick(View arg0) {
      				 
      				ChangeScheduleTimeLayoutColor("min10");
      				schedule_call_time_in_sec=600;
      				
      			}
      		});
         
         
         min15L.setOnClickListener(new View.OnClickListener() {
       			
       			@Override
       			public void onClick(View arg0) {
       				 
       				 ChangeScheduleTimeLayoutColor("min15");
       				schedule_call_time_in_sec=900;
       				
       			}
       		});
         
         
         min20L.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View arg0) {
        				 
        				ChangeScheduleTimeLayoutColor("min20");
        				schedule_call_time_in_sec=1200;
        				
        			}
        		});
         
         
         min30L.setOnClickListener(new View.OnClickListener() {
         			
         			@Override
         			public void onClick(View arg0) {
         				 
         				ChangeScheduleTimeLayoutColor("min30");
         				schedule_call_time_in_sec=1800;
         				
         			}
         		});
         
         
         clockL.setOnClickListener(new View.OnClickListener() {
         			
         			@Override
         			public void onClick(View v) {
         				
         				
         				ChangeScheduleTimeLayoutColor("clock"); // change Layout Color 
         				
         				 // The system hour and minute are captured when the clock button is
         				 // tapped. The seconds are taken later, inside onTimeSet.
         				 Calendar mcurrentTime = Calendar.getInstance();
     			        final int system_hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
     			        final int system_minute = mcurrentTime.get(Calendar.MINUTE);
     				    
     					TimePickerDialog mTimePicker = new TimePickerDialog(v.getContext(), new  TimePickerDialog.OnTimeSetListener() {
     					    @Override
     					    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
     					    	
     					    	current_hour=selectedHour;
     					    	current_minute=selectedMinute;
     					    	
     					    
     			               Date dt = new Date();
     			               
     			               // Subtracting the current second and adding 3 aims the call at
     			               // about 3 seconds past the chosen minute. For example, at 10:50:20
     			               // the second part becomes -20 + 3 = -17.
     			               current_second=-dt.getSeconds();
     			               
     			                 current_second+=3;
     			               
     			               int new_hour=0;
     			               int new_minute=0;
     			               
     			              // Converts the picked clock time into a delay in seconds. Example:
     			              // now 10:50:20, picked 11:05 gives new_hour 1 and new_minute -45, so
     			              // 3600 - 2700 - 17 = 883 s. Picked 10:55 in the same hour gives 300
     			              // - 17 = 283 s. Picked 9:00 falls to the else branch: new_hour -1 +
     			              // 24 = 23 and new_minute -50, so 82800 - 3000 - 17 = 79783 s.
     			              if(current_hour>system_hour){ 
										new_hour=current_hour-system_hour;
										new_minute=current_minute-system_minute;
								}
     			              else if(current_hour==system_hour && current_minute>=system_minute){
     			            	     new_minute=current_minute-system_minute;
     			            	  
     			              }
     			              else{ // a time earlier today rings at that time tomorrow
     			            	     new_hour=current_hour-system_hour+24;
     			            	     new_minute=current_minute-system_minute;
     			              }
     			               
     			                   schedule_call_time_in_sec=(new_hour*3600)+(new_minute*60)+(current_second);
     					        
     					    }
     					}, system_hour, system_minute, true);
     					mTimePicker.setTitle("Select Time");
     					mTimePicker.show();
         				
         			}
         		});
         
                
         
         LastTimeUserRecord();	
	           	 		  	   	    	    	    	    	    	    	    	   
	}
	 
		/**
		 * Shows the remaining time once per second and clears the display when the timer ends. It
		 * does not fire the call; the alarm set in StartAlarm does that.
		 */
		public void Start_Count_Down(){
			
			
			// The delay is converted to milliseconds in int. Even the largest delay the clock
			// picker can produce (under 24 hours, about 86,400,000 ms) fits in an int.
			final int time=schedule_call_time_in_sec*1000;
						
			if(Count!=null){ 	Count.cancel(); }
			
			
			// 1 minute = 60000
			Count = new CountDownTimer(time, 1000) {
			     public void onTick(long millisUntilFinished) {
			         
			    	 // Integer division truncates, so with 2.9 s left the display reads 00:00:02.
			    	 String time_val= Get_Time_From_Seconds(millisUntilFinished/1000);
					  countdownTV.setText(""+time_val);
					  callstatusTV.setText("Getting Call After: ");
					  // The green frame is applied on every tick. onFinish removes it again with
					  // resource 0.
					  countdownL.setBackgroundResource(R.drawable.round_green_corner_empty_background);
					 
						  
			     }
	
			     public void onFinish() {
				  countdownTV.setText("");
				  callstatusTV.setText("");
				  countdownL.setBackgroundResource(0);
						  
			     
			     }
			  }.start();
     	 
	    }
	 
	/**
	 * Refills the form from the database. It uses the latest saved call by default, or the record
	 * chosen on the history screen when the shared flag says so. The list positions used are 1 for
	 * name, 2 for phone and 7 for image path.
	 */
	public void  LastTimeUserRecord(){
	  			
		
		try{
			
			// Runs even when a history record is requested. Its result is then replaced on the
			// next lines.
			List<String> USER_DATA=db.getCurrentCallData();
			
			// The shared flag is a one-shot handoff. It is cleared here so a later recreation of
			// this screen loads the latest call again, while the local flag keeps the information
			// for StartAlarm.
			if(obj.Check_Activity_Called_From_History_Screen()){
				
				USER_DATA=db.getCurrentCallData(obj.Get_FetchRecord_Key());
				
				obj.Set_Activity_Called_From_History_Screen(false); // again set it to false 
				activity_called_from_history_screen=true;
				
				
			}
			 
				// If no record exists, the list access throws. The outer catch then leaves the
				// form with empty defaults.
				image_path=USER_DATA.get(7);	
			 
			nameET.setText(USER_DATA.get(1));
			    
			contactET.setText(USER_DATA.get(2));
			
			
				
			if(! image_path.equalsIgnoreCase("not_select")){
				
				try{
					
				// A VIP entry stores a drawable name, anything else is a file path. decodeFile
				// returns null for a missing or unreadable file. getRoundedRectBitmap then throws,
				// and the catch below resets image_path.
				int imageId=getResourseId(this,image_path,"drawable",getPackageName());
				final Bitmap b = getRoundedRectBitmap(imageId!=0 ? BitmapFactory.decodeResource(getResources(), imageId) : BitmapFactory.decodeFile(image_path),100) ; 
				
				profileIV.setImageBitmap(b);
				
				}catch(Exception o){ 
					
					// Any failure to build the photo falls back to "no photo", so the sentinel is
					// what gets saved next time. An OutOfMemoryError is only logged and image_path
					// stays unchanged.
					Log.e("ImageLoadingError ", ""+o.getMessage());
					
					image_path="not_select"; // set it to not select as default 
					
				}catch(OutOfMemoryError o){ 
					
					Log.e("Error image ", ""+o.getMessage());
					
				}
			}
			
			
		}
		
		
		
		catch(Exception e){
			
			// Reached when no record exists or the database read fails. The photo and number fall
			// back to defaults, and the name is left as it was.
			Log.e("Error loading data base ",""+e.getMessage());
			image_path="not_select"; // set it to not select as default 
			contactET.setText("");	
			
		}
		
		
		
	}
	
	/**
	 * Saves the current form as a call record, then arms a one-shot wall-clock alarm that opens
	 * PhoneActivity after schedule_call_time_in_sec seconds.
	 */
	public void StartAlarm(){
		
		
		
		   // Deleting before inserting means a call restarted from history keeps a single row.
		   if(activity_called_from_history_screen){
			   
			   
			   activity_called_from_history_screen=false; // again set it to false 
		    	
		       db.deleteCallRecord(obj.Get_FetchRecord_Key()); // deleting the previously saved record
		       
		    
		    }
		 
		
		  	Calendar cal = Calendar.getInstance();
	       
	       
	       // The trigger time is the current time plus the delay. The same delay drives the
	       // countdown that starts right after this method.
	       cal.add(Calendar.SECOND, schedule_call_time_in_sec);
	    	   
	        
			// The record is stamped with the moment it was saved, not the moment the call will
			// ring.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date current_date= new Date();
			String current_DateTime=sdf.format(current_date);
  		 	
  		  // saving current data in data base 
  		  
  		 user_phone=contactET.getText().toString();
  		  // The photo path is pushed to the shared object before saving, so the call screen shows
  		  // the same picture that is stored in the row.
  		  obj.SetImagePath(""+image_path);
  		  
  		  
  		  // A constraint failure on insert is only logged. The alarm below is still scheduled, so
  		  // the call rings even if the row was not saved.
  		  try{
  		    db.AddCall_Data(current_DateTime,nameET.getText().toString(),
  		    		user_phone
  		    		,obj.GetThemeType(),obj.Get_Ringing(),obj.GetAudio_path_selected(),obj.Get_VibrationMode(), 
  		    		image_path);
  		  
  		  }
  		  catch(SQLiteConstraintException e){
  			  
  			  Log.e("CALL-DATE insertion ",""+e.getMessage());
  			  
  			  
  		  }
  		  
  		  
  		  
  		   press_value="call";
    	   
    	   // scheduling the call screen 
    	    Intent intent = new Intent(this, PhoneActivity.class);
            // A fixed request code with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for
            // PhoneActivity. Only the newest schedule can fire, and the stored intent is the one
            // that can be cancelled.
            PendingIntent pendingIntent =   PendingIntent.getActivity(this, 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            obj.SetAlarmIntent(pendingIntent); // StartAlarmServices cancels this alarm
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
		
	}

	    /**
	     * Formats a duration as HH:mm:ss by treating it as a time since the epoch in UTC, so no
	     * local offset is added. For example, 3725 becomes 01:02:05. The hour field wraps at 24,
	     * so 86400 shows 00:00:00.
	     */
	    public String Get_Time_From_Seconds(long seconds){
	    	
	    	
	    	 TimeZone tz = TimeZone.getTimeZone("UTC");
	         SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
	         df.setTimeZone(tz);
	         String time = df.format(new Date(seconds*1000));
	         
	         return time;
	    	
	    	
	    }
	    
	    /**
	     * Every delay button is reset to the plain circle first, so exactly one stays green. An
	     * unknown type leaves all of them plain.
	     */
	    public void ChangeScheduleTimeLayoutColor(String type){
	    	
	    	//resetting every layout color 1st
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
	    	
	    	
	    	switch(type){
	    	
	    	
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
	    		
	    		
	    		default:
	    			break;
	    	
	    	}
	    	
	    }	
	
	/**
	 * Computes the clock time at which the call will ring: the current time plus
	 * schedule_call_time_in_sec, with carries into minutes and hours.
	 */
	public void Set_CurrentDate(){
		
		   call_time_set=true;
		
		// Get Current Date and time.
		   
		   Time dtNow = new Time();
		   dtNow.setToNow();
		   
		   current_hour=dtNow.hour;
		   current_minute=dtNow.minute;
		   current_second=dtNow.second;
		   
		   
		 
		   // Example: at 23:59:50 with a 30 s delay, the second is 80. The loop below turns it
		   // into 20 with minute 60, then minute 0 with hour 24, and the hour wraps to 0, giving
		   // 00:00:20.
		   current_second+=schedule_call_time_in_sec;
		   
		
		   while(current_second>=60){ 
			   
			   current_second-=60;
		       current_minute+=1;
		       
		   	   // Minutes are only checked after a seconds carry. They cannot exceed 59 otherwise,
		   	   // because they start from a real clock value.
		   	   while(current_minute>=60){ 
		    	 
		   		current_minute-=60;
		   		current_hour+=1;
		    	 
		    	 if(current_hour==24){
		    		   current_hour=0; 
		    	    }
		    	
		      }	
		   
		   }
		   
	}
	
	/**
	 * Opens the system ringtone picker for ringtones. The result comes back through the
	 * select_tone branch of onActivityResult.
	 */
	public void Get_RingingTone(){
		
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
		// A null existing URI means the picker opens with nothing preselected.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
		this.startActivityForResult(intent, 5);
	  	
	}
	 	/**
	 	 * Branches are chosen by chooseType rather than by requestCode. The image branch also
	 	 * checks the request code against RESULT_LOAD_IMAGE. The tone and contact branches need
	 	 * only a non-null data intent.
	 	 */
	 	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			super.onActivityResult(requestCode, resultCode, data);
			
			
			if(chooseType.equalsIgnoreCase("select_tone") && data != null){
			
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			
			 Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
		      String title = ringtone != null ? ringtone.getTitle(MainScreenScheduleCallActivity.this) : "None";
			
			
			// A null picked URI (for example, "Silent" in the picker) leaves the previous tone and
			// label in place.
			if (uri != null) {
			     slected_tone = uri.toString();
			     
			     
			      obj.Set_Ringing(slected_tone);
			      alarmTV.setText(""+title);
			    
				} 
			
			}
			
			
			
			//handling image picker
			
			 if(chooseType.equalsIgnoreCase("select_image")){
				 
			if (requestCode == RESULT_LOAD_IMAGE
					&& resultCode == RESULT_OK 
					&& data != null) 
				
			{
			     Uri selectedImage = data.getData();
				  String[] filePathColumn = { MediaStore.Images.Media.DATA };
				  // The picked image URI is resolved to a file path through the MediaStore DATA
				  // column. That path is what gets saved and later decoded with decodeFile.
				  Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					if(cursor == null) return;
					cursor.moveToFirst();
					
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					
					cursor.close();
					
					// A picture without a readable file keeps the current one.
					Bitmap picture = BitmapFactory.decodeFile(picturePath);
					// The path is taken only after it decodes, so image_path never points at a
					// file that failed to load here.
					if(picture == null) return;
					 image_path=picturePath;
					
					 final Bitmap b = getRoundedRectBitmap(picture,100);
					
					profileIV.setImageBitmap(b);
					
					// The path is stored in the shared object right away. StartAlarm stores it
					// again when the call is scheduled.
					obj.SetImagePath(image_path);
										
			 
			}
			 
			 }
			
			 
			//handling contact picker
				if(chooseType.equalsIgnoreCase("select_contact")){
				
				if (data != null) {
			        Uri uri = data.getData();
			        
			        

					String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER};

				    // Asks only for the display name and number columns of the picked phone entry.
				    Cursor people = getContentResolver().query(uri, projection, null, null, null);

				    int indexName = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				    int indexNumber = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

				    people.moveToFirst();
				    // Every returned row overwrites the fields, so if several rows came back, the
				    // last one would remain in the form.
				    do {
				        String name   = people.getString(indexName);
				        String number = people.getString(indexNumber);
				        nameET.setText(""+name);
				        user_phone=number;
				        contactET.setText(""+user_phone);
				        
				    } while (people.moveToNext());
				    people.close();
			        
			      }	
				
				}
		
		}	
	    
	   /**
	    * Never assigned, so it holds 0. The gallery picker is therefore started with request code
	    * 0, and the image branch compares against 0.
	    */
	   private int RESULT_LOAD_IMAGE;
	   
	   /**
	    * Builds a dialog offering four photo sources. Each option dismisses the dialog after
	    * starting its action.
	    */
	   public void SetProfileImg(){
			 
		 final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.vip_number_layout); 
		 dialog.setCancelable(true);
		 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			
		  TextView galleryTV=dialog.findViewById(R.id.textView4);
		  TextView vipTV=dialog.findViewById(R.id.TextView01);
		  TextView contactTV=dialog.findViewById(R.id.TextView02);
		  TextView removeTV=dialog.findViewById(R.id.TextView03);
		  
		    RelativeLayout delete_anim_layout=dialog.findViewById(R.id.RelativeLayout02);
		    // The dialog layout contains this section, but it is hidden on this screen.
		    delete_anim_layout.setVisibility(View.GONE);
		  
		  galleryTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					 chooseType="select_image";
					
					
					 Intent i = new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					 
					 // The result is handled by the select_image branch of onActivityResult, which
					 // chooseType has just selected.
					 startActivityForResult(i, RESULT_LOAD_IMAGE);
					 dialog.dismiss();
					
				}
			});
		  
		  
		  // The VIP screen is started without a result. It is expected to fill the form through
		  // instance().Add_Vip_Call_Data.
		  vipTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					Intent i = new Intent(view.getContext(),
							Select_VIP_PhoneNumber_Activity.class);
					
					startActivity(i);
					
					dialog.dismiss();
					
				}
			});
		  
		  
		 //handling contact picker
		  
		  contactTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					profile_btn_click=false;
					
					 chooseType="select_contact";
					
					Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
					
					startActivityForResult(contactPickerIntent, 1); 
					
					dialog.dismiss();
					
				}
			});
		  
		  
		  // Clears both the image and the background before putting the gray placeholder back. The
		  // sentinel is written to both the field and the shared object, so the next save records
		  // no photo.
		  removeTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					profileIV.setImageResource(0);
					profileIV.setBackgroundDrawable(null);
					profileIV.setImageBitmap(null);
					profileIV.setBackgroundResource(R.drawable.profile_icon_gray_color);
					 obj.SetImagePath("not_select");
					 image_path="not_select";
					 dialog.dismiss();
					
				}
			});
		  
		  
	   dialog.show();
		 
		}
	    
	    
	   /**
	    * Crops a bitmap to a circle of the given diameter. The source is first scaled to a
	    * pixels-by-pixels square unless it already has that size. A null bitmap throws on
	    * getWidth, which callers either avoid or catch.
	    */
	   public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int pixels) {
		   Bitmap result = null;
		   
		   
		   if(bitmap.getWidth()==pixels && bitmap.getHeight()==pixels){
			   result=bitmap;
			   
		   }
		  else{
		
		     result=Bitmap.createScaledBitmap(bitmap, pixels,pixels, false);
		}
		
		
		    // The output is ARGB_8888 so the area outside the circle can stay fully transparent.
		    Bitmap output = Bitmap.createBitmap(result.getWidth(),
				    result.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(output);
		    
		    Paint paint = new Paint();
		    
		    Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());

		    paint.setAntiAlias(true);
		    paint.setFilterBitmap(true);
		    paint.setDither(true);
		    
		    canvas.drawARGB(0, 0, 0, 0);
		    
		    paint.setColor(Color.parseColor("#BAB399"));
		    
		    // The circle is drawn first as a mask. With pixels 100 its centre is at 50.7 and its
		    // radius is 50.1. Its colour matters only for its opaque alpha.
		    canvas.drawCircle(result.getWidth()/2+0.7f, result.getHeight()/2+0.7f,
		      result.getWidth()/2+0.1f, paint);

		    // SRC_IN keeps source pixels only where the mask is already drawn, so the bitmap
		    // appears only inside the circle.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(result, rect, rect, paint);
		    return output;
		    }
	
	   /**
	    * Looks up a resource id by name and type. getIdentifier returns 0 when no such resource
	    * exists, and callers use that 0 to tell drawable names apart from file paths.
	    */
	   public static int getResourseId(Context context, String pVariableName, String pResourcename, String pPackageName) throws RuntimeException
	    {
	        try {
	            return context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
	        } catch (Exception e) {
	            throw new RuntimeException("Error getting Resource ID.", e);
	        }
	    }
	        
	   
	   
	   /**
	    * Switches to the message scheduler and finishes this screen so it does not remain on the
	    * back stack. The View parameter gives the public void method(View) signature that a layout
	    * onClick attribute requires.
	    */
	   public void Open_Message_Activity(View v){
		   
		   Intent i = new Intent(v.getContext(),
				   ScheduleMessageActivity.class);
		
		startActivity(i);
		
		finish();
		   
		   
	   }
	   
	   /**
	    * Same pattern as Open_Message_Activity, for the video scheduler.
	    */
	   public void Open_Video_Activity(View v){
		   
		   Intent i = new Intent(v.getContext(),
				   Schedule_Video_Activity.class);
		
		startActivity(i);
		
		finish();
		   
		   
	   }
	   
	   
	   
	   
	   /**
	    * Same pattern for the history screen. Picking a record there is expected to set the shared
	    * flag that LastTimeUserRecord reads.
	    */
	   public void Open_History_Activity(View v){
		   
		   Intent i = new Intent(v.getContext(),
				   History_Activity.class);
		
		startActivity(i);
		
		finish();
		   
		   
	   }
	   
	   
	   //sharing app 
	   
	   public void share_app(View v){
		   
			// The link is built from the running package name, so it follows the installed app's
			// id.
			String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I have found very interesting Fake Call Prank App, Download from link below");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		   
	   }
	   
	   
/**
 * Opens the app's store page through ACTION_VIEW, leaving the choice of handler to the system.
 */
public void like_app(View v){
		   
		   // Open google play 
			String url = "https://play.google.com/store/apps/details?id="+getPackageName();
		
		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		   
	   }
	   
/**
 * Finishes directly, without showing the exit dialog defined below.
 */
@Override
public void onBackPressed() {
	
	finish();
	
}

/**
 * Confirmation dialog: the yes option finishes the screen, the no option only closes the dialog.
 */
public void Show_Exit_App_Dialog(){
	 
	 final Dialog dialog = new Dialog(this);
	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 dialog.setContentView(R.layout.dialog_exit_app); 
	 dialog.setCancelable(true);
	 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
	  TextView yesTV=dialog.findViewById(R.id.textView1);
	  TextView noTV=dialog.findViewById(R.id.TextView01);
	  
	 
	  yesTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				dialog.dismiss();
				
			}
		});
	  
	  
	  noTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				dialog.dismiss();
				
			}
		});
	  
	  
dialog.show();
	
}
	   
@Override
protected void onDestroy() {
	// The countdown only writes to this screen's views, and a finished screen must not stay
	// reachable through instance().
	if(Count!=null){ 	Count.cancel(); }
	if(isFinishing() && current_instance==this){ current_instance=null; }
	super.onDestroy();
}

/**
 * Layout click handler that just closes this screen.
 */
public void go_back(View v){
	
	
	finish();
	
}

/**
 * Uses the application context, so the toast is not tied to this activity's lifetime.
 */
public void showtoast(String t){
	
	Toast.makeText(getApplicationContext(), t,
			Toast.LENGTH_LONG).show();
	
} 
	    
}
