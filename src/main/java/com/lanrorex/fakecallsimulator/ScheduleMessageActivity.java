/*
 * Collects a fake SMS's sender, number, text and delay. On Start it saves the message as a record,
 * sets an RTC_WAKEUP alarm that opens SaveSMSActivity, and shows a countdown to that moment. The
 * delay lives in schedule_call_time_in_sec, written by the delay chips or the clock picker and
 * read by both the alarm and the countdown, so the two cover the same span. A record handed over
 * through SingletonClass from the history screen prefills the form and is replaced by the next
 * Start.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for setting up a fake incoming SMS: sender name, number, text and delay. It saves the
 * message to the database and has AlarmManager open SaveSMSActivity when the delay is up.
 */
public class ScheduleMessageActivity extends Activity {

	EditText nameET, contactET, messageET;
	RelativeLayout countdownL;
	TextView countdownTV, callstatusTV;
	SingletonClass obj = SingletonClass.getInstance();
	MySQLiteHelper db = new MySQLiteHelper(this);
	CountDownTimer Count;

	/**
	 * The delay chips, with the clock chip last, and the delays in seconds of all but the clock.
	 */
	int[] chip_ids = { R.id.RelativeLayout27, R.id.RelativeLayout19, R.id.RelativeLayout23, R.id.RelativeLayout17,
			R.id.RelativeLayout24, R.id.RelativeLayout37, R.id.RelativeLayout36, R.id.RelativeLayout32,
			R.id.RelativeLayout39, R.id.RelativeLayout31 };
	/**
	 * One entry fewer than chip_ids, so the loop below pairs chip i with delay i and never reaches
	 * RelativeLayout31, the clock chip.
	 */
	int[] chip_seconds = { 2, 10, 30, 60, 300, 600, 900, 1200, 1800 };
	/**
	 * Holds the first chip's 2 seconds until a chip or the clock changes it.
	 */
	int schedule_call_time_in_sec = 2;

	/**
	 * Set only when the form was filled from a history record. StartAlarm then deletes that
	 * record before saving the new one, so the entry is replaced rather than duplicated.
	 */
	boolean activity_called_from_history_screen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_message_activity);

		nameET = findViewById(R.id.editText1);
		contactET = findViewById(R.id.editText2);
		messageET = findViewById(R.id.editText3);
		countdownL = findViewById(R.id.count_down_layout);
		countdownL.setBackgroundResource(0);
		countdownTV = findViewById(R.id.textView6);
		callstatusTV = findViewById(R.id.textView7);

		for (int i = 0; i < chip_seconds.length; i++) {
			// Copied into a final local so that each listener keeps its own delay.
			final int seconds = chip_seconds[i];
			findViewById(chip_ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChangeScheduleTimeLayoutColor(v);
					schedule_call_time_in_sec = seconds;
				}
			});
		}

		// The clock chip gets its own listener, which derives the delay from a picked time of day
		// instead of a fixed value.
		findViewById(R.id.RelativeLayout31).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeScheduleTimeLayoutColor(v);
				Calendar now = Calendar.getInstance();
				new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						// A time already past today sends the message right away.
						Calendar send_time = Calendar.getInstance();
						send_time.set(Calendar.HOUR_OF_DAY, selectedHour);
						send_time.set(Calendar.MINUTE, selectedMinute);
						send_time.set(Calendar.SECOND, 0);
						// At 10:15:40, picking 10:20 gives 260 s; picking 10:10 gives a negative
						// difference, and the floor of 2 s applies.
						schedule_call_time_in_sec = (int) Math.max(2,
								(send_time.getTimeInMillis() - System.currentTimeMillis()) / 1000);
					}
				}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
			}
		});

		findViewById(R.id.ImageView01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
			}
		});

		findViewById(R.id.RelativeLayout16).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both calls read the same schedule_call_time_in_sec, so the alarm and the
				// countdown end together.
				StartAlarm();
				Start_Count_Down();
			}
		});

		// The singleton's flag is cleared at once, so a later visit to this screen starts blank,
		// while the local field remembers the record for StartAlarm; entries 1 to 3 hold name,
		// number and text.
		if (obj.Check_Activity_Called_From_History_Screen()) {
			List<String> message_data = db.getMessageData(obj.Get_FetchRecord_Key());
			obj.Set_Activity_Called_From_History_Screen(false);
			activity_called_from_history_screen = true;
			nameET.setText(message_data.get(1));
			contactET.setText(message_data.get(2));
			messageET.setText(message_data.get(3));
		}
	}

	/**
	 * Saves the form as a message record, then schedules SaveSMSActivity after
	 * schedule_call_time_in_sec seconds.
	 */
	public void StartAlarm() {
		if (activity_called_from_history_screen) {
			activity_called_from_history_screen = false;
			db.deleteSMSRecord(obj.Get_FetchRecord_Key());
		}

		Calendar cal = Calendar.getInstance();
		// The trigger is now plus the chosen delay, while the stored timestamp is the moment of
		// saving, not of delivery.
		cal.add(Calendar.SECOND, schedule_call_time_in_sec);
		String current_DateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// An insert that breaks a table constraint is only logged, and the alarm below is still
		// set.
		try {
			db.Add_MessageData(current_DateTime, nameET.getText().toString(), contactET.getText().toString(),
					messageET.getText().toString());
		} catch (SQLiteConstraintException o) {
			Log.e("SMS-DATE insertion ", "" + o.getMessage());
		}

		Intent intent = new Intent(this, SaveSMSActivity.class);
		// A fixed request code with FLAG_CANCEL_CURRENT makes each Start replace the pending
		// message alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}

	public void Start_Count_Down() {
		// Stops any running countdown, so two timers never write to the same views.
		if (Count != null) {
			Count.cancel();
		}
		Count = new CountDownTimer(schedule_call_time_in_sec * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				long s = millisUntilFinished / 1000;
				// Splits whole seconds into hours, minutes and seconds: 3725 s shows 01:02:05.
				countdownTV.setText(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
				callstatusTV.setText("Getting Message After: ");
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
	 * Every chip is reset before the tapped one is highlighted, so at most one shows green.
	 */
	public void ChangeScheduleTimeLayoutColor(View chip) {
		for (int id : chip_ids) {
			findViewById(id).setBackgroundResource(R.drawable.circle_shape);
		}
		chip.setBackgroundResource(R.drawable.circle_shape_green_color);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns no data, and the fields stay as they were.
		if (requestCode == 1 && data != null) {
			String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER };
			Cursor people = getContentResolver().query(data.getData(), projection, null, null, null);
			// Only the first row is read; an empty result leaves the fields unchanged.
			if (people.moveToFirst()) {
				nameET.setText(people.getString(0));
				contactET.setText(people.getString(1));
			}
			people.close();
		}
	}

	/**
	 * Each tab switch finishes this screen, so Back does not return to it.
	 */
	public void Open_Call_Activity(View v) {
		startActivity(new Intent(v.getContext(), MainScreenScheduleCallActivity.class));
		finish();
	}

	public void Open_Video_Activity(View v) {
		startActivity(new Intent(v.getContext(), Schedule_Video_Activity.class));
		finish();
	}

	public void Open_History_Activity(View v) {
		startActivity(new Intent(v.getContext(), History_Activity.class));
		finish();
	}
}
