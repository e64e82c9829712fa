/*
 * Shows the player's Google Play Games status, leaderboards and achievements screen. It also
 * uploads progress that was saved locally. Scores and unlock flags are read from an
 * EncryptedPreferences store. onCreate loads the best track score and the unlock flags before it
 * calls onSignInSucceeded, which pushes everything through syncProgress. The sign-in and sign-out
 * callbacks and button clicks toggle two bars and a greeting. Back navigation returns to
 * AndroidBandGame. Banner and interstitial ads are tied to the activity lifecycle.
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GMSActivity extends BaseGameActivity implements View.OnClickListener {

    Button leaderboardsButton,achievementsButton;
    LinearLayout signInBar,signOutBar;
    TextView greetingView,highScoreView;
    EncryptedPreferences prefs;
    /**
     * Request code passed with the Play Games leaderboard and achievement intents.
     */
    final int signInRequestCode = 5000,gamesRequestCode = 5001;
    /**
     * talkerType is picked at random in onCreate, from 1 to 7. onClick reads it to choose which
     * store page the promo image opens.
     */
    int highScore=0,missedHits=0,talkerType = 1;
    ImageButton backButton;
    Resources resources;

    /**
     * Filled by loadUnlockFlags. Each flag that is true makes syncProgress unlock the matching
     * achievement.
     */
    private boolean fastFingersUnlocked,survivorUnlocked,heroUnlocked,veteranUnlocked,kingUnlocked;

    private InterstitialAd interstitialAd;


    RelativeLayout parentLayout;
    AdView adView;

    /**
     * Decodes the whole asset into a bitmap, then returns a cropped copy of the given rectangle.
     * For example, (429, 299, 142, 89) yields a 142×89 image whose top-left corner is at x=429,
     * y=299. Returns null if the asset can't be opened or read.
     */
    private Bitmap cropAssetBitmap(String assetName, int left,int top,int width,int height){
        // Get the AssetManager
        AssetManager mngr = this.getAssets();

        InputStream is = null;
        Bitmap bitmap = null;
        try {
            // Read the full asset first
            is = mngr.open(assetName);
            bitmap = BitmapFactory.decodeStream(is);
            // The stream is closed before cropping, so cropping works only on the decoded bitmap
            // in memory.
            is.close();
            // Crop it
            bitmap = Bitmap.createBitmap(bitmap, left, top, width, height, null, false);
        }
        catch(final IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Shows the interstitial only after its asynchronous load has finished. Otherwise the call
     * does nothing.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Parses the stored correct-hit count. Any failure, including a missing or non-numeric value,
     * leaves the result at 0.
     */
    private int getCorrectHits() {
        int correctHits=0;
        try {
            // Each preference getter builds a fresh EncryptedPreferences and overwrites the shared
            // prefs field, always with the same file name and key.
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", "YOUR_PREFERENCES_KEY",true);
            correctHits = Integer.parseInt(prefs.getString("prefCorrectHits"));
        } catch (Exception e) {

        }
        return correctHits;
    }

    /**
     * Returns -1 when the stored value is null or empty, the parsed number when it parses, and 0
     * when parsing throws. Examples: "" gives -1, "12" gives 12, "abc" gives 0.
     */
    private int getMissedHits() {
        int missedHits=0;
        try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", "YOUR_PREFERENCES_KEY",true);
            String missedHitsString = prefs.getString("prefMissedHits");
            if(missedHitsString!=null && !missedHitsString.equals("")) {
                missedHits = Integer.parseInt(missedHitsString);
            }
            else
                missedHits=-1;
        } catch (Exception e) {

        }
        return missedHits;
    }

    /**
     * Looks up a track's score under the track title as the preference key. Returns 0 when the
     * value is missing or can't be parsed.
     */
    public int getTrackScore(String trackName) {
        int trackScore=0;
        try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", "YOUR_PREFERENCES_KEY",true);
            trackScore = Integer.parseInt(prefs.getString(trackName));
        } catch (Exception e) {

        }
        return trackScore;
    }

    @Override
    public void onSignInFailed() {
        // Shows the sign-in bar and hides the sign-out bar. Also reached from onCreate when no
        // session exists.
        greetingView.setText(getString(R.string.signed_out_greeting));
        signInBar.setVisibility(View.VISIBLE);
        signOutBar.setVisibility(View.GONE);
    }

    @Override
    public void onSignInSucceeded() {

        signInBar.setVisibility(View.GONE);
        signOutBar.setVisibility(View.VISIBLE);

        // A null player leaves the name empty, so the greeting reads just "Hello, ".
        Player player = Games.Players.getCurrentPlayer(getApiClient());
        String playerName = "";
        if(player != null) {
            playerName = player.getDisplayName();
        }
        greetingView.setText("Hello, " + playerName);
        // Relies on the unlock flags and highScore already being loaded; onCreate loads both
        // before calling onSignInSucceeded.
        syncProgress();
        Toast.makeText(this, getString(R.string.your_progress_will_be_uploaded), Toast.LENGTH_LONG).show();
    }

    /**
     * Boolean.parseBoolean gives false for null or for any text other than "true" in any letter
     * case. If building the preferences throws, the flags keep their previous values.
     */
    void loadUnlockFlags()
    {
        try {
            EncryptedPreferences unlockPrefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", "YOUR_PREFERENCES_KEY",true);

            survivorUnlocked = Boolean.parseBoolean(unlockPrefs.getString("survivor"));
            fastFingersUnlocked = Boolean.parseBoolean(unlockPrefs.getString("fastfingers"));
            heroUnlocked = Boolean.parseBoolean(unlockPrefs.getString("isHero"));
            veteranUnlocked = Boolean.parseBoolean(unlockPrefs.getString("isVeteran"));
            kingUnlocked = Boolean.parseBoolean(unlockPrefs.getString("isKing"));

        } catch (Exception e) {

        }
    }
    /**
     * Needs a connected Games API client. Unlocks each achievement whose flag is set, then submits
     * the best score, the correct-hit total, the missed-hit total and one score per track.
     */
    void syncProgress() {

        if(survivorUnlocked) {

            Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_survivor));
        }

        if(fastFingersUnlocked) {

            Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_fast_fingers));
        }

        if(heroUnlocked) {

            Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_hero));
        }

        if(veteranUnlocked) {

            Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_veteran));
        }

        if(kingUnlocked) {

            Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_king));
        }


        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_highscore),highScore);
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_correct_hits),getCorrectHits());
        // This can submit -1 when no missed-hit value has been stored.
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_missed_hits),getMissedHits());

        // Leaderboards are paired with tracks by array index. Reordering or inserting entries in
        // MHeroTracksActivity.tracks changes which score goes to which leaderboard.
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_twinkle),getTrackScore(MHeroTracksActivity.tracks[0]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_jingle),getTrackScore(MHeroTracksActivity.tracks[1]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_xmas),getTrackScore(MHeroTracksActivity.tracks[2]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_birthday),getTrackScore(MHeroTracksActivity.tracks[3]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_grace),getTrackScore(MHeroTracksActivity.tracks[4]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_long_time_ago),getTrackScore(MHeroTracksActivity.tracks[5]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_green_sleeves),getTrackScore(MHeroTracksActivity.tracks[6]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_apologize),getTrackScore(MHeroTracksActivity.tracks[7]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_canon),getTrackScore(MHeroTracksActivity.tracks[8]));

        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_silent_night),getTrackScore(MHeroTracksActivity.tracks[9]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_auld),getTrackScore(MHeroTracksActivity.tracks[10]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_beethoven),getTrackScore(MHeroTracksActivity.tracks[11]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_bridal),getTrackScore(MHeroTracksActivity.tracks[12]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_red_river),getTrackScore(MHeroTracksActivity.tracks[13]));
        Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_again),getTrackScore(MHeroTracksActivity.tracks[14]));

    }
    /**
     * Best of all stored track scores. A track never played reads as "0". If any one stored
     * score doesn't parse, the exception discards the whole list and 0 is returned.
     */
    public int getBestScore()
    {
        int bestScore = 0;
        try {
            prefs = new EncryptedPreferences(getApplicationContext(), "besiPreferences", "YOUR_PREFERENCES_KEY",true);
            List<Integer> scores = new ArrayList<Integer>();
            for (int i=0;i<MHeroTracksActivity.tracks.length;i++)
            {
                // The track title is the preference key. A value that doesn't parse throws and
                // skips the max step.
                scores.add(Integer.parseInt(prefs.getString(MHeroTracksActivity.tracks[i])));
            }
            // Example: stored scores of 3, 17 and 0 give 17.
            bestScore = Collections.max(scores);
        } catch (Exception e) {

        }
        return bestScore;

    }
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The two game buttons are matched by reference. The other views are matched by their
        // layout id.
        if (v == leaderboardsButton) {
            if (isSignedIn()) {
                // Opens the Play Games leaderboard screen when signed in. Otherwise an alert
                // explains it isn't available.
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),gamesRequestCode);
            }
            else {
                showAlert(getString(R.string.leaderboards_not_available));

            }
        }
        else if (v == achievementsButton) {
            if (isSignedIn()) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),gamesRequestCode);
            }
            else {
                showAlert(getString(R.string.achievements_not_available));

            }
        }
        else if ( v.getId() == R.id.iV) {
            // The default holds only if talkerType falls outside 1 to 7. onCreate always sets a
            // value in that range.
            String appName = "com.examplestudio.holybiblekjv";
            switch (talkerType)
            {
                case 1:
                    appName = "com.examplestudio.holybiblekjv";
                    break;
                case 2:
                    appName = "com.examplestudio.bibleoffline";
                    break;
                case 3:
                    appName = "com.examplestudio.holybibleoffline";
                    break;
                case 4:
                    appName = "com.exampleapps.killervoicerecorderfree";
                    break;
                case 5:
                    appName = "com.examplestudio.alikoto";
                    break;
                case 6:
                    appName = "com.examplestudio.alikoto";
                    break;
                case 7:
                    appName = "com.exampledev.truecallerplussmstalker";
                    break;
            }

            // Opens the chosen package's Play Store details page with a generic VIEW intent.
            startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appName)));
        }
        else if (v.getId() == R.id.sign_in_button) {
            // start the sign-in flow
            beginUserInitiatedSignIn();
        } else if (v.getId() == R.id.sign_out_button) {
            // sign out.
            signOut();

            // show the sign-in bar, hide the sign-out bar
            greetingView.setText(getString(R.string.signed_out_greeting));
            signInBar.setVisibility(View.VISIBLE);
            signOutBar.setVisibility(View.GONE);

        }
        else if(v==backButton)
        {
            // Returns to the main game screen with a slide animation and closes this one. Unlike
            // the hardware back key, it doesn't show the interstitial.
            startActivity(new Intent(this,AndroidBandGame.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title bar
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title and fullscreen window settings must come before setContentView, because a
        // window feature can't be requested after content has been added.
        super.onCreate(savedInstanceState);
        setContentView(com.belrevex.pianokeyboard.R.layout.gms);
        resources = getResources();

        leaderboardsButton = (Button) findViewById(R.id.leaderboards);
        achievementsButton = (Button) findViewById(R.id.achievements);
        backButton = (ImageButton)findViewById(R.id.back);
        // Cuts the back-button image out of a shared sprite sheet asset.
        backButton.setImageDrawable(new BitmapDrawable(getResources(), cropAssetBitmap("items2.png", 429, 299, 142, 89)));
        highScoreView = (TextView) findViewById(R.id.highScore);
        // highScore must be set before onSignInSucceeded can run below, because syncProgress submits it.
        highScore = getBestScore();
        highScoreView.setText(String.valueOf(highScore));

        final ImageButton iV = (ImageButton) findViewById(R.id.iV);
        Random rnd = new Random();
        // The value runs from 0 to 6, so every case maps to a talkerType of 1 to 7 and the default
        // branch is never reached.
        int randomNum = rnd.nextInt(7);
        switch (randomNum)
        {
            case 0:
                talkerType = 1;
                iV.setImageResource(R.drawable.funny_talking_boy);
                break;
            case 1:
                talkerType = 2;
                iV.setImageResource(R.drawable.funny_talking_girl);
                break;
            case 2:
                talkerType = 3;
                iV.setImageResource(R.drawable.talking_cat_deluxe);
                break;
            case 3:
                talkerType = 4;
                iV.setImageResource(R.drawable.talking_monkey_deluxe);
                break;
            case 4:
                talkerType = 5;
                iV.setImageResource(R.drawable.talking_parrot_deluxe);
                break;
            case 5:
                talkerType = 6;
                iV.setImageResource(R.drawable.amazing_girl);
                break;
            case 6:
                talkerType = 7;
                iV.setImageResource(R.drawable.amazing_boy);
                break;
            default:
                break;
        }
        // Hello, name
        greetingView = (TextView) findViewById(R.id.hello);

        // Sign In and Sign Out buttons.
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);

        parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);

        // The background is the 480×800 area at the top-left of another asset.
        parentLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), cropAssetBitmap("items1.png", 0, 0, 480, 800)));

        iV.setOnClickListener(this);

        backButton.setOnClickListener(this);
        leaderboardsButton.setOnClickListener(this);
        achievementsButton.setOnClickListener(this);

        // Sign-in and Sign-out bars
        signInBar = (LinearLayout) findViewById(R.id.sign_in_bar);
        signOutBar = (LinearLayout) findViewById(R.id.sign_out_bar);

        // Top ad button adMob
        adView = (AdView)findViewById(R.id.ad);
        // Loads the banner ad in the layout. It is paused, resumed and destroyed in the lifecycle
        // methods below.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial loads asynchronously. showInterstitial later displays it only once
        // loading has finished.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);

        // Load preferences
        loadUnlockFlags();

        // Sync signed-in/out user interface
        if (isSignedIn()) {
            // Flags and highScore are loaded above this call on purpose, since onSignInSucceeded submits them.
            onSignInSucceeded();
        }
        else {
            // Runs on a cold start with no active session, so the sign-in bar shows at first.
            onSignInFailed();
        }

        // The keep-screen-on setting comes from the default SharedPreferences, not the encrypted
        // store. It is on when never set.
        SharedPreferences previousPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Keep Screen on?
        boolean prefKeepScreenOn = previousPrefs.getBoolean(
                "prefKeepScreenOn", true);
        if (prefKeepScreenOn)
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        adView.destroy();
        // The banner is destroyed before the superclass tears down the activity.
        super.onDestroy();
    }
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key shows a loaded interstitial, opens the main game screen and finishes this
        // activity. The event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showInterstitial();
            try {
                // Looks up the target class by name at runtime. A ClassNotFoundException is only
                // logged, and finish still runs.
                startActivity(new Intent(this, Class.forName("com.belrevex.pianokeyboard.AndroidBandGame")));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause() {
        // Pause the AdView.
        adView.pause();

        // Pauses the banner before the superclass pause.
        super.onPause();
    }
    @Override
    protected void onResume() {

        super.onResume();
        // Resume the AdView.
        adView.resume();
        // Every resume, including a return from the Play Games screens, tries to show the
        // interstitial.
        showInterstitial();
    }

}
