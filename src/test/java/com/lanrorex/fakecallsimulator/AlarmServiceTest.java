/*
 * Schedules a call from the call screen, then starts StartAlarmServices twice by hand. The first
 * start leaves the alarm pending and opens nothing; the second cancels it and opens PhoneActivity.
 */
package com.lanrorex.fakecallsimulator;

import static com.lanrorex.fakecallsimulator.Device.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** StartAlarmServices cancels the scheduled call's alarm and rings at once. */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

	@Before
	public void phone() {
		Device.setUp();
	}

	@Test
	public void secondStartCancelsTheCallsAlarmAndOpensTheCall() {
		tap(CallTest.callScreen(), "Start");
		assertNotNull(alarm());

		ServiceController<StartAlarmServices> service = Robolectric.buildService(StartAlarmServices.class).create();
		// Start ids 1 and then 2 stand for two separate starts of the same service instance.
		service.startCommand(0, 1);
		assertNotNull(alarm());
		assertNull(next());

		service.startCommand(0, 2);
		assertNull(alarm());
		assertEquals(PhoneActivity.class.getName(), next().getComponent().getClassName());
	}
}
