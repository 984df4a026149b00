/*
 * Drives the call screen, reached through the menu's Start button, and checks what its Start
 * leaves behind: the saved call row, the alarm that opens PhoneActivity, and the countdown. Device
 * supplies the ringtone, stub content providers and screen navigation. pick answers the picker the
 * screen started last, so each tap that opens a picker must come before its pick. The saved row is
 * read back by index: 1 name, 2 number, 4 tone, 7 photo path.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** Scheduling a fake call on the call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

	@Before
	public void phone() {
		Device.setUp();
	}

	static MainScreenScheduleCallActivity callScreen() {
		// Reached as a user reaches it, so the screen gets the intent the app itself built.
		tap(launch(), "Start");
		return open(MainScreenScheduleCallActivity.class);
	}

	/** Answers the picker this screen started last, as the user's choice would. */
	static void pick(Activity screen, Intent answer) {
		// Takes the pending request so the result goes back with its request code, the value the
		// screen's onActivityResult checks.
		IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		idle();
	}

	@Test
	public void startSavesTheCallSetsItsAlarmAndRunsTheCountdown() {
		MainScreenScheduleCallActivity call = callScreen();
		assertEquals("", text(call, R.id.editText1));
		type(call, R.id.editText1, "Alice");
		type(call, R.id.editText2, "+15550100123");
		tap(call, "10 s");
		assertEquals(R.drawable.circle_shape_green_color,
				shadowOf(call.findViewById(R.id.RelativeLayout19).getBackground()).getCreatedFromResId());
		// Sampled just before Start; the 1500 ms tolerance below covers the time the tap and the
		// insert take.
		long pressed = System.currentTimeMillis();
		tap(call, "Start");

		List<String> row = new MySQLiteHelper(call).getCurrentCallData();
		assertEquals("Alice", row.get(1));
		assertEquals("+15550100123", row.get(2));
		assertEquals(TONE, row.get(4));
		ScheduledAlarm alarm = alarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(pressed + 10000, alarm.triggerAtTime, 1500);
		assertEquals(PhoneActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals("Getting Call After: ", text(call, R.id.textView7));
		// The first tick can land just under 10 s, so 09 and 10 are both accepted.
		assertTrue(text(call, R.id.textView6).matches("00:00:(09|10)"));

		// A second visit shows the saved name and number, so the screen prefills from the stored
		// current call.
		MainScreenScheduleCallActivity again = callScreen();
		assertEquals("Alice", text(again, R.id.editText1));
		assertEquals("+15550100123", text(again, R.id.editText2));
	}

	@Test
	public void pickedContactRingtoneAndGalleryPhotoGoIntoTheCall() throws Exception {
		MainScreenScheduleCallActivity call = callScreen();
		// The contacts stub answers with one row, read as display name, then number.
		answer("com.android.contacts", new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, "Bob", "+15550100999");
		tap(call.findViewById(R.id.ImageView01));
		pick(call, new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
		assertEquals("Bob", text(call, R.id.editText1));
		assertEquals("+15550100999", text(call, R.id.editText2));

		String label = text(call, R.id.TextView02);
		tap(call, "Ringtone:");
		pick(call, new Intent()); // "None" picked: the tone stays
		assertEquals(label, text(call, R.id.TextView02));
		String tone = "content://media/internal/audio/media/9";
		tap(call, "Ringtone:");
		pick(call, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(tone)));

		File photo = new File(Environment.getExternalStorageDirectory(), "bob.png");
		// A real PNG is copied to external storage, so the path the media stub returns names a
		// decodable file.
		Files.copy(Paths.get("src/main/res/drawable/girl5.png"), photo.toPath());
		answer("media", new String[] { MediaStore.Images.Media.DATA }, photo.getPath());
		tap(call.findViewById(R.id.ImageView02));
		// textView4 is the photo dialog's option that starts the gallery pick answered next.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView4));
		pick(call, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
		assertNotNull(((ImageView) call.findViewById(R.id.ImageView02)).getDrawable());

		tap(call, "Start");
		List<String> row = new MySQLiteHelper(call).getCurrentCallData();
		assertEquals("Bob", row.get(1));
		assertEquals("+15550100999", row.get(2));
		assertEquals(tone, row.get(4));
		// The record keeps the file path from the media row, not the content URI that was picked.
		assertEquals(photo.getPath(), row.get(7));
	}

	@Test
	public void clockTimeSchedulesTheCallForThatMinute() {
		// Checks one minute ahead and one minute already past, the past one rolled to the next
		// day.
		checkClockChip(callScreen());
	}

	/** A gallery answer with no readable picture (a provider that answers nothing, a missing file) keeps the photo. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryPickWithoutAReadablePictureKeepsThePhoto() {
		MainScreenScheduleCallActivity call = callScreen();
		answer("media", new String[] { MediaStore.Images.Media.DATA }, "/sdcard/gone.png");
		// The first URI has no provider to answer it; the second is answered with a path to a file
		// that does not exist.
		for (String picked : new String[] { "content://photos.gone/5", "content://media/external/images/media/5" }) {
			tap(call.findViewById(R.id.ImageView02));
			tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView4));
			pick(call, new Intent().setData(Uri.parse(picked)));
		}
		tap(call, "Start");
		// not_select is the stored value for no chosen photo, the same value the history fixture
		// gives Bob.
		assertEquals("not_select", new MySQLiteHelper(call).getCurrentCallData().get(7));
	}
}
