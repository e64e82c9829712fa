/*
 * Loads the app's images, sounds and MIDI songs into the static fields of Sprites in groups, then
 * moves the game to the screen that uses them. The first update() loads the menu, piano and note
 * assets and moves on to MenuScreen. After that, each static load method loads its own group only
 * on its first call, and then, except for a tutorial level above 10, sets the next screen. These
 * methods share static state: the constructor stores the game and clears the load flags, update()
 * sets textureLoader, and every load shows and dismisses the one static progressDialog. Because
 * the static methods call newImage on textureLoader, update() must have run before any of them is
 * used.
 */
package com.belrevex.pianokeyboard;

import android.app.Activity;
import android.app.ProgressDialog;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Graphics.Format;
import com.game.framework.Screen;
import com.game.framework.implementation.AndroidGame;
import com.game.framework.implementation.AndroidSetup;

/**
 * AssetLoader loads the app's assets in groups and switches to the screen that needs them.
 * Each group is loaded only once, so returning to a screen like the song select screen
 * does not load its assets again.
 */
public class AssetLoader extends Screen {
	
	/**
	 * The texture loader for all of the images.
	 */
	static Graphics textureLoader;
	
	/**
	 * A static reference to the activity.
	 */
	static Activity activity;
	
	/**
	 * A static ProgressDialog used to let the user know the game is loading.
	 */
	static ProgressDialog progressDialog;
	
	/**
	 * Flags for which groups of assets have been loaded by the app.
	 */
	static boolean songsLoaded, gameLoaded, introLoaded, menuLoaded, tutorialLoaded, resultsLoaded;
	
	/**
	 * A reference to the pianoGame for later.
	 */
	static AndroidGame pianoGame;

	/**
	 * This is the constructor for the AssetLoader class.
	 * @param game This is the game (Game).
	 */
	public AssetLoader(Game game) {
		// super(game) hands the game to Screen; update() later reads it back through the inherited
		// game field, since this class declares no field of its own for it.
		super(game);
		// The cast throws ClassCastException unless the game is an AndroidGame. loadTutorial reads
		// getLevel() through this static copy, so an AssetLoader must be built before loadTutorial
		// runs, or pianoGame is still null there.
		pianoGame = (AndroidGame)game;
		
		//Flag certain assets as unloaded until loaded later.
		songsLoaded = false;
		// The flags are static, so building a second AssetLoader clears them for the whole app,
		// and each load method would then load its group again on its next call.
		gameLoaded = false;
		introLoaded = false;
		tutorialLoaded = false;
		resultsLoaded = false;
		menuLoaded = false;
	}

	/**
	 * Left empty, like resume(): all loading happens inside a single update() call, so there is
	 * nothing to stop or restart here.
	 */
	@Override
	public void pause() {}

	@Override
	public void resume() {}

