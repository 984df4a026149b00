/*
 * Shows one list of past scheduled calls and messages read from the SQLite helper, and sends a
 * tapped row back to the screen that edits that entry. onCreate loads six column lists from the
 * database and merges them into four row lists, calls first and messages after, which it hands to
 * Adapter_show_History. A tapped row writes a flag and its date-time key into the shared
 * SingletonClass object before the target screen starts. The delete dialog wipes both tables and
 * swaps in an adapter over emptied lists.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.almefen.generalclasses.Adapter_show_History;

import java.util.ArrayList;

public class History_Activity extends Activity{
	
	/**
	 * Message columns; each list is replaced in onCreate by the list the helper returns.
	 */
	ArrayList<String> sms_user_name = new  ArrayList<String>();
	ArrayList<String> sms_user_phone = new  ArrayList<String>();
	ArrayList<String> sms_user_datetime = new  ArrayList<String>();
	
	/**
	 * Call columns, likewise replaced by the helper's lists in onCreate.
	 */
	ArrayList<String> call_user_name = new  ArrayList<String>();
	ArrayList<String> call_user_phone= new  ArrayList<String>();
	ArrayList<String> call_user_datetime = new  ArrayList<String>();
	
	/**
	 * Merged row data for the adapter: entry i of each list describes row i, so these lists must
	 * always grow and be cleared together.
	 */
	ArrayList<String> name_lst = new  ArrayList<String>();
	ArrayList<String> phone_lst = new  ArrayList<String>();
	ArrayList<String> datetime_lst= new  ArrayList<String>();
	ArrayList<String> type_lst= new  ArrayList<String>();
	ArrayList<String> pic_path_lst= new  ArrayList<String>();

	
	ProgressDialog progressDialog;
	ListView lv;
	Adapter_show_History adapter;
	
	/**
	 * Process-wide shared state that carries the history flag, the record key and the list view
	 * out of this screen.
	 */
	SingletonClass obj=SingletonClass.getInstance();
	/**
	 * Created at field initialisation with this activity as context, before onCreate runs.
	 */
	MySQLiteHelper db = new MySQLiteHelper(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		
		
		// The ad SDK is initialised from the app id resource and an ad is shown at once, before
		// the list is built.
		StartAppSDK.init(this,getResources().getString(R.string.start_up_ads_app_id), true);
		StartAppAd.showAd(this);
		
		lv=findViewById(R.id.listView1);
		lv.setDividerHeight(0);
		
		
		
		TextView tv1 = findViewById(R.id.textView12);
		TextView tv2 = findViewById(R.id.textView1);
		
		Typeface tf1 = Typeface.createFromAsset(getAssets(), "arial_round_style.otf");
		Typeface tf2 = Typeface.createFromAsset(getAssets(), "arial_round_style2.otf");
		
		 tv1.setTypeface(tf1);
		 tv2.setTypeface(tf2);

		 /*-----------------------ADMOB AD BANNER VIEW START ------------------------*/
			// Initialize the Mobile Ads SDK
			MobileAds.initialize(this, getString(R.string.app_id));
		   // Load an ad into the AdMob banner view.
			AdView adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
		/*-----------------------ADMOB AD BANNER VIEW END------------------------*/
		
		/* ....................Admob Interstitial START.................... */
			final InterstitialAd mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
			mInterstitialAd.loadAd(new AdRequest.Builder().build());

			// The interstitial is shown from onAdLoaded as soon as loading finishes, so it can
			// appear over the list at any point after start-up.
			mInterstitialAd.setAdListener(new AdListener() {

				public void onAdLoaded() {
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();
				}

				public void onAdClosed() {
				}
			});
       /* ....................Admob Interstitial END.................... */

		int i = 0;

		// Each get_ call returns one column; the loops below assume that the lists of one kind
		// share length and order, with index i of each describing the same record.
		call_user_name=db.get_CallName();
		call_user_phone=db.get_CallPhone();
		call_user_datetime=db.get_CallTime();
		
		sms_user_name=db.get_SMSName();
		// For message rows the phone column holds the body text from get_SMSBodyText, so the
		// adapter gets message text where call rows carry a number.
		sms_user_phone=db.get_SMSBodyText();
		sms_user_datetime=db.get_SMSTime();
		
		
		
		// The date-time list sets the row count; with 2 calls and 3 messages the merged lists hold
		// 5 entries, positions 0-1 typed call and 2-4 typed sms. The ""+ prefix turns a null entry
		// into the text "null".
		for(i=0;i<call_user_datetime.size();i++){
			name_lst.add(""+call_user_name.get(i));
			phone_lst.add(""+call_user_phone.get(i));
			datetime_lst.add(""+call_user_datetime.get(i));
			type_lst.add("call");
		}
		
		for(i=0;i<sms_user_datetime.size();i++){
			name_lst.add(""+sms_user_name.get(i));
			phone_lst.add(""+sms_user_phone.get(i));
			datetime_lst.add(""+sms_user_datetime.get(i));
			type_lst.add("sms");
		}
		
		adapter=new Adapter_show_History(History_Activity.this, 0, name_lst, phone_lst, datetime_lst, type_lst);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				// The row type picks the target screen; both branches set the same singleton
				// fields, using the row's date-time string as the record key, and finish this
				// screen.
				if(type_lst.get(position).equalsIgnoreCase("sms"))
				{
					obj.Set_Activity_Called_From_History_Screen(true);
					obj.Set_FetchRecord_Key(datetime_lst.get(position));
					Intent i= new Intent(v.getContext(),ScheduleMessageActivity.class);
					startActivity(i);
					finish();
					
				}
				
				else if(type_lst.get(position).equalsIgnoreCase("call"))
				{
					obj.Set_Activity_Called_From_History_Screen(true);
					obj.Set_FetchRecord_Key(datetime_lst.get(position));
					Intent i= new Intent(v.getContext(),MainScreenScheduleCallActivity.class);
					startActivity(i);
			 		finish();

					
				}
				
				
			}
		});
			
		// The singleton keeps this list view until onDestroy clears it.
		obj.SetListViewObject(lv);
		
	}
	
	@Override
	protected void onDestroy() {
		// The singleton must not keep this screen's list view once the screen is gone.
		if(obj.getListViewObject()==lv) obj.SetListViewObject(null);
		super.onDestroy();
	}
	
	
	
	/**
	 * Each navigation handler opens its screen and finishes this one, so this screen is not left
	 * beneath it.
	 */
	public void Open_Message_Activity(View v){
		
		Intent i= new Intent(v.getContext(),ScheduleMessageActivity.class);
		startActivity(i);
		finish();
		
	}
	
