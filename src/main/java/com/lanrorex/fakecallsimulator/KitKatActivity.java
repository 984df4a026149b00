/*
 * Shows a simulated call in progress, with the current call's name, number, picture and optional
 * audio taken from MySQLiteHelper.getCurrentCallData and an elapsed-time clock ticking on the main
 * thread. onCreate starts the clock by posting a start message to mHandler, which then re-posts an
 * update message every REFRESH_RATE milliseconds and redraws the time from the inner Stopwatch.
 * The picture is either a bundled drawable named in the built-in list or an image file path, and
 * the audio clip plays through a single MediaPlayer. Ending the call or a double back press stops
 * the clock and the player, and onDestroy removes pending updates and releases the player.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*--------------------------Current Call Handling Screen---------------------------*/

public class KitKatActivity extends Activity {
	
	ImageView profile_image;
	TextView call_timeTV;
	
	/**
	 * Handler message codes; each case in handleMessage keys on one of these.
	 */
	final int MSG_START_TIMER = 0;
	final int MSG_STOP_TIMER = 1;
	final int MSG_UPDATE_TIMER = 2;
	Stopwatch timer = new Stopwatch();
	
	/**
	 * Delay in milliseconds between redraws of the call time, so the text updates about ten times
	 * a second.
	 */
	final int REFRESH_RATE = 100;
	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press only warns.
	 */
	long back_pressed;
	/**
	 * One player per screen; onDestroy releases it, so it cannot be used again after that.
	 */
	private MediaPlayer player = new MediaPlayer(); // for media player
	/**
	 * Sentinel values meaning no clip and no picture; onCreate compares against them ignoring
	 * case.
	 */
	String audio_path="no_audio";
	
	MySQLiteHelper db = new MySQLiteHelper(this);
	String image_path="not_select";
	
	ArrayList<String> vip_name  = new ArrayList<String>();
	ArrayList<String> vip_images_path  = new ArrayList<String>();
	