	/**
	 * update() loads the menu and piano assets and switches to the menu.
	 */
	@Override
	public void update(float deltaTime) {
		// textureLoader is assigned only here, and every static load method calls newImage on it,
		// so none of them can load an image until update() has run once.
		textureLoader = game.getGraphics();
		// The game must also be an Activity, because runOnUiThread and the dialog below need it as
		// their Context.
		activity = (Activity)game;
		
		//Display progress dialog that lets the user know the game is loading.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// With indeterminate set to true the dialog shows a spinner with no progress
				// value, and its title and message come from string resources.
				progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
				// Cancelable lets the back key close the dialog; this only hides it and does not
				// stop the loading that follows.
				progressDialog.setCancelable(true);
			}
		});
		
		//Load the menu and piano assets on initial load.
		Sprites.mainMenuBg = textureLoader.newImage("main_menu_bg.png", Format.ARGB4444);
		// Every image is decoded as ARGB4444, 4 bits per channel or 16 bits per pixel, which uses
		// half the memory of 32-bit ARGB8888 at the cost of fewer colour steps.
		Sprites.bluePanel = textureLoader.newImage("blue_panel.png", Format.ARGB4444);
		Sprites.blackMenuBg = textureLoader.newImage("black_menu_bg.png", Format.ARGB4444);
		Sprites.speedSeeker = textureLoader.newImage("speed_seeker.png", Format.ARGB4444);
		Sprites.perfect = textureLoader.newImage("perfect.png", Format.ARGB4444);
		Sprites.good = textureLoader.newImage("good.png", Format.ARGB4444);
		Sprites.leftHand1 = textureLoader.newImage("lefthand1.png", Format.ARGB4444);
		Sprites.rightHand1 = textureLoader.newImage("righthand1.png", Format.ARGB4444);
		Sprites.leftHand2 = textureLoader.newImage("lefthand2.png", Format.ARGB4444);
		Sprites.rightHand2 = textureLoader.newImage("righthand2.png", Format.ARGB4444);
		Sprites.note = textureLoader.newImage("note.png", Format.ARGB4444);
		Sprites.recAnimOne = textureLoader.newImage("rec_anim_one.png", Format.ARGB4444);
		Sprites.recAnimTwo = textureLoader.newImage("rec_anim_two.png", Format.ARGB4444);
		Sprites.rec = textureLoader.newImage("rec.png", Format.ARGB4444);
		Sprites.pianoTopPanel = textureLoader.newImage("piano_top_panel.png", Format.ARGB4444);
		Sprites.pianoScroller = textureLoader.newImage("piano_scroller.png", Format.ARGB4444);
		Sprites.c1Piano = textureLoader.newImage("c1piano.png", Format.ARGB4444);
		Sprites.c2Piano = textureLoader.newImage("c2piano.png", Format.ARGB4444);
		Sprites.c3Piano = textureLoader.newImage("c3piano.png", Format.ARGB4444);
		Sprites.c4Piano = textureLoader.newImage("c4piano.png", Format.ARGB4444);
		Sprites.c5Piano = textureLoader.newImage("c5piano.png", Format.ARGB4444);
		Sprites.c6Piano = textureLoader.newImage("c6piano.png", Format.ARGB4444);
		Sprites.pianoNavigator = textureLoader.newImage("piano_navigator.png", Format.ARGB4444);
		Sprites.currentPiano = textureLoader.newImage("current_piano.png", Format.ARGB4444);
		// The key shadows are loaded in pairs, a plain image and a Hit image, so adding a key here
		// means adding both fields and both lines.
		Sprites.cSha = textureLoader.newImage("cSha.png", Format.ARGB4444);
		Sprites.cShaHit = textureLoader.newImage("cShaHit.png", Format.ARGB4444);
		Sprites.dSha = textureLoader.newImage("dSha.png", Format.ARGB4444);
		Sprites.dShaHit = textureLoader.newImage("dShaHit.png", Format.ARGB4444);
		Sprites.eSha = textureLoader.newImage("eSha.png", Format.ARGB4444);
		Sprites.eShaHit = textureLoader.newImage("eShaHit.png", Format.ARGB4444);
		Sprites.fSha = textureLoader.newImage("fSha.png", Format.ARGB4444);
		Sprites.fShaHit = textureLoader.newImage("fShaHit.png", Format.ARGB4444);
		Sprites.gSha = textureLoader.newImage("gSha.png", Format.ARGB4444);
		Sprites.gShaHit = textureLoader.newImage("gShaHit.png", Format.ARGB4444);
		Sprites.aSha = textureLoader.newImage("aSha.png", Format.ARGB4444);
		Sprites.aShaHit = textureLoader.newImage("aShaHit.png", Format.ARGB4444);
		Sprites.bSha = textureLoader.newImage("bSha.png", Format.ARGB4444);
		Sprites.bShaHit = textureLoader.newImage("bShaHit.png", Format.ARGB4444);
		Sprites.c5Sha = textureLoader.newImage("c5Sha.png", Format.ARGB4444);
		Sprites.c5ShaHit = textureLoader.newImage("c5ShaHit.png", Format.ARGB4444);
		Sprites.d5Sha = textureLoader.newImage("d5Sha.png", Format.ARGB4444);
		Sprites.d5ShaHit = textureLoader.newImage("d5ShaHit.png", Format.ARGB4444);
		Sprites.e5Sha = textureLoader.newImage("e5Sha.png", Format.ARGB4444);
		Sprites.e5ShaHit = textureLoader.newImage("e5ShaHit.png", Format.ARGB4444);
		Sprites.lilShadow = textureLoader.newImage("lilShadow.png", Format.ARGB4444);
		Sprites.lilShadowHit = textureLoader.newImage("lilShadowHit.png", Format.ARGB4444);
		// From here on the group holds short sounds made with createSound instead of images. The
		// note sounds run from c1 to e7, and the names ending in m form a second series loaded
		// alongside them.
		Sprites.applause = game.getAudio().createSound("applause.ogg");
		Sprites.c1 = game.getAudio().createSound("c1.ogg");
		Sprites.d1 = game.getAudio().createSound("d1.ogg");
		Sprites.e1 = game.getAudio().createSound("e1.ogg");
		Sprites.f1 = game.getAudio().createSound("f1.ogg");
		Sprites.g1 = game.getAudio().createSound("g1.ogg");
		Sprites.a1 = game.getAudio().createSound("a1.ogg");
		Sprites.b1 = game.getAudio().createSound("b1.ogg");
		Sprites.c2 = game.getAudio().createSound("c2.ogg");
		Sprites.d2 = game.getAudio().createSound("d2.ogg");
		Sprites.e2 = game.getAudio().createSound("e2.ogg");	
		Sprites.c1m = game.getAudio().createSound("c1m.ogg");		
		Sprites.d1m = game.getAudio().createSound("d1m.ogg");
		Sprites.f1m = game.getAudio().createSound("f1m.ogg");
		Sprites.g1m = game.getAudio().createSound("g1m.ogg");
		Sprites.a1m = game.getAudio().createSound("a1m.ogg");
		Sprites.c2m = game.getAudio().createSound("c2m.ogg");
		Sprites.d2m = game.getAudio().createSound("d2m.ogg");
		Sprites.f2 = game.getAudio().createSound("f2.ogg");
		Sprites.g2 = game.getAudio().createSound("g2.ogg");
		Sprites.a2 = game.getAudio().createSound("a2.ogg");
		Sprites.b2 = game.getAudio().createSound("b2.ogg");
		Sprites.c3 = game.getAudio().createSound("c3.ogg");
		Sprites.d3 = game.getAudio().createSound("d3.ogg");
		Sprites.e3 = game.getAudio().createSound("e3.ogg");
		Sprites.f2m = game.getAudio().createSound("f2m.ogg");
		Sprites.g2m = game.getAudio().createSound("g2m.ogg");
		Sprites.a2m = game.getAudio().createSound("a2m.ogg");
		Sprites.c3m = game.getAudio().createSound("c3m.ogg");
		Sprites.d3m = game.getAudio().createSound("d3m.ogg");
		Sprites.f3 = game.getAudio().createSound("f3.ogg");
		Sprites.g3 = game.getAudio().createSound("g3.ogg");
		Sprites.a3 = game.getAudio().createSound("a3.ogg");
		Sprites.b3 = game.getAudio().createSound("b3.ogg");
		Sprites.c4 = game.getAudio().createSound("c4.ogg");
		Sprites.d4 = game.getAudio().createSound("d4.ogg");
		Sprites.e4 = game.getAudio().createSound("e4.ogg");
		Sprites.f3m = game.getAudio().createSound("f3m.ogg");
		Sprites.g3m = game.getAudio().createSound("g3m.ogg");
		Sprites.a3m = game.getAudio().createSound("a3m.ogg");
		Sprites.c4m = game.getAudio().createSound("c4m.ogg");
		Sprites.d4m = game.getAudio().createSound("d4m.ogg");
		Sprites.f4 = game.getAudio().createSound("f4.ogg");
		Sprites.g4 = game.getAudio().createSound("g4.ogg");
		Sprites.a4 = game.getAudio().createSound("a4.ogg");
		Sprites.b4 = game.getAudio().createSound("b4.ogg");
		Sprites.c5 = game.getAudio().createSound("c5.ogg");
		Sprites.d5 = game.getAudio().createSound("d5.ogg");
		Sprites.e5 = game.getAudio().createSound("e5.ogg");
		Sprites.f4m = game.getAudio().createSound("f4m.ogg");
		Sprites.g4m = game.getAudio().createSound("g4m.ogg");
		Sprites.a4m = game.getAudio().createSound("a4m.ogg");
		Sprites.c5m = game.getAudio().createSound("c5m.ogg");
		Sprites.d5m = game.getAudio().createSound("d5m.ogg");
		Sprites.f5 = game.getAudio().createSound("f5.ogg");
		Sprites.g5 = game.getAudio().createSound("g5.ogg");
		Sprites.a5 = game.getAudio().createSound("a5.ogg");
		Sprites.b5 = game.getAudio().createSound("b5.ogg");
		Sprites.c6 = game.getAudio().createSound("c6.ogg");
		Sprites.d6 = game.getAudio().createSound("d6.ogg");
		Sprites.e6 = game.getAudio().createSound("e6.ogg");
		Sprites.f5m = game.getAudio().createSound("f5m.ogg");
		Sprites.g5m = game.getAudio().createSound("g5m.ogg");
		Sprites.a5m = game.getAudio().createSound("a5m.ogg");
		Sprites.c6m = game.getAudio().createSound("c6m.ogg");
		Sprites.d6m = game.getAudio().createSound("d6m.ogg");
		Sprites.f6 = game.getAudio().createSound("f6.ogg");
		Sprites.g6 = game.getAudio().createSound("g6.ogg");
		Sprites.a6 = game.getAudio().createSound("a6.ogg");
		Sprites.b6 = game.getAudio().createSound("b6.ogg");
		Sprites.c7 = game.getAudio().createSound("c7.ogg");
		Sprites.d7 = game.getAudio().createSound("d7.ogg");
		Sprites.e7 = game.getAudio().createSound("e7.ogg");
		Sprites.f6m = game.getAudio().createSound("f6m.ogg");
		Sprites.g6m = game.getAudio().createSound("g6m.ogg");
		Sprites.a6m = game.getAudio().createSound("a6m.ogg");
		Sprites.d7m = game.getAudio().createSound("d7m.ogg");
		
		//Switch to the menu to let the game begin.
		game.setScreen(new MenuScreen(game));
		// progressDialog is one static field shared by every loader, so this dismisses whichever
		// dialog was last assigned to it. The dismiss comes after setScreen has already swapped in
		// the MenuScreen.
		if(progressDialog!=null)progressDialog.dismiss();
	}

	/**
	 * Nothing is drawn here; the only feedback during loading is the progress dialog.
	 */
	@Override
	public void paint(float deltaTime) {}

	/**
	 * Left empty, so the images and sounds stay referenced from Sprites after this screen is
	 * replaced, and later screens can use them without loading them again.
	 */
	@Override
	public void dispose() {}

	/**
	 * loadTitle() loads the title screen assets and goes to the PromoScreen.
	 * @param game the static reference to the game.
	 */
	public static void loadTitle(Game game){
		// menuLoaded guards this group. The first call finds it false, loads the four images and
		// sets it true, and later calls skip to PromoScreen. The flag is set only after every load
		// has returned, so an exception part-way leaves it false and the next call loads the whole
		// group again.
		if(!menuLoaded){
			// activity is set again from the argument so the dialog uses the Activity passed in,
			// but textureLoader is not, and must already have been set by update().
			activity = (Activity)game;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
					progressDialog.setCancelable(true);
				}
			});
			Sprites.songsTitleBg = textureLoader.newImage("songs_title_bg.png", Format.ARGB4444);
			Sprites.houseAdsBanner = textureLoader.newImage("house_ads_banner.png", Format.ARGB4444);
			Sprites.button = textureLoader.newImage("button.png", Format.ARGB4444);
			Sprites.volumePanel = textureLoader.newImage("volume_panel.png", Format.ARGB4444);
			// The dialog is dismissed on this thread right after the loads. The null check
			// covers the case where the posted Runnable has not run yet.
			if(progressDialog!=null)progressDialog.dismiss();
			menuLoaded = true;
		}
		// This runs on every call, loaded or not, and each call builds a fresh PromoScreen.
		game.setScreen(new PromoScreen(game));
	}
	
	
	/**
	 * loadGame() loads the assets of the game screen and goes to the PianoGameScene.
	 * @param game The static reference to the game.
	 */
	public static void loadGame(Game game){
		// gameLoaded follows the same pattern as menuLoaded. On the first call the flag is false,
		// the eight images load and the flag becomes true. On the second call the block is skipped
		// and only a new PianoGameScene is set.
		if(!gameLoaded){
			activity = (Activity)game;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
					progressDialog.setCancelable(true);
				}
			});
			// In this file these images are loaded only in loadGame, so a screen that draws them
			// depends on loadGame having run first.
			Sprites.missSprite = textureLoader.newImage("miss.png", Format.ARGB4444);
			Sprites.pause = textureLoader.newImage("pause.png", Format.ARGB4444);
			Sprites.paused = textureLoader.newImage("paused.png", Format.ARGB4444);
			Sprites.trafficRed = textureLoader.newImage("traffic_red.png", Format.ARGB4444);
			Sprites.trafficYellow = textureLoader.newImage("traffic_yellow.png", Format.ARGB4444);
			Sprites.trafficGreen = textureLoader.newImage("traffic_green.png", Format.ARGB4444);
			Sprites.disc = textureLoader.newImage("disc.png", Format.ARGB4444);
			Sprites.lilDisc = textureLoader.newImage("lil_disc.png", Format.ARGB4444);
			if(progressDialog!=null)progressDialog.dismiss();
			gameLoaded = true;
		}
		game.setScreen(new PianoGameScene(game));
	}
	
	/**
	 * loadSongs() loads the song select screen assets and goes to the SongSelectScreen.
	 * @param game the static reference to the game.
	 */
	public static void loadSongs(Game game){
		//If the songs are not loaded, load them and go to the song select screen.
		if(!songsLoaded){
			activity = (Activity)game;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.loading_app), activity.getResources().getString(R.string.please_wait), true);
					progressDialog.setCancelable(true);
				}
			});
			Sprites.stopBeat = textureLoader.newImage("stop_beat.png", Format.ARGB4444);
			Sprites.play = textureLoader.newImage("play.png", Format.ARGB4444);
			// These MIDI file names, with their spaces, commas and capitals, must match the asset
			// files exactly, or newMusic gets no file.
			Sprites.beethovenFurElise = game.getAudio().newMusic("Beethoven_Fur_Elise.mid");
			Sprites.apologize = game.getAudio().newMusic("Apologize-One public, Timbaland.mid");
			Sprites.greensleeves = game.getAudio().newMusic("Anonym_Greensleeves.mid");
			Sprites.canonInD = game.getAudio().newMusic("Canon in D-Johann Pachelbel.mid");
			Sprites.silentNight = game.getAudio().newMusic("Silent Night.mid");
			Sprites.amazingGrace = game.getAudio().newMusic("Amazing Grace.mid");
			Sprites.weWishYouAMerryChristmas = game.getAudio().newMusic("We Wish You a Merry Christmas.mid");
			Sprites.jingleBells = game.getAudio().newMusic("Jingle Bells-James Pierpont.mid");
			Sprites.happyBirthday = game.getAudio().newMusic("Happy Birthday.mid");
			Sprites.twinkle = game.getAudio().newMusic("twinkle.mid");
			// The images after the music belong to the same group under songsLoaded and load in
			// the same single pass.
			Sprites.beatAnim1 = textureLoader.newImage("beatAnim1.png", Format.ARGB4444);
			Sprites.beatAnim2 = textureLoader.newImage("beatAnim2.png", Format.ARGB4444);
			Sprites.beatLoader = textureLoader.newImage("beat_loader.png", Format.ARGB4444);
			Sprites.trackLoader = textureLoader.newImage("track_loader.png", Format.ARGB4444);
			Sprites.loadRecs = textureLoader.newImage("load_recs.png", Format.ARGB4444);
			Sprites.delete = textureLoader.newImage("delete.png", Format.ARGB4444);
			Sprites.pauseFreestyle = textureLoader.newImage("pauseFreestyle.png", Format.ARGB4444);
			// Here the flag is set before the dialog is dismissed, the reverse of the other
			// groups; the order changes nothing about what gets loaded.
			songsLoaded = true;
			if(progressDialog!=null)progressDialog.dismiss();
		}
		// Each call builds a new SongSelectScreen, while the music and images loaded above stay in
		// Sprites. Returning to song select therefore starts from a fresh screen object without
		// loading the assets again.
		game.setScreen(new SongSelectScreen(game));
	}
	
	/**
	 * loadTutorial() loads the tutorial and goes to the TutorialScreen.
	 * @param game the static reference to the game.
	 */
	public static void loadTutorial(Game game){
		//If tutorial is not loaded, load it and go to the Tutorial screen.
		if(!tutorialLoaded){
			activity = (Activity)game;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// The tutorial's dialog takes its title from just_a_moment instead of
					// loading_app; the message and cancel behaviour match the other groups.
					progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.just_a_moment), activity.getResources().getString(R.string.please_wait), true);
					progressDialog.setCancelable(true);
				}
			});
			// prepareTutorial is called only inside this guarded block, once per time the group
			// loads, and before any tutorial image.
			AndroidSetup.prepareTutorial();
			Sprites.happy = textureLoader.newImage("happy.png", Format.ARGB4444);
			Sprites.sad = textureLoader.newImage("sad.png", Format.ARGB4444);
			// note.png is also loaded in update(); this call replaces Sprites.note with a new
			// image from the same file.
			Sprites.note = textureLoader.newImage("note.png", Format.ARGB4444);
			Sprites.fingersNumber = textureLoader.newImage("fingers_number.png", Format.ARGB4444);
			Sprites.twoThreePointer = textureLoader.newImage("two_three_pointer.png", Format.ARGB4444);
			Sprites.lowHighSounds = textureLoader.newImage("low_high_sounds.png", Format.ARGB4444);
			Sprites.oneHand = textureLoader.newImage("one_hand.png", Format.ARGB4444);
			Sprites.oneHandInverted = textureLoader.newImage("one_hand_inverted.png", Format.ARGB4444);
			Sprites.twoHands = textureLoader.newImage("two_hands.png", Format.ARGB4444);
			Sprites.threeHands = textureLoader.newImage("three_hands.png", Format.ARGB4444);
			Sprites.book1 = textureLoader.newImage("book1.png", Format.ARGB4444);
			Sprites.book2 = textureLoader.newImage("book2.png", Format.ARGB4444);
			Sprites.book3 = textureLoader.newImage("book3.png", Format.ARGB4444);
			Sprites.book4 = textureLoader.newImage("book4.png", Format.ARGB4444);
			Sprites.book5 = textureLoader.newImage("book5.png", Format.ARGB4444);
			Sprites.book6 = textureLoader.newImage("book6.png", Format.ARGB4444);
			Sprites.lilBook = textureLoader.newImage("lilbook.png", Format.ARGB4444);
			Sprites.prev = textureLoader.newImage("prev.png", Format.ARGB4444);
			Sprites.next = textureLoader.newImage("next.png", Format.ARGB4444);
			Sprites.rightHandCPosition = textureLoader.newImage("righthand_c_position.png", Format.ARGB4444);
			Sprites.leftHandCPosition = textureLoader.newImage("lefthand_c_position.png", Format.ARGB4444);
			Sprites.trebleClefSign = textureLoader.newImage("treble_clef_sign.png", Format.ARGB4444);
			Sprites.trebleClefFingering = textureLoader.newImage("treble_clef_fingering.png", Format.ARGB4444);
			Sprites.bassClefFingering = textureLoader.newImage("bass_clef_fingering.png", Format.ARGB4444);
			Sprites.theBassClefSign = textureLoader.newImage("the_bass_clef_sign.png", Format.ARGB4444);
			Sprites.rightHandWarmUp = textureLoader.newImage("right_hand_warm_up.png", Format.ARGB4444);
			Sprites.leftHandWarmUp = textureLoader.newImage("left_hand_warm_up.png", Format.ARGB4444);
			Sprites.leftHandWarmUp2 = textureLoader.newImage("left_hand_warm_up2.png", Format.ARGB4444);
			Sprites.leftHandWarmUp3 = textureLoader.newImage("left_hand_warm_up3.png", Format.ARGB4444);
			Sprites.rightHandWarmUp2 = textureLoader.newImage("right_hand_warm_up2.png", Format.ARGB4444);
			Sprites.rightHandWarmUp3 = textureLoader.newImage("right_hand_warm_up3.png", Format.ARGB4444);
			Sprites.odeToJoy1 = textureLoader.newImage("ode_to_joy1.png", Format.ARGB4444);
			Sprites.odeToJoy2 = textureLoader.newImage("ode_to_joy2.png", Format.ARGB4444);
			Sprites.toc = textureLoader.newImage("toc.png", Format.ARGB4444);
			Sprites.aboutQuarterNote = textureLoader.newImage("aboutQuarterNote.png", Format.ARGB4444);
			Sprites.aboutHalfNote = textureLoader.newImage("aboutHalfNote.png", Format.ARGB4444);
			Sprites.aboutWholeNote = textureLoader.newImage("aboutWholeNote.png", Format.ARGB4444);
			Sprites.auraLee1 = textureLoader.newImage("aura_lee1.png", Format.ARGB4444);
			Sprites.auraLee2 = textureLoader.newImage("aura_lee2.png", Format.ARGB4444);
			Sprites.padlock = textureLoader.newImage("padlock.png", Format.ARGB4444);
			Sprites.rightLeftHandPosition = textureLoader.newImage("right_left_hand_position.png", Format.ARGB4444);
			Sprites.theGrandStaff = textureLoader.newImage("the_grand_staff.png", Format.ARGB4444);
			Sprites.timeSignature = textureLoader.newImage("time_signature.png", Format.ARGB4444);
			Sprites.timeSignature2 = textureLoader.newImage("time_signature2.png", Format.ARGB4444);
			Sprites.timeSignature4Beats = textureLoader.newImage("time_signature_4beats.png", Format.ARGB4444);
			Sprites.quarterNoteOneBeat = textureLoader.newImage("quarter_note_one_beat.png", Format.ARGB4444);
			Sprites.twinkleTimeSignature = textureLoader.newImage("twinkle_time_signature.png", Format.ARGB4444);
			Sprites.grandStaff1 = textureLoader.newImage("grand_staff1.png", Format.ARGB4444);
            Sprites.grandStaff2 = textureLoader.newImage("grand_staff2.png", Format.ARGB4444);
            Sprites.mexicanHatDance1 = textureLoader.newImage("mexican_hat_dance1.png", Format.ARGB4444);
            Sprites.mexicanHatDance2 = textureLoader.newImage("mexican_hat_dance2.png", Format.ARGB4444);
            Sprites.notesCount = textureLoader.newImage("notes_count.png", Format.ARGB4444);
            Sprites.assigningCounts = textureLoader.newImage("assigning_counts.png", Format.ARGB4444);
            Sprites.oneTwoThree = textureLoader.newImage("123.png", Format.ARGB4444);
            Sprites.trebleClefOptions = textureLoader.newImage("treble_clef_otpions.png", Format.ARGB4444);
            Sprites.bassClefOptions = textureLoader.newImage("bass_clef_otpions.png", Format.ARGB4444);
            Sprites.addOneG = textureLoader.newImage("add_one_g.png", Format.ARGB4444);
            Sprites.addOneC = textureLoader.newImage("add_one_c.png", Format.ARGB4444);
            Sprites.addOneF = textureLoader.newImage("add_one_f.png", Format.ARGB4444);
            // Two sounds, star_sound here and oh at the end, are loaded inside this image group
            // with createSound, like the note sounds in update(), so they share the tutorialLoaded
            // flag.
            Sprites.starSound = game.getAudio().createSound("star_sound.ogg");
            Sprites.star = textureLoader.newImage("star.png", Format.ARGB4444);
            Sprites.blueGradient = textureLoader.newImage("blue_gradient.png", Format.ARGB4444);
            Sprites.nameNoteOne = textureLoader.newImage("name_note_one.png", Format.ARGB4444);
            Sprites.nameNoteTwo = textureLoader.newImage("name_note_two.png", Format.ARGB4444);
            Sprites.cdefg = textureLoader.newImage("cdefg.png", Format.ARGB4444);
            Sprites.oneToFive = textureLoader.newImage("12345.png", Format.ARGB4444);
            Sprites.manyMisses = textureLoader.newImage("many_misses.png", Format.ARGB4444);
            Sprites.nameNoteThree = textureLoader.newImage("name_note_three.png", Format.ARGB4444);
            Sprites.melodicIntervals = textureLoader.newImage("melodic_intervals.png", Format.ARGB4444);
            Sprites.auClaire = textureLoader.newImage("au_claire.png", Format.ARGB4444);
            Sprites.tisket1 = textureLoader.newImage("tisket1.png", Format.ARGB4444);
            Sprites.tisket2 = textureLoader.newImage("tisket2.png", Format.ARGB4444);
            Sprites.melodic1 = textureLoader.newImage("melodic1.png", Format.ARGB4444);
            Sprites.melodic2 = textureLoader.newImage("melodic2.png", Format.ARGB4444);
            Sprites.melodic3 = textureLoader.newImage("melodic3.png", Format.ARGB4444);
            Sprites.melodic4 = textureLoader.newImage("melodic4.png", Format.ARGB4444);
            Sprites.melodic5 = textureLoader.newImage("melodic5.png", Format.ARGB4444);
            Sprites.melodic6 = textureLoader.newImage("melodic6.png", Format.ARGB4444);
            Sprites.melodic7 = textureLoader.newImage("melodic7.png", Format.ARGB4444);
            Sprites.oh = game.getAudio().createSound("oh.ogg");
            if(progressDialog!=null)progressDialog.dismiss();
            // The flag is set last, so if any load throws, the group is tried again on the next
            // call. After this block the level picks the screen: a level of 3 or below goes to
            // BeginnerTutorialScreen, 4 to 10 goes to IntermediateTutorialScreen, and for a level
            // such as 11 neither branch matches and the current screen stays.
            tutorialLoaded = true;
		}
		//Go to the tutorial screen.
		if(pianoGame.getLevel()<=3)
			game.setScreen(new BeginnerTutorialScreen(game));
		else if(pianoGame.getLevel()<=10)
			game.setScreen(new IntermediateTutorialScreen(game));
	}
}
