/*
 * Runs when a scheduled call fires. Each onStart reads the alarm's PendingIntent from the shared
 * singleton. On the second start it cancels that alarm, opens PhoneActivity in a new task and
 * stops itself.
 */
package com.lanrorex.fakecallsimulator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class StartAlarmServices extends Service {
	/**
	 * Counts onStart calls for this service instance only; it starts again at 0 if the service is
	 * recreated.
	 */
	int start_count = 0;
	@Override
	public void onCreate() {
		Toast.makeText(this, "Starting alarm servicesssssss", Toast.LENGTH_LONG).show();		
	}
	@Override
	public IBinder onBind(Intent intent) {
		Toast.makeText(this, "MyAlarmService.onBind()", Toast.LENGTH_LONG).show();
		return null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		SingletonClass obj = SingletonClass.getInstance();		
		PendingIntent p = obj.GetAlarmIntent();
		Toast.makeText(this, "got alarm", Toast.LENGTH_LONG).show();
		
		// The first start only raises start_count to 1. The next start sees 1, cancels the alarm
		// and opens PhoneActivity.
		if(start_count==1){
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);		
		am.cancel(p);
		
		Intent i = new Intent(this,PhoneActivity.class);
		// An activity started from a Service context needs NEW_TASK, because a service has no task
		// of its own.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		stopSelf();
		}
		
		start_count++;		
	}
	@Override
	public boolean onUnbind(Intent intent) {
		Toast.makeText(this, "MyAlarmService.onUnbind()", Toast.LENGTH_LONG).show();
		return super.onUnbind(intent);
	}
	
}
