/*
 * Screen offering two ways to play plus a strip of promotion icons, shown with the score from the
 * last game. The constructor captures the game's score once and sets the static active flag.
 * update dismisses AssetLoader's progress dialog if it is showing, then reacts only to type 0
 * touches. The left panel opens a track list and the right panel an audio browser, both as
 * activities that return a result, while the icon strip opens store pages. paint draws a dark
 * header band, the body, a vertical divider at x 400 and the two panels with their labels.
 */
package com.belrevex.pianokeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Screen;
import com.game.framework.impl.GameSettings;

import java.util.List;

public class PromoScreen extends Screen 
{
	AndroidBandGame game;
	Activity activity;
	Resources resources;
	/**
	 * Static, so it is shared across instances; the constructor sets it true and nothing in this
	 * class clears it.
	 */
	public static boolean active;
	/**
	 * Snapshot taken at construction, so later score changes do not show until a new PromoScreen
	 * is made.
	 */
	int score;
	public PromoScreen(Game component) 
	{
		super(component);

		this.game = (AndroidBandGame) component;
		activity = (Activity) component;
		resources = activity.getResources();
		active = true;
		score = game.getScore();
		
	}

	@Override
	public void pause() 
	{

	}

	@Override
	public void resume() 
	{

	}

	@Override
	public void update(float delta) 
	{
		if(AssetLoader.progressDialog!=null)
		{
			if (AssetLoader.progressDialog.isShowing()) 
			{
				AssetLoader.progressDialog.cancel();
			}
		}
		handleTouch(game.getInput().getTouchEvents(), delta);
	}

	private void handleTouch(List<TouchEvent> touchList, float delta) 
	{
		TouchEvent touch = null;
		int len = touchList.size();
		for (int i = 0; i < len; i++) 
		{
			try 
			{
				touch = touchList.get(i);
			} 
			catch (Exception e) 
			{
			}

			// Only type 0 events act; any other type is ignored.
			if (touch.type == 0) 
			{				
				if(touch.x >=47 && touch.x <= 369 && touch.y >= 180 && touch.y <= 472) 
				{
					// Request code 1 lets the activity's onActivityResult tell the track list's
					// result apart from the audio browser's, which uses 2.
					activity.startActivityForResult(new Intent(activity,MHeroTracksActivity.class),1);
				}
				
				if(touch.x >=439 && touch.x <= 761 && touch.y >= 180 && touch.y <= 480) 
				{
					// Without audio access the tap only requests it, so the user must tap again
					// after granting it to open the browser.
					if (game.hasAudioAccess()) {
						activity.startActivityForResult(new Intent(activity,AudioBrowser.class),2);
					} else {
						game.requestAudioAccess();
					}
					
				}
				
				//Holy Bible KJV
				
				if(touch.x >= 0 && touch.x <= 75 && touch.y >= 106 && touch.y <= 179) 
				{
					// The icon strip runs along y 106 to 179 in boxes about 72 pixels wide,
					// starting at x 0, 82, 160, 239, 322, 404 and 487; each box opens a store page
					// through a VIEW intent posted to the UI thread.
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
							activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("https://play.google.com/store/apps/details?id=com.example.holybiblekjv")));
						}
					});
				}
				
				if(touch.x >= 82 && touch.x <= 154 && touch.y >= 106 && touch.y <= 179) 
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
							activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("https://play.google.com/store/apps/details?id=com.example.bibleoffline")));
						}
					});
				}
				
				if(touch.x >= 160 && touch.x <= 232 && touch.y >= 106 && touch.y <= 179) 
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
							activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("https://play.google.com/store/apps/details?id=com.example.holybibleoffline")));
						}
					});
				}
				
				if(touch.x >= 239 && touch.x <= 311 && touch.y >= 106 && touch.y <= 179) 
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
							activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("https://play.google.com/store/apps/details?id=com.example.killervoicerecorderfree")));
						}
					});
				}
				
				if(touch.x >= 322 && touch.x <= 394 && touch.y >= 106 && touch.y <= 179) 
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
							activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("http://play.google.com/store/apps/details?id=com.example.alikoto")));
						}
					});
				}
				
				if(touch.x >= 404 && touch.x <= 476 && touch.y >= 106 && touch.y <= 179) 
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
							activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("http://play.google.com/store/apps/details?id=com.example.truecallerplussmstalker")));
						}
					});
				}
				
				if(touch.x >= 487 && touch.x <= 559 && touch.y >= 106 && touch.y <= 179) 
				{
					activity.runOnUiThread(new Runnable(){
						@SuppressLint("NewApi") public void run(){
							activity.startActivity(new Intent("android.intent.action.VIEW"  , Uri.parse("http://play.google.com/store/apps/details?id=com.example.alikoto")));
						}
					});
				}

			}
		}
	}


	@Override
	public void paint(float delta) 
	{
		Graphics g = game.getGraphics();
		// The header is 180 pixels tall and the body rectangle covers y 180 to 480, matching the y
		// 180 top edge of both touch panels.
		g.drawRect(0,0, 800, 180, Color.parseColor("#162836"));
		g.drawRect(0,180, 800, 300, -1);
		g.drawRect(400,0, 5, 480, Color.parseColor("#162836"));
		// The banner is drawn at y 106, the top of the icon strip's touch row.
		g.drawImage(Sprites.houseAdsBanner, 2,106);
		g.drawString(GameSettings.scoreLabel + " " + score, 580,162, 35	,-1);
		// The panels at x 27 and 430 sit under the touch regions that start at x 47 and 439.
		g.drawImage(Sprites.bluePanel, 27, 180);
		g.drawImage(Sprites.bluePanel,430,180);
		g.drawImage(Sprites.button,96,230);
		g.drawImage(Sprites.button,501,230);

		g.drawString(GameSettings.playLabel, 145,270, 40,-1);
		g.drawString(GameSettings.tracksDescription, 95,365, 44,-1);
		g.drawString(GameSettings.tracksDetail, 100,430, 44,-1);
		
		g.drawString(GameSettings.audioTitle, 560,270, 40,-1);
		g.drawString(GameSettings.audioDescription, 510,365, 44,-1);
		g.drawString(GameSettings.audioDetail, 485,430, 44,-1);
		
	}

	@Override
	public void dispose() 
	{

	}



}
