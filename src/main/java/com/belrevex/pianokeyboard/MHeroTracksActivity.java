/*
 * Shows the 15 tracks in a list, each with the score string saved under its title, and returns the
 * title the user taps. The tapped title goes back in the launching intent as the "trackName" extra
 * with RESULT_OK. A search field and button rebuild the shared items list from matching tracks and
 * refresh the adapter. Backing out of a search restarts a fresh copy of the activity, which
 * forwards its result to the original caller. The options menu opens Play Store pages.
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

public class MHeroTracksActivity extends ListActivity{
	ListView trackList;
	EncryptedPreferences prefs;
	EditText searchField;
	ImageButton searchButton;
	/**
	 * The adapter is built over this same list, so both populateTrackList and filterTracks refill
	 * it in place.
	 */
	ArrayList<Song> items = new ArrayList<Song>();
	SongAdapter adapter;
	/**
	 * Set by filterTracks. It tells onKeyDown whether back should reset the list or leave the
	 * screen.
	 */
	boolean searching;
	InterstitialAd interstitialAd;
	Resources resources;
	
	/**
	 * Loads every track with its stored score and installs the click handler that returns a
	 * choice. The list is filled before the adapter's first layout pass, so no notify call is made
	 * here.
	 */
	private void populateTrackList()
	{
		items.clear();
		for (int i=0;i<tracks.length;i++)
		{
			// The second argument is the raw stored string for the track, read with the title as
			// the key.
			items.add(new Song(getApplicationContext(), tracks[i], prefs.getString(tracks[i])));
		}
		
		trackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
				// Return the chosen track unless it is the "no match" placeholder
				if (!items.get(position).getTitle().equals(resources.getString(R.string.no_match)))
				{
					// The launching intent is reused as the result, so any extras it already
					// carries are returned as well.
					Intent resultIntent = getIntent();
					resultIntent.putExtra("trackName", items.get(position).getTitle());
					setResult(RESULT_OK, resultIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					finish();
				}
			}     
		});

		
	}
	/**
	 * Keeps the tracks whose title or stored score string contains the query, ignoring case under
	 * the default locale. For example, "night" matches "Silent Night". When nothing matches, a
	 * single "no match" row with a null score is shown, and the click handler ignores it.
	 */
	private void filterTracks(String queryText)
	{
		searching = true;
		items.clear();
		for (int i=0;i<tracks.length;i++)
		{
			// A null stored score would throw here. The callers' catch blocks swallow that,
			// leaving the list already cleared.
			if (tracks[i].toLowerCase(Locale.getDefault()).contains(queryText.toLowerCase(Locale.getDefault())) || prefs.getString(tracks[i]).toLowerCase(Locale.getDefault()).contains(queryText.toLowerCase(Locale.getDefault())))
			{
				items.add(new Song(getApplicationContext(), tracks[i], prefs.getString(tracks[i])));
				
			}
		}
		if (items.size()==0)
			items.add(new Song(getApplicationContext(), resources.getString(R.string.no_match), null));
		// Needed because items was changed after the adapter had already been attached.
		adapter.notifyDataSetChanged();
	}
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// No title bar
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_hero_tracks);
		
		searching = false;
		// Opens the same encrypted store that GMSActivity reads, using the same file name and key.
		prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", "YOUR_PREFERENCES_KEY", true);
		
		interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        
        resources = getResources();
        
        
        AdView adView = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		adView.loadAd(adRequest2);
		
		
        trackList= this.getListView();
        searchField = (EditText)this.findViewById(R.id.search_rec_edit);
		searchButton = (ImageButton)this.findViewById(R.id.search_rec_button);
		
		searchButton.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				String query = searchField.getText().toString();
				try {
					// An empty query does nothing. A non-empty one hides the keyboard and clears
					// the field before filtering.
					if (!query.equals(""))
					{
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
						searchField.setText("");
						filterTracks(query);
					}
				} catch (Exception e) {
					
				}
				
			}
		});
		// Runs the same search as the button when Enter is pressed down, so the key release
		// doesn't search a second time.
		searchField.setOnKeyListener(new OnKeyListener() {

		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		    	
		        // Check if the event is an Enter key-down (don't want to continue if the
		        // user lifts her finger)	        
		        if ((keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) && 
		        		keyCode != KeyEvent.KEYCODE_BACK) {
		        	String query = searchField.getText().toString();
					try {
						if (!query.equals(""))
						{
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
							searchField.setText("");
							filterTracks(query);
						}
					} catch (Exception e) {
					}
		        }
		        // Returning false lets the EditText keep its default handling of every key.
		        return false;
		    }
		});


		// The adapter must exist before populateTrackList, because filterTracks later calls
		// notifyDataSetChanged on it.
		adapter = new SongAdapter(MHeroTracksActivity.this, items);
		trackList.setAdapter(adapter);
		this.populateTrackList();
		
		// Keep Screen on
		getWindow().addFlags(
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		
	   super.onCreateOptionsMenu(menu);
	   // The item ids 1 to 8 set here are the cases handled in onOptionsItemSelected.
	   menu.add(0, 1, 0, resources.getString(R.string.talking_cat));
		menu.add(0, 2, 0, resources.getString(R.string.perfect_piano));
		menu.add(0, 3, 0, resources.getString(R.string.talking_baby));
		menu.add(0, 4, 0, resources.getString(R.string.talking_parrot));
		menu.add(0, 5, 0, resources.getString(R.string.get_pro));
		menu.add(0, 6, 0, resources.getString(R.string.talking_monkey));
		menu.add(0, 7, 0, resources.getString(R.string.rate));
		menu.add(0, 8, 0, resources.getString(R.string.more_apps));
	   return true;
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (searching){
        		// FLAG_ACTIVITY_FORWARD_RESULT sends the new instance's result to whoever started
        		// this one, so a track picked after a search still reaches the caller.
        		startActivity(new Intent(this, MHeroTracksActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        		finish();
        	}
        	else
        	finish();
		}
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	   super.onOptionsItemSelected(item);
	   // Each known id opens a Play Store page and reports the item as handled. Unknown ids return
	   // false.
	   switch (item.getItemId())
	   {
	   
	   case 1:
	  	 startActivity(new Intent(
				"android.intent.action.VIEW",
				Uri.parse("http://play.google.com/store/apps/details?id=com.exampledev.talkingcatdeluxe")));
	  	 return true;
	  case 2:
	  	 startActivity(new Intent(
				"android.intent.action.VIEW",
				Uri.parse("http://play.google.com/store/apps/details?id=com.exampledev.perfectpiano")));
	  	 return true;
	  case 3:
		 startActivity(new Intent(
			"android.intent.action.VIEW",
			Uri.parse("http://play.google.com/store/apps/details?id=com.exampledev.talkingboydeluxe")));
	  	 return true;
	  case 4:
		 startActivity(new Intent(
			"android.intent.action.VIEW",
			Uri.parse("http://play.google.com/store/apps/details?id=com.exampledev.talkingparrotdeluxe")));
	  	 return true;
	  case 5:
		 startActivity(new Intent(
			"android.intent.action.VIEW",
			Uri.parse("http://play.google.com/store/apps/details?id=com.exampledev.musicheropro")));
	  	 return true;
	  case 6:
		     startActivity(new Intent(
			"android.intent.action.VIEW",
			Uri.parse("http://play.google.com/store/apps/details?id=com.exampledev.talkingmonkeydeluxe")));
	  	 return true;
	  case 7:
		  startActivity(new Intent(
			"android.intent.action.VIEW",
			Uri.parse("http://play.google.com/store/apps/details?id=com.exampledev.musichero")));
	  	 return true;
	  case 8:
		  startActivity(new Intent(
			"android.intent.action.VIEW",
			Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")));
	  	 return true;
	   
	   default:
	  	 return false;
	   }
	}
	@Override
	public void onPause() {
		super.onPause();

	}
	@Override
	protected void onResume() {

		super.onResume();

	}
	/**
	 * Each title is also the preference key for that track's score. GMSActivity pairs indices 0 to
	 * 14 with specific leaderboards, so the order matters.
	 */
	public static String tracks[] = {"Twinkle Twinkle Little Star", "Jingle Bells-James Pierpont", "We Wish You a Merry Christmas", "Happy Birthday", "Amazing Grace", "A Long Time Ago-Irish Folk Song",
		"Green sleeves", "Apologize-One public, Timbaland", "Canon in D-Johann Pachelbel", "Silent Night", "Auld Lang Syne", "Beethoven_Fur_Elise", "Bridal Chorus-Wagner", "Red River Valley-Canadian Folk Song", "Again"};
}
