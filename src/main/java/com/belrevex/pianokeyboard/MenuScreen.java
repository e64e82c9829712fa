/*
 * Main menu screen that turns taps on fixed rectangles, with x from 0 to 800 and y up to 480, into
 * navigation. Each update first dismisses AssetLoader's progress dialog if it is still showing,
 * then scans the frame's touch events. paint draws the background and labels over the same
 * regions. The upper band (y 90 to 350) holds four columns: tutorial, title, GMSActivity and
 * songs. The lower band holds start, settings and a store search link, and two small bottom-left
 * boxes open external pages; any navigation that involves the activity is posted to the UI thread.
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Screen;
import com.game.framework.impl.GameSettings;

import java.util.List;

public class MenuScreen extends Screen {
	AndroidBandGame game;
	Activity activity;

	public MenuScreen(Game component) {
		super(component);

		this.game = (AndroidBandGame) component;
		activity = (Activity) component;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void update(float delta) {
		// The dialog is static state on AssetLoader and may be null, hence the null check before
		// isShowing.
		if(AssetLoader.progressDialog!=null){
			if (AssetLoader.progressDialog.isShowing()) {
				AssetLoader.progressDialog.cancel();
			}
		}
		handleTouch(game.getInput().getTouchEvents(), delta);
	}

	private void handleTouch(List<TouchEvent> touchList, float delta) {
		TouchEvent touch = null;
		int len = touchList.size();
		for (int i = 0; i < len; i++) {
			try {
				touch = touchList.get(i);
			} catch (Exception e) {
			}
			// Type 2 events pass this test, but every branch below also requires type 0, so only
			// type 0 events trigger anything.
			if (touch.type == 0 || touch.type == 2) {
				
				
				// The upper band is split by x at 207, 209, 427 and 597; for example, a tap at x
				// 100, y 200 loads the tutorial.
				if(touch.type == 0 && touch.x >= 0 && touch.x <= 207 && touch.y >= 90 && touch.y <= 350)
				{
					AssetLoader.loadTutorial(game);
				}
				
				if(touch.type == 0 && touch.x >= 209 && touch.x <= 427 && touch.y >= 90 && touch.y <= 350)
				{
					AssetLoader.loadTitle(game);	
				}
				
				if(touch.type == 0 && touch.x >= 427 && touch.x <= 597 && touch.y >= 90 && touch.y <= 350)
				{
					// Starting the new activity, setting the slide animation and finishing this
					// one all happen in one UI-thread runnable, so they run in that order.
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
    						Intent gotoHome=new Intent(activity,GMSActivity.class);		
    						activity.startActivity(gotoHome);
    						activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    						activity.finish();
						}
					});					
				}
				
				if(touch.type == 0 && touch.x >= 597 && touch.x <= 800 && touch.y >= 90 && touch.y <= 350)
				{
					game.prepareSongs();
					AssetLoader.loadSongs(game);	
				}

				// Lower band, y 350 to 480: x 303 to 473 starts the game.
				if (touch.type == 0 && touch.x >= 303 && touch.x <= 473 && touch.y >= 350 && touch.y <= 480) {
					game.startGame(true);
				}

				if (touch.type == 0 && touch.x >= 473 && touch.x <= 643 && touch.y >= 350 && touch.y <= 480) {
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
    					Intent gotoHome=new Intent(activity,Preferences.class);		
    					activity.startActivity(gotoHome);
    					activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    					activity.finish();
						}
					});

				}

				if (touch.type == 0 && touch.x >= 643 && touch.x <= 800 && touch.y >= 350 && touch.y <= 480) {
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
    					// Unlike the settings and GMS branches, this one does not finish the
    					// activity, so the menu stays underneath the opened page.
    					activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")));
						}
					});

				}
				
				
				// These two boxes lie within x 0 to 164 and y 413 to 480, left of the start
				// region, so they never coincide with a lower-band button.
				if(touch.type == 0 && touch.x >= 0 && touch.x <= 81 && touch.y >= 413 && touch.y <= 480)
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
    					activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("http://www.facebook.com/examplestudio")));
						}
					});
				}
				
				if(touch.type == 0 && touch.x >= 81 && touch.x <= 164 && touch.y >= 413 && touch.y <= 480)
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
    					activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("http://twitter.com/examplestudio")));
						}
					});
				}
				
			}
		}

	}

	@Override
	public void paint(float delta) {
		// Label positions line up with the touch columns; the tutorial label at x 20, for example,
		// falls inside the 0 to 207 tutorial region.
		Graphics g = game.getGraphics();
		g.drawImage(Sprites.mainMenuBg, 0, 0);
		g.drawString(GameSettings.tutorialLabel, 20,175, 50,-1);
		g.drawString(GameSettings.titleLabel, 225,175, 50,-1);
		g.drawString(GameSettings.gmsLabel, 466,175, 46,-1);
		g.drawString(GameSettings.songsLabel, 625,170, 37,-1);

		g.drawRotatedString(GameSettings.startLabel, -22,300,435 , 25,-1);
		g.drawRotatedString(GameSettings.settingsLabel, -22,485,415 , 25,-1);
		g.drawRotatedString(GameSettings.moreAppsLabel, -22,659,416 , 25,-1);
		
	}

	@Override
	public void dispose() {
		
	}	


}
