/*
 * Follows a fake SMS from scheduling to arrival. The message screen is reached through the call
 * screen's "SMS" tab, and its contact is filled from a canned contacts answer. Start saves a row
 * and sets an alarm. Firing that alarm opens SaveSMSActivity. It asks to become the default SMS
 * app, writes the message to the inbox once that is granted, and then asks to give the role back
 * to the app that held it. It also posts a notice with the sender and body.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowTelephony.ShadowSms;

/** Scheduling a fake SMS and its arrival. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/**
	 * Default SMS app set before each test; the arrival screen must ask for this same package back
	 * after writing.
	 */
	static final String MESSAGING = "com.android.messaging";

	@Before
	public void phone() {
		Device.setUp();
		ShadowSms.setDefaultSmsPackage(MESSAGING);
	}

	static ScheduleMessageActivity messageScreen() {
		tap(CallTest.callScreen(), "SMS");
		return open(ScheduleMessageActivity.class);
	}

	/** The next role request the screen made: the package it asks to make the default SMS app. */
	static String askedRole(Activity screen) {
		// Pops the next start-for-result, so each call consumes one request: here the first call
		// sees the request for the app itself and the second the one returning the role.
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, asked.getAction());
		return asked.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME);
	}

	@Test
	public void scheduledMessageIsSavedAndItsAlarmDeliversIt() {
		ScheduleMessageActivity sms = messageScreen();
		// Canned contacts row, so picking from ImageView01 fills the form with Mum and her number.
		answer("com.android.contacts", new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, "Mum", "+15550100555");
		tap(sms.findViewById(R.id.ImageView01));
		CallTest.pick(sms, new Intent().setData(Phone.CONTENT_URI));
		type(sms, R.id.editText3, "Call me back");
		tap(sms, "30 s");
		// Taken just before Start: with the "30 s" chip the alarm must fall 30000 ms later, within
		// 1500 ms for time spent in the tap.
		long pressed = System.currentTimeMillis();
		tap(sms, "Start");

		// The saved row holds the name at index 1, the number at 2 and the body at 3.
		List<String> row = new MySQLiteHelper(sms).getMessageData();
		assertEquals("Mum", row.get(1));
		assertEquals("+15550100555", row.get(2));
		assertEquals("Call me back", row.get(3));
		assertEquals(pressed + 30000, alarm().triggerAtTime, 1500);
		assertEquals("Getting Message After: ", text(sms, R.id.textView7));

		SaveSMSActivity arrival = fire(SaveSMSActivity.class);
		assertEquals(arrival.getPackageName(), askedRole(arrival));
		// The test grants the role itself: it makes the app the default, then returns RESULT_OK to
		// the pending request, and idle lets the result be handled.
		ShadowSms.setDefaultSmsPackage(arrival.getPackageName());
		shadowOf(arrival).receiveResult(new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT), Activity.RESULT_OK, null);
		idle();

		InsertStatement written = shadowOf(arrival.getContentResolver()).getInsertStatements().get(0);
		assertEquals("content://sms/inbox", written.getUri().toString());
		ContentValues values = written.getContentValues();
		assertEquals("+15550100555", values.getAsString("address"));
		assertEquals("Call me back", values.getAsString("body"));
		// After writing, the screen asks again, this time to return the role to MESSAGING.
		assertEquals(MESSAGING, askedRole(arrival));
		Notification notice = shadowOf(arrival.getSystemService(NotificationManager.class)).getNotification(0);
		assertEquals("Mum", notice.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Call me back", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
