package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

/** The fake call that the alarm brings, and the call once accepted. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

	@Before
	public void phone() {
		Device.setUp();
	}

	/** A call for Alice scheduled on the call screen, its alarm fired. */
	static PhoneActivity incoming() {
		MainScreenScheduleCallActivity call = CallTest.callScreen();
		type(call, R.id.editText1, "Alice");
		type(call, R.id.editText2, "+15550100123");
		tap(call, "Start");
		return fire(PhoneActivity.class);
	}

	/** Drags the button to this point of the screen. */
	static void drag(PhoneActivity phone, int button, int x, int y) {
		phone.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		idle();
	}

	static Notification missedCall(PhoneActivity phone) {
		return shadowOf(phone.getSystemService(NotificationManager.class)).getNotification(0);
	}

	@Test
	public void callShowsTheCallerRingsAndAcceptOpensTheInCallScreen() {
		PhoneActivity phone = incoming();
		assertEquals("Alice", text(phone, R.id.textView1));
		assertEquals("+15550100123", text(phone, R.id.TextView02));
		assertTrue(phone.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(phone, Uri.parse(TONE)), shadowOf(phone.mediaPlayer).getDataSource());
		// The call was saved with vibration off and no picture: no buzz, and the gray placeholder stays.
		assertEquals(0, shadowOf(phone.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals(R.drawable.profile_icon_gray_color,
				shadowOf(((ImageView) phone.findViewById(R.id.ImageView01)).getDrawable()).getCreatedFromResId());

		drag(phone, R.id.ImageView02, 200, 10);
		assertFalse(phone.mediaPlayer.isPlaying());
		assertTrue(phone.isFinishing());
		open(KitKatActivity.class);
		assertNull(missedCall(phone));
		// Once destroyed, the screen's button animations stop.
		destroy(phone);
		ImageView arrows = phone.findViewById(R.id.imageView3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Object frame = arrows.getDrawable();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertSame(frame, arrows.getDrawable());
	}

	@Test
	public void rejectDragDeclinesWithAMissedCallNotice() {
		PhoneActivity phone = incoming();
		// The button sits at the bottom right of a 320 px wide screen: a touch there is no drag.
		drag(phone, R.id.imageView1, 300, 600);
		assertFalse(phone.isFinishing());
		drag(phone, R.id.imageView1, 100, 600);
		assertTrue(phone.isFinishing());
		Notification notice = missedCall(phone);
		assertEquals("Missed Call!", notice.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Alice , +15550100123", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	/** With no ringtone on the phone the call still comes, silent, and can be declined or answered. */
	@Test
	public void silentCallStillComesAndCanBeDeclinedOrAnswered() {
		noRingtone();
		PhoneActivity phone = incoming();
		assertEquals("Alice", text(phone, R.id.textView1));
		assertNull(phone.mediaPlayer);
		drag(phone, R.id.imageView1, 100, 600);
		assertTrue(phone.isFinishing());
		assertEquals("Missed Call!", missedCall(phone).extras.getString(Notification.EXTRA_TITLE));

		PhoneActivity again = incoming();
		drag(again, R.id.ImageView02, 200, 10);
		open(KitKatActivity.class);
	}

	/** A ringtone that has played to its end no longer blocks the decline. */
	@Test
	public void rejectAfterTheRingtoneEndedStillDeclines() {
		PhoneActivity phone = incoming();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(phone.mediaPlayer.isPlaying());
		drag(phone, R.id.imageView1, 100, 600);
		assertTrue(phone.isFinishing());
		assertNotNull(missedCall(phone));
	}

	@Test
	public void backDeclinesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
		PhoneActivity phone = incoming();
		phone.onBackPressed();
		Thread.sleep(2100);
		phone.onBackPressed();
		assertFalse(phone.isFinishing());
		assertNull(missedCall(phone));
		phone.onBackPressed();
		assertTrue(phone.isFinishing());
		assertEquals("Missed Call!", missedCall(phone).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void inCallScreenShowsTheCallerAndRunningTimeUntilStopCall() throws Exception {
		PhoneActivity phone = incoming();
		drag(phone, R.id.ImageView02, 200, 10);
		KitKatActivity inCall = open(KitKatActivity.class);
		assertEquals("Alice", text(inCall, R.id.textView1));
		assertEquals("+15550100123", text(inCall, R.id.TextView02));
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("0:0:1", text(inCall, R.id.TextView01));
		tap(inCall, "End call");
		assertTrue(inCall.isFinishing());
		destroy(inCall);
		assertFalse(inCall.mHandler.hasMessages(inCall.MSG_UPDATE_TIMER));
	}
}
