/*
 * Drives the launcher's menu screen: each test launches it fresh after Device.setUp, taps its
 * buttons by their labels and checks what follows, whether another screen, an outside intent or a
 * dialog. Back shows a dialog, and which of its two text views is tapped decides whether the menu
 * finishes. The mail and share actions are read from EXTRA_INTENT of the started intent rather
 * than from that intent itself.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The menu the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void phone() {
		Device.setUp();
	}

	@Test
	public void startAndHistoryOpenTheirScreens() {
		StartingActivity menu = launch();
		tap(menu, "Start");
		open(MainScreenScheduleCallActivity.class);
		tap(menu, "History");
		open(History_Activity.class);
	}

	@Test
	public void backAsksBeforeClosing() {
		StartingActivity menu = launch();
		menu.onBackPressed();
		// The first back opens a dialog; tapping its TextView01 must leave the menu running.
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.TextView01));
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		// A second back brings a new dialog, so it is fetched again; its textView1 is the choice
		// that closes the menu.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.textView1));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void bottomHandlersOpenMailStoreShareAndAbout() {
		StartingActivity menu = launch();
		tap(menu, "Feedback");
		// The started intent carries the mail intent inside EXTRA_INTENT, so that inner intent is
		// the one checked for SENDTO and a mailto address.
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		tap(menu, "Rate");
		// The store link is started directly, not wrapped, and must end with the app's own package
		// id.
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=com.lanrorex.fakecallsimulator"));
		tap(menu, "Share");
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.lanrorex.fakecallsimulator"));
		tap(menu, "About");
		// About opens a dialog on the menu, not a new screen.
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertNotNull(about.findViewById(R.id.textView14));
	}
}
