/*
 * Writes a message taken from db.getMessageData() into the device's SMS store, then posts a
 * notification for it. Since KitKat only the default SMS app may write there, so the activity
 * first asks the user to make this app the default (request 1). onActivityResult drives the flow.
 * An accepted request 1 writes the message; the activity then asks to restore the earlier default
 * (request 2) and posts the notification with a sound. defaultSmsApp is captured in onCreate,
 * before any switch, so that the restore request can name the earlier app.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.widget.Toast;

import java.util.List;

public class SaveSMSActivity extends Activity {
	/**
	 * Package of the default SMS app as it was when the screen opened; the restore request hands
	 * the role back to it.
	 */
	String defaultSmsApp;

	String user_phone = "+15550100001";
	String user_name = "Sam";
    String message_body="Hi, I am coming there soon";
	String message_date_time = "Jan-18-2018";

	String folder_type = "inbox";
    MySQLiteHelper db = new MySQLiteHelper(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_sms_activity);
		defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this);

        // Get Sent Message Data


		List<String> user_data = db.getMessageData();
		// Entries of the record used: 0 date, 1 name, 2 number, 3 body.
		message_date_time=""+user_data.get(0);
		user_name=""+user_data.get(1);
		user_phone=""+user_data.get(2);
		message_body=""+user_data.get(3);


		// Either writes at once (pre-KitKat, or already the default app) or waits for the result
		// of request 1.
		Make_App_As_DefaulMessagingApp();


	}

	//*******************************************************************************************//
	public void SaveInboxMessage() {

		//code for writing the message to the SMS provider folder
		ContentValues values = new ContentValues();
		// Only the address and body columns are supplied to the insert.
		values.put("address", "" + user_phone);
		values.put("body", "" + message_body);
        getContentResolver().insert(Uri.parse("content://sms/"+folder_type), values);
		// This asks to restore the previous default before the notification. The screen then
		// stays open until that request's result comes back.
		Remove_App_As_DefaulMessagingApp();
		// Posted right after the restore request is launched, without waiting for that request's
		// result.
		Show_Message_Notification();

		}

	//*******************************************************************************************//
	public void Show_Message_Notification() {
		// The fixed id 0 replaces any earlier notification from this app with the same id.
		int NOTIFICATION_ID = 0;
		NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Tapping opens a view of the SMS inbox content URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://sms/inbox"));
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setContentTitle("" + user_name)
				.setContentText("" + message_body)
				.setSmallIcon(R.drawable.sms_icon_green_color)
				.setContentIntent(pIntent)
				.setAutoCancel(true)
				.build();
		nManager.notify(NOTIFICATION_ID, notification);
		PlayNotificationSound();
	}

	public void PlayNotificationSound() {
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// While the restore request is pending, onActivityResult finishes the screen instead.
		if (!getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(getApplicationContext())))
			finish();
	}

    //*******************************************************************************************//
	public void Make_App_As_DefaulMessagingApp() {
        // call a question dialog which contains options to make default messaging app
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// A request is needed only while another package holds the default role.
			if (!getApplicationContext().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(getApplicationContext()))) {
				Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
				intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getApplicationContext().getPackageName());
				// Request code 1 lets onActivityResult tell this result apart from the restore
				// request.
				startActivityForResult(intent, 1);
			} else {
				SaveInboxMessage();
			}
		} else {
			SaveInboxMessage();
		}
	}
    //*******************************************************************************************//
	public void Remove_App_As_DefaulMessagingApp() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// The role is handed back only while this app holds it; otherwise nothing is asked.
			if (Telephony.Sms.getDefaultSmsPackage(getApplicationContext()).equals(getApplicationContext().getPackageName())) {
				Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
				intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, defaultSmsApp);
				// Request code 2 marks the restore request in onActivityResult.
				startActivityForResult(intent, 2);
			}
		}
	}

	//*******************************************************************************************//
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted request 1 makes the write possible; a declined one just closes.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			SaveInboxMessage();
		} else if (requestCode == 1) {
			finish();
		} else if (requestCode == 2) {
			// The toast and the close follow any result of request 2, whether or not the user
			// accepted it.
			showtoast("Your App removed from default Messaging App");
			finish();
		}
	}

	public void showtoast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}
}
