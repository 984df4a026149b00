/*
 * Covers a voice clip chosen from external storage. Each test starts with two audio files and one
 * text file on the storage, and the list shows only the audio file names. Tapping a row plays that
 * clip and marks it green. Add puts the name on the call screen, and Start saves the clip's full
 * path as index 5 of the call row. Answering the fired call then reads the in-call screen's
 * private player to see what it plays. Remove instead saves "no_audio", and the player gets no
 * data source.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A voice clip from the phone's storage, played once the fake call is answered. */
@RunWith(RobolectricTestRunner.class)
public class VoiceClipTest {
	/**
	 * Kept so its absolute path can be compared with the saved row and the player's data source.
	 */
	File clip;

	@Before
	public void phone() throws IOException {
		Device.setUp();
		File root = Environment.getExternalStorageDirectory();
		clip = write(new File(root, "Music/clip.mp3"));
		write(new File(root, "Download/ring.ogg"));
		write(new File(root, "Music/notes.txt"));
		// The storage scan runs inline (Robolectric resets this override after each test).
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Creates the parent folders and a one-byte file; the content need only exist for the scan to
	 * find it.
	 */
	static File write(File f) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[] {1});
		return f;
	}

	/** Opens the voice list from the call screen and taps the row that shows this file name. */
	static SelectVoiceActivity pick(MainScreenScheduleCallActivity call, String name) {
		tap(call.findViewById(R.id.RelativeLayout06));
		SelectVoiceActivity voice = open(SelectVoiceActivity.class);
		ListView list = voice.findViewById(R.id.listView1);
		// Row order is not fixed, so the row is found by its name; every matching row is clicked,
		// and here names are unique.
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
			}
		}
		idle();
		return voice;
	}

	static MediaPlayer answer() {
		PhoneActivity ringing = fire(PhoneActivity.class);
		// The same drag to (200, 10) on ImageView02 that accepts a ringing call opens the in-call
		// screen, whose player field is read by reflection.
		ringing.findViewById(R.id.ImageView02)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 10, 0));
		return ReflectionHelpers.getField(open(KitKatActivity.class), "player");
	}

	@Test
	public void pickedClipIsSavedWithTheCallAndPlaysWhenAnswered() {
		MainScreenScheduleCallActivity call = CallTest.callScreen();
		SelectVoiceActivity voice = pick(call, "clip.mp3");
		ListView list = voice.findViewById(R.id.listView1);
		assertEquals(2, list.getCount()); // clip.mp3 and ring.ogg, not notes.txt
		// With two rows and no fixed order, the picked row's index is looked up and the other row
		// is 1 - picked.
		int picked = list.getItemAtPosition(0).equals("clip.mp3") ? 0 : 1;
		TextView row = (TextView) list.getAdapter().getView(picked, null, list);
		TextView other = (TextView) list.getAdapter().getView(1 - picked, null, list);
		assertEquals(Color.parseColor("#0CA621"), row.getCurrentTextColor());
		assertEquals(Color.BLACK, other.getCurrentTextColor());
		// Tapping a row starts a preview in the list screen's own player.
		assertTrue(voice.mp.isPlaying());

		tap(voice, "Add");
		assertTrue(voice.isFinishing());
		assertEquals("clip.mp3", text(call, R.id.TextView07));
		tap(call, "Start");
		assertEquals(clip.getAbsolutePath(), new MySQLiteHelper(call).getCurrentCallData().get(5));

		MediaPlayer player = answer();
		assertEquals(DataSource.toDataSource(clip.getAbsolutePath()), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
	}

	@Test
	public void backStopsThePlayingClip() {
		SelectVoiceActivity voice = pick(CallTest.callScreen(), "ring.ogg");
		assertTrue(voice.mp.isPlaying());
		voice.onBackPressed();
		assertFalse(voice.mp.isPlaying());
		assertTrue(voice.isFinishing());
	}

	@Test
	public void removedClipLeavesTheAnsweredCallSilent() {
		MainScreenScheduleCallActivity call = CallTest.callScreen();
		tap(pick(call, "clip.mp3"), "Add");
		// The clip is picked and added, then picked again: Remove clears the choice, stops the
		// preview and puts the placeholder text back.
		SelectVoiceActivity voice = pick(call, "clip.mp3");
		tap(voice, "Remove");
		assertFalse(voice.mp.isPlaying());
		assertTrue(voice.isFinishing());
		assertEquals("no voice selected", text(call, R.id.TextView07));
		tap(call, "Start");
		assertEquals("no_audio", new MySQLiteHelper(call).getCurrentCallData().get(5));

		MediaPlayer player = answer();
		// With "no_audio" saved, the in-call player is left without a data source and does not
		// play.
		assertNull(shadowOf(player).getDataSource());
		assertFalse(player.isPlaying());
	}
}
