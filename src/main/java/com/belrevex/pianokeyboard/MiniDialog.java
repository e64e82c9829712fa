/*
 * Shows one recording's name with a two-item option list, delete and share, plus a banner ad and
 * an interstitial ad. onCreate finds the views, reads the path and name from the launching intent,
 * builds the options only when a name was read, then starts the first interstitial load;
 * initAdListener swaps in a new ad after each close or failed load. A successful delete, or back
 * when the launching intent carries "fromEdit", puts a "deletedRec" extra on that intent and
 * returns it with RESULT_OK. Share hands the file to a chooser.
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class MiniDialog extends ListActivity {
	
	TextView fileNameView;
	ListView optionsList;
	ArrayList<Song> items = new ArrayList<Song>();
	String recordingTitle = "";
	String recordingDir="";
	boolean editing=false;
	/**
	 * Full path from the "filePath" extra; delete acts on it, and its parent becomes recordingDir.
	 */
	String filePath="";
	Resources resources;
	/**
	 * Stays empty unless the intent has "filePath"; while empty, the option list is never set up.
	 */
	String fileName="";
	String extraText="";
	private InterstitialAd interstitialAd;
	/**
	 * Set by onAdClosed and read by onAdLoaded; nothing resets it during this activity's life.
	 */
	private boolean adClosed = false;
	
	
	@ Override
	protected void onDestroy() {
	    super.onDestroy();
	    // The ad no longer calls back into this finished activity.
	    interstitialAd.setAdListener(new AdListener() {});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    // Back first shows a loaded interstitial, then finishes; the "fromEdit" branch also
	    // returns the same result and extra that a successful delete sets, with a slide-out-right
	    // transition.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (interstitialAd!=null && interstitialAd.isLoaded()) {
	    		interstitialAd.show();
	    	}
	    	if (getIntent().hasExtra("fromEdit")) {
	    		Intent i = getIntent();
	    		i.putExtra("deletedRec", "");
	    		MiniDialog.this.setResult(RESULT_OK, i);
	    		MiniDialog.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	    		finish();
	    	}
	    	else {
	    		finish();
	    	}
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * initAdListener reads the field, so each replacement ad gets its own listener. Closing or
	 * failing to load always queues a fresh request. Only an ad loaded before the first close is
	 * shown at once; a later one waits for the back key.
	 */
	private void initAdListener() {
		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
				// Set before the replacement is requested, so the replacement's onAdLoaded does
				// not show it right away.
				adClosed = true;
				interstitialAd = new InterstitialAd(MiniDialog.this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				initAdListener();
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Each failure builds a new ad object and requests again immediately; here the
				// listener is attached after loadAd, while onAdClosed attaches it before.
				interstitialAd = new InterstitialAd(MiniDialog.this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				initAdListener();
			}

			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			// Until one is closed, the ad is shown as soon as it loads, without any user action.
			public void onAdLoaded() {
				super.onAdLoaded();
				if (!adClosed) showInterstitialAd();
			}

			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}
	
	private void readIntentExtras() {
		if (getIntent().hasExtra("filePath")) {
			filePath = getIntent().getStringExtra("filePath");
			fileName = getIntent().getStringExtra("file");
			// For example filePath "dir/a.mp4" gives recordingDir "dir"; shareRecording rebuilds
			// the attachment from this and the shown name.
			recordingDir = new File(filePath).getParent();
			fileNameView.setText(fileName);
		}
	}
	
	private void setupOptionsList() {
		if (!fileName.equals("")) {
			ArrayList<Song> list = new ArrayList<Song>();
			list.add(new Song(MiniDialog.this, resources.getString(R.string.delete), null));
			list.add(new Song(MiniDialog.this, resources.getString(R.string.share), null));
			SongAdapter adapter = new SongAdapter(MiniDialog.this, list);
			optionsList.setAdapter(adapter);
			optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,	int clickedPos, long id) {
					// Positions match the order the two Songs were added: 0 is delete, 1 is share;
					// reordering the list means changing these cases.
					switch(clickedPos) {
						case 0: {
							File fileToDelete = new File(filePath);
							// If the file is already gone, or can't be deleted, nothing happens and
							// the dialog stays open.
							if (fileToDelete.exists() && fileToDelete.delete()) {
								Toast.makeText(getApplicationContext(), resources.getString(R.string.success_deleted), Toast.LENGTH_SHORT).show();
					    		Intent i = getIntent();
					    		i.putExtra("deletedRec", "");
					    		MiniDialog.this.setResult(RESULT_OK, i);
					    		MiniDialog.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					    		finish();
							}
							break;
						}
						case 1: {
							shareRecording();
							break;
						}
					}		
				}
			});
		}
	}
	
	private void shareRecording() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("audio/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fileNameView.getText().toString()+" "+resources.getString(R.string.using_app));
		// The attachment path comes from recordingDir and the text in fileNameView, not from
		// filePath, so it names the same file only when the "file" extra is filePath's last
		// segment.
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,Uri.fromFile(new File(recordingDir, fileNameView.getText().toString())));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://www.amazon.com/gp/mas/dl/android?p=com.belrevex.pianokeyboard");
		try {
			// If no app can handle the send, the toast below is shown and the dialog stays open.
			startActivity(Intent.createChooser(emailIntent, resources.getString(R.string.send_recording)));
		} 
		catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(), resources.getString(R.string.no_email), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Shows the current interstitial only when it has loaded; any exception from showing is
	 * swallowed.
	 */
	public void showInterstitialAd() {
		try {
			if (interstitialAd!=null) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		}
		catch (Exception e) {
		}

	}

	@SuppressLint("NewApi")
	@ Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content.
		requestWindowFeature (Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mini_dialog);
		
		resources = getResources();
		
		AdView adView = (AdView) this.findViewById(R.id.ad);			
		AdRequest adRequest = new AdRequest.Builder().build();			
		adView.loadAd(adRequest);
		
		// fileNameView must exist before readIntentExtras writes the name into it, and that call
		// must run before setupOptionsList, which checks fileName.
		fileNameView = (TextView) findViewById(R.id.rec_info);
		optionsList = getListView();
		
		readIntentExtras();
		
		setupOptionsList();

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The listener is attached before the first load so onAdLoaded is received.
		initAdListener();
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest2);
	}
	
	@ Override
	public void onPause() {
		super.onPause();
	}
}
