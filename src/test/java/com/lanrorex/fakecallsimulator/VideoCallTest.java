/*
 * Covers the fake video call, reached from the launcher's menu by Start and then the "Video" tab.
 * A caller is chosen by tapping a picture and answering its dialog with "Set", which turns that
 * caller's label GREEN; "Cancel" leaves the earlier choice. Start stores the caller's number and
 * sets an alarm. Firing the alarm opens the ringing screen, where Accept starts PlayVideoActivity
 * with that number as "video_number" and Reject only stops the ringtone and finishes.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Scheduling a fake video call and answering it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
	/**
	 * Text color of the chosen caller's label; any other label must differ from it.
	 */
	static final int GREEN = Color.parseColor("#0CA621");

	@Before
	public void phone() {
		Device.setUp();
	}

	/** The video screen, reached from the launcher's menu through the "Video" tab. */
	static Schedule_Video_Activity videoScreen() {
		StartingActivity menu = launch();
		tap(menu, "Start");
		tap(open(MainScreenScheduleCallActivity.class), "Video");
		return open(Schedule_Video_Activity.class);
	}

	/** Taps a caller's image and answers its dialog with "Set" or "Cancel". */
	static void choose(Schedule_Video_Activity screen, int image, int button) {
		tap(screen.findViewById(image));
		// In the caller dialog textView1 is "Set" and TextView01 is "Cancel", as the tests use
		// them.
		tap(ShadowDialog.getLatestDialog().findViewById(button));
	}

	static int color(Schedule_Video_Activity screen, int label) {
		return ((TextView) screen.findViewById(label)).getCurrentTextColor();
	}

	@Test
	public void chosenCallerIsScheduledAfterTheChosenDelay() {
		Schedule_Video_Activity screen = videoScreen();
		choose(screen, R.id.ImageView09, R.id.textView1);
		assertEquals(GREEN, color(screen, R.id.TextView02));
		tap(screen, "1 min");
		// The times before and after Start bracket the tap: with "1 min" the trigger lies 60000 ms
		// after it, so it must fall between before + 59000 and after + 61000, allowing one second
		// of slack on either side.
		long before = System.currentTimeMillis();
		tap(screen, "Start");
		long after = System.currentTimeMillis();
		// ImageView09 is stored as caller "3" and shows as Susan.
		assertEquals("3", new MySQLiteHelper(screen).GetVideoCallNumber());
		long at = alarm().triggerAtTime;
		assertTrue(at >= before + 59_000 && at <= after + 61_000);
		fire(Accept_Reject_Video_CallActivity.class);
		assertEquals("Susan will call you after: ", text(screen, R.id.textView7));
	}

	@Test
	public void incomingCallRingsAndAcceptOpensTheVideoWhileRejectOnlyEnds() {
		Schedule_Video_Activity screen = videoScreen();
		choose(screen, R.id.ImageView03, R.id.textView1);
		tap(screen, "Start");

		// ImageView03 is caller "4", Isabella, and the same number is passed on to the video.
		Accept_Reject_Video_CallActivity call = fire(Accept_Reject_Video_CallActivity.class);
		assertEquals("Isabella", text(call, R.id.textView1));
		assertTrue(call.mediaPlayer.isPlaying());
		tap(call, "Accept");
		Intent video = next();
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("4", video.getStringExtra("video_number"));
		assertTrue(call.isFinishing());

		// A second firing of the same alarm gives a new ringing screen for the Reject path.
		Accept_Reject_Video_CallActivity again = fire(Accept_Reject_Video_CallActivity.class);
		assertTrue(again.mediaPlayer.isPlaying());
		tap(again, "Reject");
		assertFalse(again.mediaPlayer.isPlaying());
		assertTrue(again.isFinishing());
		// Reject starts no screen, so nothing is left to read.
		assertNull(next());
	}

	@Test
	public void cancelKeepsThePreviousCaller() {
		Schedule_Video_Activity screen = videoScreen();
		choose(screen, R.id.ImageView08, R.id.textView1);
		// Cancel on ImageView11 keeps ImageView08: its label stays GREEN, the other does not, and
		// caller "2", Sophia, is stored.
		choose(screen, R.id.ImageView11, R.id.TextView01);
		assertEquals(GREEN, color(screen, R.id.TextView08));
		assertNotEquals(GREEN, color(screen, R.id.TextView11));
		tap(screen, "Start");
		assertEquals("2", new MySQLiteHelper(screen).GetVideoCallNumber());
		assertEquals("Sophia will call you after: ", text(screen, R.id.textView7));
	}

	/** The "Clock" chip: the call rings 3 s into the minute picked, tomorrow if it has passed. */
	@Test
	public void clockChipRingsAtThePickedMinute() {
		// checkClockChip is shared with the other scheduling screens and holds the clock checks.
		checkClockChip(videoScreen());
	}

	/** A phone with no ringtone set still gets the video call, silently. */
	@Test
	public void withoutADefaultRingtoneTheVideoCallStillComes() {
		// With no default ringtone the ringing screen has no media player; with no caller tapped
		// the call comes from Emma.
		noRingtone();
		Schedule_Video_Activity screen = videoScreen();
		tap(screen, "Start");
		Accept_Reject_Video_CallActivity call = fire(Accept_Reject_Video_CallActivity.class);
		assertEquals("Emma", text(call, R.id.textView1));
		assertNull(call.mediaPlayer);
		tap(call, "Accept");
		assertEquals(PlayVideoActivity.class.getName(), next().getComponent().getClassName());
	}
}
