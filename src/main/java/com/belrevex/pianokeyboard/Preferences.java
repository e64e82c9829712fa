/*
 * Settings screen that decides where recordings are stored, can hide them from media players and
 * file managers, and adds footer buttons and ads under the preference list. Three fields carry the
 * folder state: localDir is the active recordings folder, savedDir is the visible folder to return
 * to, and hiddenDir is the hidden folder. They mirror the preference keys prefChosenDir and
 * prefSavedDir. onCreate must set res before it computes any folder, and it makes hiddenDir
 * absolute before any click listener can use it. Moving recordings between the visible and hidden
 * folders runs in AsyncTasks that copy the folder and then delete the media files from the source.
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class Preferences extends PreferenceActivity {
	Button browseButton, resetButton, proButton;
	TextView storageLabel, pathView;
	/**
	 * hiddenDir starts as the relative "/.rpt/" and onCreate prefixes it once with a mount point
	 * or primary external storage. savedDir is the visible folder restored when hiding from
	 * managers is switched off.
	 */
	String hiddenDir = "/.rpt/", savedDir;
	Resources res;
	/**
	 * The active recordings folder. It may be the hidden folder, and the code recognises that case
	 * by the substring "/.rpt/".
	 */
	private String localDir = "";
	/**
	 * Passed as-is to the folder picker to allow or hide its new-folder option.
	 */
	private boolean showNewFolder = true;
	private InterstitialAd interstitialAd;
	
	/**
	 * Runs the shell "mount" command and keeps only writable vold mounts with a FAT, NTFS, exFAT
	 * or ext3/ext4 file system, skipping any line that mentions asec. From each kept line it takes
	 * every space-separated token that starts with "/" and does not contain "vold". For example, a
	 * line "/dev/block/vold/179:65 /mnt/extSdCard vfat rw" yields "/mnt/extSdCard". If the command
	 * fails, mounts stays empty and an empty set is returned.
	 */
	public static HashSet<String> getMountPoints(){ 
		HashSet<String> mountSet = new HashSet<String>();
		String mounts = "";
		try{
			Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
			// The output is read only after the process has exited, so the whole listing is
			// available in the stream.
			process.waitFor();
			InputStream is = process.getInputStream();
			byte[] buffer = new byte[1024];
			mounts = "";
			int count;
			while((count = is.read(buffer)) != -1) mounts = mounts + new String(buffer, 0, count);
			is.close();
		} catch(Exception e){e.printStackTrace();}
		String[] lines = mounts.split("\n");
		for(String line : lines){
			// The (?i) flag makes the match case-insensitive, and "rw" has to appear somewhere
			// after the file-system name on the same line.
			if(!line.toLowerCase(Locale.US).contains("asec") && line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")){
				String[] pars = line.split(" ");
				for(String p : pars){
					if(p.startsWith("/") && !p.toLowerCase(Locale.US).contains("vold")){
						mountSet.add(p);
					}
				}
			}
		}
		return mountSet;
	}
	
	/**
	 * On load the interstitial is shown at once. On a failed load a new instance is built,
	 * requested and given this listener again, so every failure triggers another request. On close
	 * a fresh ad is requested but gets no listener, so that one is not shown automatically when it
	 * loads.
	 */
	private void setupInterstitialListener() {
		interstitialAd.setAdListener(new AdListener() {
			// will be invoked if load of next full screen ad was successful (and thus ready to be displayed)
			@Override 
			public void onAdLoaded() {
				super.onAdLoaded();
				showInterstitial();
			} 
			// will be invoked if load of next full screen ad failed
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitialAd = new InterstitialAd(Preferences.this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
				interstitialAd.loadAd(new AdRequest.Builder().build());
				setupInterstitialListener();
			}
			// reload full screen ad (which will be displayed next time) after the previous one has just been closed by the user
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				interstitialAd = new InterstitialAd(Preferences.this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}

	/**
	 * Sets the default recordings folder from the first mount point, or from primary external
	 * storage if there is none or the lookup throws. Reads res, so it must run after res is
	 * assigned.
	 */
	private void initLocalDir() {
		try{
			 StringBuilder strBuilder = new StringBuilder();
			 Set<String> mountPoints = getMountPoints();
			 // HashSet has no defined iteration order, so "first" means whichever element the set
			 // yields first.
			 for(String mountPoint : mountPoints) { strBuilder.append(mountPoint); break; }
			 String s = strBuilder.toString();
			 // The first mount point found is taken. An empty set, or text with "]", falls back
			 // to primary external storage.
			 if (!s.equals("") && s.contains("/") && !s.contains("]")) 
				 localDir = s + res.getString(R.string.local_rec_path);
			 else
				 localDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + res.getString(R.string.local_rec_path);
		 }
		 catch(Exception e){
			 localDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + res.getString(R.string.local_rec_path);
		 }
		 // Applied after either branch, so on KitKat and later the default always points into the
		 // app's own data folder.
		 localDir = inAppDataDir(localDir);
	}
	
	/**
	 * From KitKat on, the recording service saves under Android/data/<package> of the same
	 * storage, so the default recordings folder is there too. Below KitKat it stays as given.
	 */
	private String inAppDataDir(String recDir) {
		// Example on KitKat or later: "/mnt/sd/Rec" becomes "/mnt/sd/Android/data/<package>"
		// followed by the local_rec_path string again.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return recDir;
		return new File(recDir).getParent() + "/Android/data/" + getPackageName() + res.getString(R.string.local_rec_path);
	}
	
	/**
	 * Stores localDir under prefChosenDir. commit() writes synchronously, so the value is on disk
	 * before the caller continues.
	 */
	private void saveChosenDir() {
		SharedPreferences ref =  PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor editor = ref.edit();
		editor.putString("prefChosenDir", localDir);
		editor.commit();
	}
	
	/**
	 * Falls back to the current localDir, so initLocalDir must have run first for a fresh install
	 * to get a sensible default.
	 */
	private void loadChosenDir() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);		
		localDir = pref.getString("prefChosenDir", localDir);
		// A visible chosen folder restores its saved folder, falling back to itself. If the chosen
		// folder is the hidden one, the saved folder falls back to the default location.
		if (!localDir.contains("/.rpt/")) savedDir = pref.getString("prefSavedDir", localDir);
		else{
			try{
				 StringBuilder strBuilder = new StringBuilder();
				 Set<String> mountPoints = getMountPoints();
				 for(String mountPoint : mountPoints) { strBuilder.append(mountPoint); break; }
				 String s = strBuilder.toString();
				 if (!s.equals("") && s.contains("/") && !s.contains("]")) 
					 savedDir = s + res.getString(R.string.local_rec_path);
				 else
					 savedDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + res.getString(R.string.local_rec_path);
			 }
			 catch(Exception e){
				 savedDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + res.getString(R.string.local_rec_path);
			 }
			savedDir = inAppDataDir(savedDir);
			// A stored prefSavedDir always wins over the computed default.
			savedDir = pref.getString("prefSavedDir", savedDir);
		}
	}
	
	/**
	 * Moves recordings from localDir into hiddenDir. If localDir is a visible folder, it is stored
	 * first as prefSavedDir so that turning hiding off can move files back there.
	 */
	private void transferRecordsToHidden(){
		new AsyncTask<String, Void, String>() {
			ProgressDialog progressDialog;
			// Returns "" on success and the exception text otherwise; onTransferFinished picks the
			// toast by checking for the empty string.
			protected String doTransfer(String... params) {
				SharedPreferences ref =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				if (!localDir.contains("/.rpt/")){
					SharedPreferences.Editor editor = ref.edit();
					editor.putString("prefSavedDir", localDir);
					editor.commit();
				}
				try{
					File fromfiles = new File(localDir);
					File tofiles = new File(hiddenDir);
					// copyDirectory copies the whole tree, non-media files included; only media
					// files are removed afterwards.
					try { FileUtils.copyDirectory(fromfiles,tofiles); } catch (IOException e) { e.printStackTrace(); return e.toString();}
					File delFile = new File(localDir);
					// The originals are kept when the copy fails, and any error shows the failure
					// toast. Only names containing .3gp, .mp4 or .amr are deleted. The folder
					// itself is removed only if nothing else is left, since File.delete() fails on
					// a non-empty directory.
					if (delFile.exists()){
						// list() gives null when the path is not a readable directory; the
						// NullPointerException is caught below and reported as a failure.
						String [] entries = delFile.list();
						for (int i = 0;i<entries.length;i++){
							if (!(entries[i].contains(".3gp") || entries[i].contains(".mp4") || entries[i].contains(".amr"))) continue;
							new File(localDir+"/"+entries[i]).delete();
						}
					}
					delFile.delete();	
				} catch (Exception e) { return e.toString(); }
				return "";
			}
			@Override
			protected String doInBackground(String... params) {
				return doTransfer(params);
			}
	         @Override
	         protected void onPostExecute(String result) {
	        	 onTransferFinished(result);
	         }
	         @Override
	         protected void onPreExecute() {
	        	 super.onPreExecute();
	             // Runs on the UI thread before the background copy starts. The indeterminate
	             // dialog stays up until onTransferFinished dismisses it.
	             progressDialog = ProgressDialog.show(Preferences.this,res.getString(R.string.trans_rec_toHidden) , res.getString(R.string.please_wait), true);
	         }
	         private void onTransferFinished(String result) {
	             progressDialog.dismiss();
	             Toast toast = Toast.makeText(getApplicationContext(), res.getString(result.equals("") ? R.string.success_recs_transferred : R.string.failed_recs_transferred), Toast.LENGTH_SHORT);
	             toast.show();
	         }
		}.execute(new String[]{""});	
	}
	
	/**
	 * Reverse of transferRecordsToHidden: copies hiddenDir into savedDir, then deletes the .3gp,
	 * .mp4 and .amr entries from hiddenDir and tries to remove it.
	 */
	private void transferRecordsToVisible(){
		new AsyncTask<String, Void, String>() {
			ProgressDialog progressDialog;
			protected String doTransfer(String... params) {
				try{
					File fromfiles = new File(hiddenDir);
					File tofiles = new File(savedDir);
					try { FileUtils.copyDirectory(fromfiles,tofiles); } 
					catch (IOException e) { e.printStackTrace(); return e.toString();}
					File delFile = new File(hiddenDir);
					if (delFile.exists()){
						String [] entries = delFile.list();
						for (int i = 0;i<entries.length;i++){
							// Same media-name filter as the hidden transfer; other files stay in
							// the hidden folder and keep it from being deleted.
							if (!(entries[i].contains(".3gp") || entries[i].contains(".mp4") || entries[i].contains(".amr"))) continue;
							new File(hiddenDir+"/"+entries[i]).delete();
						}
					}
					delFile.delete();	
				} catch (Exception e) { return e.toString(); }
				return "";
			}
			@Override
			protected String doInBackground(String... params) {
				return doTransfer(params);
			}
	         @Override
	         protected void onPostExecute(String result) {
	        	 onTransferFinished(result);
	         }
	         @Override
	         protected void onPreExecute() {
	        	 super.onPreExecute();
	             progressDialog = ProgressDialog.show(Preferences.this, res.getString(R.string.trans_rec_toVisible), res.getString(R.string.please_wait), true);
	         }
	         private void onTransferFinished(String result) {
	             progressDialog.dismiss();
	             Toast toast = Toast.makeText(getApplicationContext(), res.getString(result.equals("") ? R.string.success_recs_transferred : R.string.failed_recs_transferred), Toast.LENGTH_SHORT);
	             toast.show();
	         }
		}.execute(new String[]{""});	
	}
	
	/**
	 * Returns the names of the folder's entries, files and subfolders alike. A missing folder is
	 * created with mkdir, which makes only the last path level, and an unreadable or empty folder
	 * gives an empty list.
	 */
	public ArrayList<String> listFileNames(String path){
		ArrayList<String> fileList = new ArrayList<String>();
		File file = new File(path);
		if (!file.exists()) file.mkdir();
		File[] files = file.listFiles();
		if(files!=null && files.length != 0){
			for(int i=0; i<files.length; i++){
				fileList.add(files[i].getName());
			}
		}
		return fileList;
	}
	
	 /**
	  * Shows the interstitial only when it has finished loading; any exception from the ad library
	  * is swallowed.
	  */
	 public void showInterstitial() {
	      try{
	    	  if (interstitialAd.isLoaded()) {
	    		  interstitialAd.show();
	    	  }
	      }
	      catch(Exception e){}
       }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// super.onCreate and addPreferencesFromResource.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// initLocalDir and loadChosenDir both read strings through res.
		res = getResources();
		initLocalDir();
		addPreferencesFromResource(R.xml.settings);
		storageLabel = new TextView(this);
    	storageLabel.setText(res.getString(R.string.storage));
    	storageLabel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    	storageLabel.setPadding(10, 10, 10, 20);
		pathView = new TextView(this);
		pathView.setPadding(10, 10, 10, 20);
    	browseButton = new Button(this);
    	browseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.browse, 0, 0,0);
    	browseButton.setPadding(4, 4, 4, 20);
    	browseButton.setTextSize(18);
    	resetButton = new Button(this);
    	resetButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reset , 0, 0,0);
    	resetButton.setPadding(0, 10, 10, 20);
    	resetButton.setTextSize(18);
    	// Runs after initLocalDir so that its default value is the computed folder when nothing is
    	// stored.
    	loadChosenDir();
    	// The hidden folder is shown as a label rather than as its path.
    	if (localDir.contains("/.rpt/")) pathView.setText(res.getString(R.string.hidden));
    	else pathView.setText(localDir);
    	pathView.setPadding(10, 10, 10, 10);
    	browseButton.setText(res.getString(R.string.change_local_dir));
    	browseButton.setOnClickListener( new OnClickListener() { 
    		@Override
            public void onClick(View viw) {
    			// A picked folder becomes both the chosen and the saved folder, and hiding from
    			// managers is turned off. If the checkbox was checked, the hidden recordings are
    			// moved into the new folder.
    			FolderPickerDialog dialog = new FolderPickerDialog(Preferences.this, new FolderPickerDialog.OnFolderSelectedListener(){
    				@Override
    				public void onFolderSelected(String path) {
    					localDir = path;
    					if (localDir.contains("/.rpt/")) pathView.setText(res.getString(R.string.hidden));
						else pathView.setText(localDir);
    					saveChosenDir();
    					SharedPreferences localRefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    				    SharedPreferences.Editor localEditor = localRefs.edit();
    				    localEditor.putBoolean("prefHideFromManagers", false);
    				    localEditor.putString("prefSavedDir", localDir);
    				    localEditor.commit();
    				    savedDir = localDir;
    				    final CheckBoxPreference hideFromManagersPref = (CheckBoxPreference)findPreference("prefHideFromManagers");
                    	if (hideFromManagersPref.isChecked()){
                    		hideFromManagersPref.setChecked(false);
                    		final File srcFolder = new File(savedDir);
                        	if (!srcFolder.exists()) srcFolder.mkdir();
                    		// Both folders are created first so that listing and copying have real
                    		// directories to work on.
                    		final File destFolder = new File(hiddenDir);
                        	if (!destFolder.exists()) destFolder.mkdir();
                        	ArrayList<String> destList = listFileNames(hiddenDir);
                    		if (destList.size() > 0) transferRecordsToVisible();
                    	}
    				}
    			});
    			dialog.setShowNewFolder(showNewFolder);
    			dialog.show(dialog.rootPath);
            }});
    	resetButton.setText(res.getString(R.string.reset_local_dir));
    	resetButton.setOnClickListener( new OnClickListener() { 
    		@Override
            public void onClick(View viw) {
    			// Restores the default folder, then repeats the same steps as picking a folder:
    			// turn hiding off and move hidden recordings back if the checkbox was set.
    			initLocalDir();
    			saveChosenDir();
    			pathView.setText(localDir);
    			SharedPreferences localRefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			    SharedPreferences.Editor localEditor = localRefs.edit();
			    localEditor.putBoolean("prefHideFromManagers", false);
			    localEditor.putString("prefSavedDir", localDir);
			    localEditor.commit();
			    savedDir = localDir;
			    final CheckBoxPreference hideFromManagersPref = (CheckBoxPreference)findPreference("prefHideFromManagers");
            	if (hideFromManagersPref.isChecked()){
            		hideFromManagersPref.setChecked(false);
            		final File srcFolder = new File(savedDir);
                	if (!srcFolder.exists()) srcFolder.mkdir();
            		final File destFolder = new File(hiddenDir);
                	if (!destFolder.exists()) destFolder.mkdir();
                	ArrayList<String> destList = listFileNames(hiddenDir);
            		if (destList.size() > 0) transferRecordsToVisible();
            	}
    		}
    	});
    	proButton = new Button(this);
    	proButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pro , 0, 0,0);
    	proButton.setText(res.getString(R.string.go_pro));
    	proButton.setTextSize(18);
    	proButton.setPadding(10, 10, 10, 20);
    	proButton.setOnClickListener( new OnClickListener() { 
    		@Override
            public void onClick(View viw) {
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.example.pianopro")));
    		}
    	});
    	
    	// get the adSize. 
		AdSize adSize = AdSize.SMART_BANNER;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		// Pick the banner size from the screen diagonal in inches.
		double dens=displayMetrics.density*160.0f;
		double x=Math.pow(displayMetrics.widthPixels/dens,2.0);
		double y=Math.pow(displayMetrics.heightPixels/dens,2.0);
		double screenInches=Math.sqrt(x+y);
		if (screenInches > 8.0) adSize = AdSize.LEADERBOARD;
		else if (screenInches > 6.0) adSize = AdSize.MEDIUM_RECTANGLE;
		else adSize = AdSize.BANNER;
		
    	// Create a new AdView
    	AdView mAdView = new AdView(this);
    	mAdView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
    	mAdView.setAdSize(adSize);
    	AdRequest adRequest = new AdRequest.Builder()
        .build();
        mAdView.loadAd(adRequest);
        mAdView.setPadding(10, 20, 10, 20);
        final ListView listView = getListView();
        Button privacyPolicyButton = new Button(this);
        privacyPolicyButton.setText(res.getString(R.string.privacy_policy));
    	privacyPolicyButton.setTextSize(18);
    	privacyPolicyButton.setOnClickListener( new OnClickListener() { 
    		@Override
            public void onClick(View viw) {
    			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://policy.example/real_piano_teacher_privacy_policy.html")));
            }});
    	// Footer views appear below the preferences in the order they are added.
    	listView.addFooterView(storageLabel);
    	listView.addFooterView(pathView);
    	int sdk = android.os.Build.VERSION.SDK_INT;
		// From KitKat on, the browse and reset buttons are left out, so the folder stays at the
		// default inside the app data folder.
		if (sdk < android.os.Build.VERSION_CODES.KITKAT) {
    	listView.addFooterView(browseButton);
    	listView.addFooterView(resetButton);
		}
    	listView.addFooterView(proButton);
    	listView.addFooterView(privacyPolicyButton);
    	listView.addFooterView(mAdView);
    	final CheckBoxPreference hideFromPlayersPref = (CheckBoxPreference)findPreference("prefHideFromPlayers");
    	// The checkbox toggles before this listener runs, so isChecked() is already the new state.
    	// Checked creates an empty .nomedia file in localDir, and unchecked deletes it.
    	hideFromPlayersPref.setOnPreferenceClickListener( new OnPreferenceClickListener(){
        	@Override
            public boolean onPreferenceClick(Preference preference) {
    			if(hideFromPlayersPref.isChecked()) {
    				File file = new File(localDir);
        	        if(!file.exists()) file.mkdir();
        	        File noMediaFile = new File(file,".nomedia");
        	        try {
    					noMediaFile.createNewFile();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			} else {
    				File file = new File(localDir);
        	        if(!file.exists()) file.mkdir();
        	        File noMediaFile = new File(file,".nomedia");
    				noMediaFile.delete();
    			}
    			return true;
    		}});
    	final CheckBoxPreference hideFromManagersPref = (CheckBoxPreference)findPreference("prefHideFromManagers");
    	// Makes hiddenDir absolute using the same mount-point lookup as the recordings folder.
    	// onCreate runs once per instance, so the prefix is added only once.
    	try{
			 StringBuilder strBuilder = new StringBuilder();
			 Set<String> mountPoints = getMountPoints();
			 for(String mountPoint : mountPoints) { strBuilder.append(mountPoint); break; }
			 String s = strBuilder.toString();
			 if (!s.equals("") && s.contains("/") && !s.contains("]")) 
				 hiddenDir = s + hiddenDir;
			 else
				 hiddenDir =  Environment.getExternalStorageDirectory().getAbsolutePath() + hiddenDir;
		 }
		 catch(Exception e){
			 hiddenDir =Environment.getExternalStorageDirectory().getAbsolutePath() + hiddenDir;
		 }
    	hideFromManagersPref.setOnPreferenceClickListener( new OnPreferenceClickListener(){
        	@Override
            public boolean onPreferenceClick(Preference preference) {
        		// Hiding stores hiddenDir as prefChosenDir, but the localDir field keeps the
        		// visible folder, which the transfer then reads as its source. Records are moved
        		// only if that folder has entries.
        		if(hideFromManagersPref.isChecked()) {
        			pathView.setText(res.getString(R.string.hidden));
        			SharedPreferences ref =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    			    SharedPreferences.Editor editor = ref.edit();
    				editor.putString("prefChosenDir", hiddenDir);
    				editor.commit();
    				File destFolder = new File(hiddenDir);
    	        	if (!destFolder.exists()) destFolder.mkdir();
    	        	ArrayList<String> srcList = listFileNames(localDir);
    				if (srcList.size() > 0) transferRecordsToHidden();
    			} else {
    				SharedPreferences ref =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    			    SharedPreferences.Editor editor = ref.edit();
    				editor.putString("prefChosenDir", savedDir);
    				editor.commit();
    				if (savedDir.contains("/.rpt/")) pathView.setText(res.getString(R.string.hidden));
    				else pathView.setText(savedDir);
    				File destFolder = new File(savedDir);
    	        	if (!destFolder.exists()) destFolder.mkdir();
    	        	File srcFolder = new File(hiddenDir);
    	        	if (!srcFolder.exists()) srcFolder.mkdir();
    	        	ArrayList<String> srcList = listFileNames(hiddenDir);
    				if (srcList.size() > 0) transferRecordsToVisible();
    			}
    			return true;
    		}});
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Keeps the screen on unless the preference is explicitly false; it defaults to true.
        if (preferences.getBoolean("prefKeepScreenOn", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	// The listener is attached before loadAd, so onAdLoaded can show the ad as soon as it is
    	// ready.
    	interstitialAd = new InterstitialAd(Preferences.this);
    	interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
    	setupInterstitialListener();
    	AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
	}
	
	/**
	 * On Back, the stored language (default "en") becomes the default locale and the resource
	 * configuration. Then the main activity starts with a slide animation and this one finishes.
	 * The event is still passed on to the superclass.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    	String lang = prefs.getString("prefLanguage", "en");
	    	Locale myLocale = new Locale(lang);
	        Locale.setDefault(myLocale);
	        Configuration config = new Configuration();
	        config.locale = myLocale;
	        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
	        startActivity(new Intent(this, AndroidBandGame.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	        finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