	/**
	 * Created on the main thread at field initialisation, so it runs on that thread's looper and
	 * handleMessage may touch views.
	 */
	Handler mHandler = new Handler(){
	
			   @Override
			   public void handleMessage( Message msg )
			   {
			      super.handleMessage(msg);
			      
			      switch( msg.what )
			      {
			         /* The START message will initiate the timer's count and then prepare to 
			            update the timer's visual clues.
			         */
			         case MSG_START_TIMER:
			        	 timer.start(); //start timer
			        	 mHandler.sendEmptyMessage(MSG_UPDATE_TIMER);
			         break;
			            
			         /* The STOP message will halt the timer's count. */   
			         case MSG_STOP_TIMER:
			            mHandler.removeMessages( MSG_UPDATE_TIMER ); // no more updates.
			            timer.stop();  //stop timer
			            call_timeTV.setText(""+timer.getElapsedTimeHour());
		
			         break;
			         
			         /* Update the visual timer in the GUI. */   
			         case MSG_UPDATE_TIMER:
			        	 // Example: 3,725,000 ms elapsed gives hour 1, minute 2 and second 5,
			        	 // shown as 1:2:5 with no zero padding. The message then re-posts itself,
			        	 // a loop that ends only when update messages are removed.
			        	 call_timeTV.setText( "" + timer.getElapsedTimeHour() + ":" + timer.getElapsedTimeMin() + ":" + timer.getElapsedTimeSecs() );
			        	 mHandler.sendEmptyMessageDelayed( MSG_UPDATE_TIMER, REFRESH_RATE );      
			         break;      
			      }
			   }
			};
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_kit_kat);
		
		profile_image=findViewById(R.id.ImageView01);
		call_timeTV=findViewById(R.id.TextView01);
		
		TextView phone=findViewById(R.id.TextView02);
	    
		mHandler.sendEmptyMessage(MSG_START_TIMER);
		
		// Indexes used from the row: 1 name, 2 number, 5 audio path, 7 image path, so the list
		// must hold at least eight entries.
		List <String> user_data = db.getCurrentCallData();
		
		audio_path = user_data.get(5);  //audio path
		
		TextView name=findViewById(R.id.textView1);
	    name.setText(user_data.get(1));
		
		phone.setText(""+user_data.get(2));
		
		image_path= user_data.get(7);
		
	
		// Fills the built-in picture names that the check below matches against.
		Set_VIP_Call_Name();
		try {
			if(!image_path.equalsIgnoreCase("not_select"))
			{
				// A value in the built-in list is a drawable resource name resolved through
				// getIdentifier; any other value is read as an image file path.
				if(vip_images_path.contains(""+image_path))
				{
					int imageId=getResourseId(KitKatActivity.this, image_path, "drawable", getPackageName());
					
					try {
						profile_image.setImageResource(imageId);
					} catch (Exception o) {
						Log.e("ImageLoadingError ",""+o.getMessage());
						image_path="not_select";
					}
			
				}

			else{
				
				try {
					Bitmap m=BitmapFactory.decodeFile(image_path);
				    profile_image.setImageBitmap(m);
				    
				} catch (Exception o) {
					Log.e("ImageLoadingError ",""+o.getMessage());
					image_path="not_select";
				}
				
			}
						
			}
            
	
			
		} catch (OutOfMemoryError o) {
			// Reached when the picture exhausts memory; the call screen still opens, without that
			// picture.
			Log.e("Error image ",""+o.getMessage());
			
		}
		
		
		if(!audio_path.equalsIgnoreCase("no_audio")){
			StartAudio();
		}
		
	}
	
	/**
	 * Stops the clock and the clip, then closes the screen; the player itself is released later in
	 * onDestroy.
	 */
	public void StopCall(View v){
		
		if(timer!=null)
			timer.stop();
		
		if(player!=null)
			    player.stop();
		finish();
		
	}
	
	/**
	 * prepare runs synchronously on the calling thread, so the screen waits until the source is
	 * ready; each listed failure shows its message in a toast and the call screen stays open.
	 */
	public void StartAudio() {
		
		try{
			player.setDataSource(audio_path);
			player.prepare();
			player.start();
			
		}
		
		catch (IllegalArgumentException e) {
			ShowToast(""+e.getMessage());
			e.printStackTrace();
			
		} catch (SecurityException e) {
			ShowToast(""+e.getMessage());
			e.printStackTrace();
			
		} catch (IllegalStateException e) {
			ShowToast(""+e.getMessage());
			
			e.printStackTrace();
			
		} catch (IOException e) {
			ShowToast(""+e.getMessage());
			
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Wall-clock stopwatch: elapsed time is now minus startTime, and every getter returns 0 while
	 * it is not running.
	 */
	public class Stopwatch 
	{
		 
	   private long startTime = 0;
	   private boolean running = false;  
	   private long currentTime = 0;
	 
	   public void start() 
	   {
	      this.startTime = System.currentTimeMillis();
	      this.running = true;
	   }
	   public void stop() 
	   {
	      this.running = false;
	   }
	   /**
	    * pause stores the elapsed milliseconds and resume moves startTime back by that amount, so
	    * counting continues where it stopped; paused at 5,000 ms and resumed at time T, startTime
	    * becomes T-5000.
	    */
	   public void pause() {
		   
		    this.running = false;
		    currentTime = System.currentTimeMillis()- this.startTime;
		    
	   }
	   public void resume(){
		   this.running = true;
		   this.startTime = System.currentTimeMillis()-currentTime;
		   
	   }
	
	   public long getElapsedTimeMili() 
	   {
	      long elapsed = 0;
	      if (running) {
	          // Elapsed milliseconds divided by 100, then taken modulo 1000; 12,345 ms gives 123.
	          elapsed = ((System.currentTimeMillis() - startTime) /100)%1000 ;
	      }
	      return elapsed;
	   }
	   
	   public long getElapsedTimeSecs() 
	   {
	      long elapsed = 0;
	      if (running) {
	          elapsed = ((System.currentTimeMillis() - startTime) / 1000) % 60;
	                   
	      }
	      return elapsed;
	   }
	   
	   public long getElapsedTimeMin() 
	   {
		   
	      long elapsed = 0;
	      if (running) {
	          elapsed = (((System.currentTimeMillis() - startTime) / 1000) /60 )  %60;
	      }
	      return elapsed;
	   }
	   
	   
	   public long getElapsedTimeHour() 
	   {
	      long elapsed = 0;
	      if (running) {
	          // Hours get no modulus, so a call past 24 hours shows 24 and above.
	          elapsed = ((((System.currentTimeMillis() - startTime) / 1000) /60 ) /60 );
	      }
	      return elapsed;
	   }

	}

	@Override
	protected void onDestroy() {
		// The timer's updates and the clip's player end with the screen.
		mHandler.removeMessages(MSG_UPDATE_TIMER);
		player.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		
		// A second press within 2000 ms of the previous one ends the call: presses at 10,000 and
		// 11,500 ms end it, while presses at 10,000 and 12,500 only show the warning again.
		if((back_pressed + 2000)>System.currentTimeMillis())
		{
			  timer.stop();
			  player.stop();
			  finish();
			  super.onBackPressed();
		}
		else{
			
			Toast.makeText(getBaseContext(), "Call will decline if you press again", Toast.LENGTH_SHORT).show();
		}
		
		// Updated on every press, so each warning restarts the two-second window.
		back_pressed = System.currentTimeMillis();
	}
	
	
	
    /**
     * Fills two lists in matching order, twenty entries each; each call appends, so a second call
     * would add duplicates.
     */
    public void Set_VIP_Call_Name(){
		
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
    
    
    /*-----------------Some Important Methods----------------*/
    
	public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int pixels) {
       
        // Scales to a pixels-by-pixels square when needed, then draws a filled circle and paints
        // the bitmap with SRC_IN, so only pixels inside the circle remain and the rest stay
        // transparent. With pixels 100 the circle is centred at 50.7, 50.7 with radius 50.1.
        Bitmap finalBitmap;
        if(bitmap.getWidth() != pixels || bitmap.getHeight() != pixels){
	            finalBitmap = Bitmap.createScaledBitmap(bitmap, pixels, pixels, false);
	    } else {
	           finalBitmap = bitmap;
	    }
        
        Bitmap _bmp = Bitmap.createBitmap(finalBitmap.getWidth(),finalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(_bmp);
        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // SRC_IN discards this colour; only the circle's coverage decides which bitmap pixels are
        // kept.
        paint.setColor(Color.parseColor("#BAB399"));
        
       canvas.drawCircle(finalBitmap.getWidth() / 2+0.7f, finalBitmap.getHeight() / 2+0.7f,
                 finalBitmap.getWidth() / 2+0.1f, paint);
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(finalBitmap, rect, rect, paint);
        
        
        return _bmp;
    }
    
    
    /**
     * getIdentifier returns 0 when no resource matches; only an exception thrown by the lookup is
     * wrapped in a RuntimeException.
     */
    public static int getResourseId(Context context,String pVariableName, String pResourcename, String pPackageName)
    throws RuntimeException{
    
    try {
        return context.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
    } catch (Exception e) {
        throw new RuntimeException("Error getting Resource ID.", e);
          }
      }
    
    
    
    /**
     * Shows a long toast through the application context.
     */
    public void ShowToast(String message){
	
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	
}
