/*
 * Seeds two calls and two messages, opens the history screen from the menu, and checks what it
 * lists. It also checks that a tapped row reopens its record in the matching schedule screen and
 * is replaced on Start, and that single and bulk deletion wait for the dialog's Yes. Rows are
 * built straight from the adapter, so each check sees what getView returns for the current data.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The history of saved calls and messages, reached from the launcher's menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * Distinct timestamps identify each record; the list shows calls newest first, then messages
	 * newest first, giving Bob, Ann, Dee, Cid.
	 */
	static final String ANN = "2021-03-01 09:00:00", BOB = "2021-03-02 09:00:00";
	static final String CID = "2021-03-01 10:00:00", DEE = "2021-03-03 10:00:00";

	MySQLiteHelper db;

	@Before
	public void phoneWithTwoCallsAndTwoMessages() {
		Device.setUp();
		// The singleton outlives each test, and a leftover true would make the next screen prefill
		// from an old record.
		SingletonClass.getInstance().Set_Activity_Called_From_History_Screen(false);
		db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
		// Ann's photo path names no file, so her row must fall back to the grey profile icon.
		db.AddCall_Data(ANN, "Ann", "111", "lolipop", TONE, "no_audio", "off", "/no/such/ann.jpg");
		db.AddCall_Data(BOB, "Bob", "222", "lolipop", TONE, "no_audio", "off", "not_select");
		db.Add_MessageData(CID, "Cid", "333", "Meet me at the station at noon");
		db.Add_MessageData(DEE, "Dee", "444", "Hi");
	}

	/** The history screen the user opens from the menu, its list laid out. */
	static ListView history() {
		tap(launch(), "History");
		ListView list = open(History_Activity.class).findViewById(R.id.listView1);
		// A fixed size lets the list lay out before rows are read or clicked.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list;
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, which reflects the data as it is
		// now.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void click(ListView list, int position) {
		// Fires the list's item listener as a tap would; idle then lets the listener's screen
		// start be recorded.
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	@Test
	public void historyListsCallsThenMessagesAndACallReopensAndIsReplaced() {
		ListView list = history();
		assertEquals(4, list.getAdapter().getCount());
		String[] names = { "Bob", "Ann", "Dee", "Cid" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], text(row(list, i), R.id.textView1));
		}
		View ann = row(list, 1);
		// Previews end in three dots: 111 becomes 111..., and the long message keeps its first 15
		// characters, Meet me at the , before the dots.
		assertEquals("111...", text(ann, R.id.textView2));
		assertEquals(ANN, text(ann, R.id.TextView01));
		ImageView picture = ann.findViewById(R.id.ImageView07);
		assertEquals(R.drawable.profile_icon_gray_color, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertEquals("Meet me at the ...", text(row(list, 3), R.id.textView2));

		click(list, 1);
		MainScreenScheduleCallActivity call = open(MainScreenScheduleCallActivity.class);
		assertEquals("Ann", text(call.getWindow().getDecorView(), R.id.editText1));
		assertEquals("111", text(call.getWindow().getDecorView(), R.id.editText2));
		tap(call, "Start");
		// Start deleted Ann's old record and saved a new one, so there are still two calls and
		// Ann's old timestamp is gone.
		List<String> times = db.get_CallTime();
		assertEquals(2, times.size());
		assertFalse(times.contains(ANN));
		assertEquals(Arrays.asList("Ann", "Bob"), db.get_CallName());
	}

	@Test
	public void aMessageReopensInTheMessageScreenAndIsReplaced() {
		click(history(), 3);
		ScheduleMessageActivity sms = open(ScheduleMessageActivity.class);
		View screen = sms.getWindow().getDecorView();
		assertEquals("Cid", text(screen, R.id.editText1));
		assertEquals("333", text(screen, R.id.editText2));
		assertEquals("Meet me at the station at noon", text(screen, R.id.editText3));
		tap(sms, "Start");
		List<String> times = db.get_SMSTime();
		assertEquals(2, times.size());
		assertFalse(times.contains(CID));
		assertEquals(Arrays.asList("Cid", "Dee"), db.get_SMSName());
		// Replacing a message leaves the call table untouched.
		assertEquals(2, db.get_CallTime().size());
	}

	@Test
	public void aRowsDeleteRemovesOnlyThatRecordAfterYes() {
		ListView list = history();
		tap(row(list, 2).findViewById(R.id.imageView1));
		// TextView01 is the dialog's No: the message stays, and the list keeps four rows.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.TextView01));
		assertEquals(Arrays.asList(DEE, CID), db.get_SMSTime());
		assertEquals(4, list.getAdapter().getCount());

		tap(row(list, 2).findViewById(R.id.imageView1));
		// textView1 is Yes: Dee's message goes, the calls stay, and Cid moves up to row 2.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView1));
		assertEquals(Arrays.asList(CID), db.get_SMSTime());
		assertEquals(Arrays.asList(BOB, ANN), db.get_CallTime());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Cid", text(row(list, 2), R.id.textView1));

		// Deleting the top call row removes only Bob, and Ann moves up to row 0.
		tap(row(list, 0).findViewById(R.id.imageView1));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView1));
		assertEquals(Arrays.asList(ANN), db.get_CallTime());
		assertEquals(Arrays.asList(CID), db.get_SMSTime());
		assertEquals("Ann", text(row(list, 0), R.id.textView1));
	}

	@Test
	public void deleteAllEmptiesCallsAndMessagesOnlyAfterYes() {
		ListView list = history();
		tap((History_Activity) list.getContext(), "Delete all");
		Dialog ask = ShadowDialog.getLatestDialog();
		// No closes the dialog and deletes nothing.
		tap(ask.findViewById(R.id.TextView01));
		assertFalse(ask.isShowing());
		assertEquals(2, db.get_CallTime().size());
		assertEquals(4, list.getAdapter().getCount());

		tap((History_Activity) list.getContext(), "Delete all");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView1));
		assertTrue(db.get_CallTime().isEmpty());
		assertTrue(db.get_SMSTime().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
	}
}
