package com.lanrorex.fakecallsimulator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone the tests run on: a default ringtone, playable audio, and the screens reached the way a
 * user reaches them.
 */
class Device {
	static final String TONE = "content://media/internal/audio/media/7";
	static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

	/** Sets the state a real phone has and Robolectric's stand-in lacks. */
	static void setUp() {
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.RINGTONE, TONE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		screens.clear();
	}

	/** A phone whose ringtone is set to none: no default tone, and nothing it could play. */
	static void noRingtone() {
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE, null);
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
	}

	/** Starts a screen as the platform does. */
	static <T extends Activity> T start(Class<T> cls, Intent i) {
		ActivityController<T> screen = Robolectric.buildActivity(cls, i).setup();
		screens.put(screen.get(), screen);
		return screen.get();
	}

	/** The platform destroys a screen once it has finished. */
	static void destroy(Activity a) {
		screens.get(a).pause().stop().destroy();
	}

	/** Runs what the main thread has due, as after a tap. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a view and lets the main thread run. */
	static void tap(View v) {
		v.performClick();
		idle();
	}

	/** Taps the view that shows exactly this word, or the tappable layout that holds it. */
	static void tap(Activity a, String word) {
		tap(find(a.getWindow().getDecorView(), word));
	}

	static View find(View root, String word) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !word.equals(((TextView) v).getText().toString()));
		View v = found.get(0);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** What a text view or field of this screen shows. */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types into a field of this screen. */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The next screen the app started. */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen the app just started, which must be of this class. */
	static <T extends Activity> T open(Class<T> cls) {
		Intent i = next();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** The alarm the app set last. */
	static ScheduledAlarm alarm() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class))
				.peekNextScheduledAlarm();
	}

	/** Fires the alarm the app set last: its screen, which must be of this class, opens. */
	static <T extends Activity> T fire(Class<T> cls) {
		Intent i = shadowOf(alarm().operation).getSavedIntent();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	static final long DAY = 24 * 3600 * 1000L;

	/** Picks the next and the last minute on this screen's clock chip: each rings 3 s into it, tomorrow once passed. */
	static void checkClockChip(Activity screen) {
		for (int fromNow : new int[] { 1, -1 }) {
			tap(screen, "Clock");
			long minute = pickMinute(fromNow);
			tap(screen, "Start");
			assertEquals(minute + (fromNow < 0 ? DAY : 0) + 3000, alarm().triggerAtTime, 1500);
		}
	}

	/** Picks the minute this many minutes from now in the clock chip's time picker; returns when it starts. */
	static long pickMinute(int fromNow) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, fromNow);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		return at.getTimeInMillis();
	}

	/** The launcher's menu screen, started as the home screen starts it. */
	static StartingActivity launch() {
		Intent home = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(StartingActivity.class, home).setup().get();
	}

	/** A content provider that answers every query with one row, as a picker's answer would. */
	static void answer(String authority, String[] columns, Object... row) {
		ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(columns);
				c.addRow(row);
				return c;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
	}
}
