/*
 * Keeps one process-wide instance holding the settings that screens share: the chosen audio path,
 * theme, vibration mode, ringtone, image path, a record key, a history-screen flag, a list view
 * and the pending alarm intent. The instance is built eagerly and the constructor is private, so
 * getInstance is the only way to reach it. Each accessor reads or writes a field directly, with no
 * locking, and values last only as long as the process.
 */
package com.lanrorex.fakecallsimulator;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.ListView;

public class SingletonClass {
	String audio_path_selected = "no_audtio", theme_type = "kitkat",
			vibration_mode = "off";
	private String ringing_tone = "default";
	/**
	 * Null until SetAlarmIntent is called; StartAlarmServices reads it to cancel the alarm.
	 */
	PendingIntent alarm_intent;
	String image_path = "not_selecet";
	/**
	 * StartingActivity sets this to false before opening the schedule screen.
	 */
	boolean activity_called_from_history_screen = false;
	ListView listvw;
	Context c;
	String datetime_key = "2018-01-22 10:02:22";

	/**
	 * Static initialisation creates the instance when the class loads, so getInstance never
	 * returns null and needs no lock.
	 */
	private static final SingletonClass instance = new SingletonClass();

	private SingletonClass() {

	};

	public static SingletonClass getInstance() {

		return instance;
	}

	public void Set_Activity_Called_From_History_Screen(boolean called_status) {
		this.activity_called_from_history_screen = called_status;
	}

	public boolean Check_Activity_Called_From_History_Screen() {
		return this.activity_called_from_history_screen;
	}

	public void Set_FetchRecord_Key(String datetime) {
		datetime_key = datetime;
	}

	public String Get_FetchRecord_Key() {
		return datetime_key;
	}

	public void SetListViewObject(ListView listvw) {
		this.listvw = listvw;
	}

	public ListView getListViewObject() {
		return listvw;
	}

	public void SetImagePath(String image_path) {
		this.image_path = image_path;
	}

	public String GetImagePath() {
		return image_path;
	}

	public void SetThemType(String theme_type) {
		this.theme_type = theme_type;
	}

	public String GetThemeType() {
		return theme_type;
	}

	public void SetAudio_path(String audio_path) {
		this.audio_path_selected = audio_path;
	}

	public String GetAudio_path_selected() {
		return audio_path_selected;
	}

	public void Set_Ringing(String tone) {
		this.ringing_tone = tone;
	}

	public String Get_Ringing() {
		return ringing_tone;
	}

	public void Set_VibrationMode(String vibration_mode) {
		this.vibration_mode = vibration_mode;
	}

	public String Get_VibrationMode() {
		return vibration_mode;
	}

	public void SetAlarmIntent(PendingIntent alarm_intent) {
		this.alarm_intent = alarm_intent;
	}

	public PendingIntent GetAlarmIntent() {
		return this.alarm_intent;
	}

}