public void Open_Call_Activity(View v){
		
	    Intent i= new Intent(v.getContext(),MainScreenScheduleCallActivity.class);
		startActivity(i);
		finish();
		
	}

public void Open_Video_Activity(View v){
	
	
	 	Intent i= new Intent(v.getContext(),Schedule_Video_Activity.class);
 		startActivity(i);
 		finish();

}

public void Open_History_Activity(View v){
}
	
/**
 * Asks for confirmation before anything is deleted.
 */
public void Delete_All_Record(View v)
{
	Show_Delete_Option_Dialog();
}


   public void Show_Delete_Option_Dialog(){
		
		final Dialog dialog = new Dialog(History_Activity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_show_record_delete_option);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView yesTV=dialog.findViewById(R.id.textView1);
		TextView noTV = dialog.findViewById(R.id.TextView01);
		TextView textview=dialog.findViewById(R.id.textView5);
		textview.setText("Are you sure to delete All records?");
		
		yesTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){

				// Deletes call rows before message rows; if either throws, the error is logged and
				// no toast appears, yet the rows shown are still cleared below.
				MySQLiteHelper db = new MySQLiteHelper(v.getContext());
				
				try {
					db.DeleteAllCallRecords();
				    db.DeleteAllSMSRECORD();
					
					showtoast("All records deleted successfuly.");
		  
				} catch (Exception e) {
					Log.e("Error During Deletion ",""+e.getMessage());
				}
				
				name_lst.clear();
				phone_lst.clear();
				datetime_lst.clear();
				type_lst.clear();
				
				// A new adapter over the now-empty lists replaces the old one, so the list view
				// shows no rows.
				Adapter_show_History adapter=new Adapter_show_History(v.getContext(), 0, name_lst, phone_lst, datetime_lst, type_lst);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				
			}
		});
		
		noTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});

		dialog.show();
		
	}
   
   /**
    * Back closes this screen with no confirmation dialog.
    */
   @Override
	public void onBackPressed() {
	    finish();
		 
	}
   
   /**
    * Yes finishes the activity and dismisses the dialog; no, or cancelling the dialog, only
    * dismisses it.
    */
   public void Show_Exit_App_Dialog(){
		
		final Dialog dialog = new Dialog(History_Activity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_exit_app);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView yesTV=dialog.findViewById(R.id.textView1);
		TextView noTV = dialog.findViewById(R.id.TextView01);

		yesTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){
				finish();
				dialog.dismiss();
			}
		});
		
		noTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});

		dialog.show();
		
	}
   
   public void go_back(View v){
	   finish();
   }
	
	/**
	 * Uses the application context, so the long toast can outlive this screen.
	 */
	public void showtoast(String msg){
	      Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	

	
}
