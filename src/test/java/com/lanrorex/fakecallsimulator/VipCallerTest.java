/*
 * Picks a VIP caller through the call screen's photo. Tapping ImageView02 opens a dialog whose
 * TextView01 closes it and opens the VIP list. Clicking a row finishes the list, fills the name,
 * clears the number and sets a picture. The test checks that the list shows the names
 * PhoneActivity knows, and that a call saved with Start keeps the picture's key and shows that
 * drawable when its alarm rings.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A VIP caller from the photo dialog, with its built-in picture. */
@RunWith(RobolectricTestRunner.class)
public class VipCallerTest {

	@Before
	public void phone() {
		Device.setUp();
	}

	/** Taps the photo, then "VIP callers", then the VIP row at this position. */
	static Select_VIP_PhoneNumber_Activity pickVip(MainScreenScheduleCallActivity call, int position) {
		tap(call.findViewById(R.id.ImageView02));
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.TextView01));
		assertFalse(dialog.isShowing());
		Select_VIP_PhoneNumber_Activity vips = open(Select_VIP_PhoneNumber_Activity.class);
		((ListView) vips.findViewById(R.id.listView1)).performItemClick(null, position, position);
		idle();
		return vips;
	}

	@Test
	public void vipCallerFillsTheFormAndRingsWithItsPicture() {
		MainScreenScheduleCallActivity call = CallTest.callScreen();
		// A number is typed first so that the VIP pick can be seen clearing it.
		type(call, R.id.editText2, "5550100");
		Select_VIP_PhoneNumber_Activity vips = pickVip(call, 2);

		ListView list = vips.findViewById(R.id.listView1);
		// A bare PhoneActivity, never started, serves only to fill vip_name; the list must show
		// those same 20 entries in the same order.
		PhoneActivity known = new PhoneActivity();
		known.Set_VIP_Call_Name();
		List<Object> shown = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			shown.add(list.getItemAtPosition(i));
		}
		assertEquals(20, shown.size());
		assertEquals(known.vip_name, shown);

		assertTrue(vips.isFinishing());
		assertEquals("Mom", text(call, R.id.editText1));
		assertEquals("", text(call, R.id.editText2));
		assertNotNull(((ImageView) call.findViewById(R.id.ImageView02)).getDrawable());

		tap(call, "Start");
		// Index 7 of the saved row holds the picture's resource name, and the ringing screen shows
		// the drawable of that name.
		assertEquals("mom_logo", new MySQLiteHelper(call).getCurrentCallData().get(7));
		ImageView photo = fire(PhoneActivity.class).findViewById(R.id.ImageView01);
		assertEquals(R.drawable.mom_logo, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}
}
