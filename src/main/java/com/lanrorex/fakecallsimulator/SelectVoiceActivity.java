/*
 * Lets the user pick an audio clip from device storage to attach to a scheduled call. onCreate
 * loads the ads, shows a spinner, makes sure the public Music folder exists and calls
 * Load_MusicFiles. That method walks the root from getExternalSdCardPath on a background thread
 * with getPlayList, fills the paired files_name and files_path lists, then binds them to the list
 * view. Tapping a row records the clip and previews it through StartPlaying. add_voice and
 * remove_voice pass the choice to MainScreenScheduleCallActivity's instance and finish, and each
 * exit path stops playback first.
 */
package com.lanrorex.fakecallsimulator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.almefen.generalclasses.Adapter_Show_Voice_Files;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SelectVoiceActivity extends Activity {
	/**
	 * files_name and files_path are filled in step, so index i of each describes the same clip;
	 * the adapter and the click handler both read them by the same position.
	 */
	ArrayList<String> files_name = new ArrayList<String>();
	ArrayList<String> files_path = new ArrayList<String>();
	File f;
	ProgressDialog progressDialog;
	Adapter_Show_Voice_Files adapter;
	/**
	 * -1 means no row has been tapped yet; the first adapter built in onPostExecute receives it.
	 */
	int selected_file_pos = -1;
	/**
	 * Both keep the "no_audio" marker until a row is tapped, so add_voice passes that marker when
	 * the user confirms without choosing.
	 */
	String file_path = "no_audio", file_name = "no_audio";
	ListView lv;
	MediaPlayer mp;
	private static int RESULT_LOAD_IMAGE = 1;
	SingletonClass obj = SingletonClass.getInstance();
	/**
	 * Only GetFiles sets this flag.
	 */
	boolean files_exists_in_folder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_voice_activity);
		MobileAds.initialize(this,
				getString(R.string.app_id));
		AdView adView = findViewById(R.id.adView);		
		AdRequest adRequest = new AdRequest.Builder().build();			
		adView.loadAd(adRequest);			
		final InterstitialAd mInterstitialAd = new InterstitialAd(this);			
		mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));			
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {			
			public void onAdLoaded() {		    
			}		   
			public void onAdClosed() {			   
			}	
		});	
		lv = findViewById(R.id.listView1);
		lv.setDividerHeight(0);
		// Resets the shared audio path to the no-audio marker each time this screen is created.
		obj.SetAudio_path("no_audio");
		
		progressDialog = new ProgressDialog(SelectVoiceActivity.this);
		// The spinner can be dismissed by the user before the scan ends; onPostExecute still calls
		// dismiss afterwards.
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Scanning voice|audio clips from Phone storage...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		f = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		if (!f.exists()) {
			f.mkdirs();
		}

		Load_MusicFiles();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The tapped position goes into a freshly built adapter instead of the existing
				// one, and the list is rebound to it.
				selected_file_pos = position;
				adapter = new Adapter_Show_Voice_Files(
						getApplicationContext(), 0, selected_file_pos,
						files_name, files_path);
				lv.setAdapter(adapter);
				file_name = "" + files_name.get(position);
				file_path = "" + files_path.get(position);
				Log.e("File selcted === ", "" + file_path);
				StartPlaying();								
			}
		});
	}
	/**
	 * Stops and releases any earlier player, then plays file_path with a fresh one. prepare()
	 * runs on the UI thread. On any failure the error is only logged and nothing plays.
	 */
	public void StartPlaying() {

		// A playing player is stopped before release so the running clip ends; release then frees
		// the old player before mp is replaced, so repeated taps never hold two players.
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();

			}
			mp.release();
		}
		String PATH_TO_FILE = "" + file_path;
		mp = new MediaPlayer();

		Log.e("File-Path = ", "" + PATH_TO_FILE);

		try {
			mp.setDataSource(PATH_TO_FILE);

			mp.prepare();
			mp.start();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e("Error Ilegal", e.getMessage());
		} catch (IllegalStateException e) {

			e.printStackTrace();
			Log.e("Error Ilegal stateexeption", e.getMessage());
		} catch (IOException e) {

			Log.e("IOEcception", e.getMessage());
		}

	}

	/**
	 * Only stops; the player is released later in onDestroy.
	 */
	public void StopPlaying() {
		if (mp != null) {
			mp.stop();
		}
	}

	/**
	 * doInBackground does the file walk off the UI thread, and onPostExecute, which runs on the UI
	 * thread, is the only step that touches the dialog and list view, so the lists are read only
	 * after the scan has filled them.
	 */
	public void Load_MusicFiles() {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// The returned list is ignored; the results reach the screen only through the
				// files_name and files_path fields that getPlayList appends to.
				getPlayList("" + getExternalSdCardPath());

				return null;
			}

			@Override
			protected void onPostExecute(String token) {
				progressDialog.dismiss();
				adapter = new Adapter_Show_Voice_Files(
						getApplicationContext(), 0, selected_file_pos,
						files_name, files_path);
				lv.setAdapter(adapter);
			}
		};
		task.execute();
	}

	/**
	 * Checks a fixed set of names under /mnt/ and keeps the first one that passes. Falls back to
	 * the primary external storage root when none passes.
	 */
	public static String getExternalSdCardPath() {
		String path = null;

		File sdCardFile = null;
		List<String> sdCardPossibleDirectories = Arrays.asList("external_sd",
				"ext_sd", "external", "extSdCard");

		for (String sdCardPossibleDir : sdCardPossibleDirectories) {
			File file = new File("/mnt/", sdCardPossibleDir);

			if (file.isDirectory() && file.canWrite()) {
				path = file.getAbsolutePath();

				// A timestamped name makes the probe unlikely to match an existing entry, so a
				// true result from mkdirs shows a new directory could really be created there.
				SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
				String currentDateandTime = sdf.format(new Date());
				// Probe that the directory is really writable
				File testWritable = new File(path, "test_" + currentDateandTime);

				if (testWritable.mkdirs()) {
					testWritable.delete();
					break;
				} else {
					// Clearing path drops this candidate, and the loop goes on to the next name.
					path = null;
				}
			}
		}

		if (path != null) {
			sdCardFile = new File(path);
		} else {
			sdCardFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath());
			Log.e("NOOO ", "NT FOUDN SDCARD");
		}

		return sdCardFile.getAbsolutePath();
	}

	/**
	 * Walks rootPath depth first and returns one map per matching file with keys file_path and
	 * file_name. Matching is a case-sensitive suffix test, so "SONG.MP3" is not listed. Any
	 * exception makes this call return null.
	 */
	public ArrayList<HashMap<String, String>> getPlayList(String rootPath) {
		ArrayList<HashMap<String, String>> fileList = new ArrayList<HashMap<String, String>>();

		try {
			File rootFolder = new File(rootPath);
			File[] files = rootFolder.listFiles(); // null for unreadable
													// directories; the
													// resulting NPE is caught
													// below
			for (File file : files) {
				if (file.isDirectory()) {
					// A null result marks a subdirectory whose scan failed.
					if (getPlayList(file.getAbsolutePath()) != null) {
						fileList.addAll(getPlayList(file.getAbsolutePath()));
					} else {
						// An unreadable subdirectory is skipped; the rest of the current folder
						// is still scanned.
						continue;
					}
				}

				else if (file.getName().endsWith(".mp3")||
						file.getName().endsWith(".wav")
						|| file.getName().endsWith(".pcm")
						|| file.getName().endsWith(".aiff")
						|| file.getName().endsWith(".aac")
						|| file.getName().endsWith(".ogg")
						|| file.getName().endsWith(".wma")
						|| file.getName().endsWith(".flac")
						|| file.getName().endsWith(".alac")
						|| file.getName().endsWith(".m3u")
						|| file.getName().endsWith(".m4a")
						|| file.getName().endsWith(".drm")) {
					
					HashMap<String, String> song = new HashMap<String, String>();
					song.put("file_path", file.getAbsolutePath());
					song.put("file_name", file.getName());

					fileList.add(song);
					// A file is skipped if either its name or its path is already listed; with
					// /a/x.mp3 then /b/x.mp3, only /a/x.mp3 is kept.
					if (!files_name.contains("" + file.getName())
							&& !files_path.contains("" + file.getAbsolutePath())) {
						files_name.add("" + file.getName());
						files_path.add("" + file.getAbsolutePath());
					}
				}
			}
		} catch (Exception e) {
			fileList = null;
		}
		return fileList;
	}

	/**
	 * Hands over the current file_name and file_path, which may still be the "no_audio" markers.
	 */
	public void add_voice(View v) {
		StopPlaying();
		MainScreenScheduleCallActivity act = MainScreenScheduleCallActivity
				.instance();
		act.Add_Audio_Files(file_name, file_path);
		finish();		
	}

	public void remove_voice(View v) {
		StopPlaying();
		MainScreenScheduleCallActivity act = MainScreenScheduleCallActivity
				.instance();
		act.Remove_Audio_Files();
		finish();
	}

	public void go_back(View v) {
		StopPlaying();
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}

	public void onBackPressed() {
		ShowToast("sdfas");
		StopPlaying();
		finish();
	}

	/**
	 * Ignores DirectoryPath and lists the public Music folder without recursion, taking every
	 * entry whatever its type. When the folder is empty it appends a message to files_name only,
	 * leaving files_path one entry shorter.
	 */
	public ArrayList<String> GetFiles(String DirectoryPath) {
		File f = new File(""
				+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
		f.mkdirs();
		File[] files = f.listFiles();
		if (files.length == 0) {
			files_name.add("Sorry, No Audio found at path " + "Sdcard/Sounds");
			files_exists_in_folder = false;
			return files_name;
		} else {
			for (int i = 0; i < files.length; i++) {
				files_name.add(files[i].getName());
				files_path.add(files[i].getAbsolutePath());
			}
			files_exists_in_folder = true;
			return files_name;
		}
	}

	/**
	 * Recursively appends every ".mp3" file under dir to both lists without checking for
	 * duplicates; a directory whose listing returns null is skipped.
	 */
	public void walkdir(File dir) {
		String msqPattern = ".mp3";
		File listFile[] = dir.listFiles();
		if (listFile != null) {
			for (int i = 0; i < listFile.length; i++) {
				if (listFile[i].isDirectory()) {
					walkdir(listFile[i]);
				}

				else {
					if (listFile[i].getName().endsWith(msqPattern)) {
						files_name.add(listFile[i].getName());
						files_path.add(listFile[i].getAbsolutePath());
					}
				}
			}
		}
	}

	public void ShowToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
				.show();
	}

}
