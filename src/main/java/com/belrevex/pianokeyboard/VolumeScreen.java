/*
 * Volume screen with a horizontal slider and a play button. The game's volume is stored as the raw
 * touch x on the slider, from 223 to 596, and sliderWidth is that value minus 223. Touches of type
 * 0 or 2 inside the track move the slider and set the volume. A type 0 tap on the button loads the
 * game and clears the static active flag.
 */
package com.belrevex.pianokeyboard;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Screen;
import com.game.framework.impl.GameSettings;

import java.util.List;

public class VolumeScreen extends Screen 
{
	AndroidBandGame game;
	Activity activity;
	Resources resources;
	public static boolean active;
	int sliderWidth;
	public VolumeScreen(Game component) 
	{
		super(component);

		this.game = (AndroidBandGame) component;
		activity = (Activity) component;
		resources = activity.getResources();
		active = true;
		// Converts the stored volume back to a fill width; a volume of 400 gives 177 pixels of the
		// 373-pixel track.
		sliderWidth = (int) (game.getVolume()-223);	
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
	AssetLoader.progressDialog.cancel() ;
	}
	}
	handleTouch(game.getInput(). getTouchEvents(), delta);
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
	if (touch.type == 0 || touch.type == 2) 
	{				
	if(touch.x >= 223 && touch.x <= 596 && touch.y >= 233 && touch.y <= 333) {
		// For example, a touch at x 500 sets sliderWidth to 277 and the volume to 500.
		sliderWidth = touch.x-223;
		game.setVolume((touch.x));
	}
	// Only type 0 presses the button, so a drag passing over it does nothing.
	if(touch.type == 0 && touch.x >= 288 && touch.x <= 528 && touch.y >= 357 && touch.y <= 427)
	{
		AssetLoader.loadGame(game);
		active = false;
	}
	}
	}
	}

	@Override
	public void paint(float delta) 
	{
	Graphics g = game.getGraphics();
	g.drawImage(Sprites.blackMenuBg, 0,0);
	g.drawImage(Sprites.volumePanel, 0,190);
	
	g.drawImage(Sprites.songsTitleBg,205 ,147);
	g.fillRoundRect(213 ,156,377 ,70, Color.parseColor("#162836"));
	
	g.drawString(GameSettings.volumeTitle, 310,200, 50,-1);
	g.drawRect(223, 269,373, 19, Color.parseColor("#a4a3a3"));
	g.drawRect(223, 269,sliderWidth, 19, Color.parseColor("#00fcf3"));

	// The thumb is drawn 10 pixels left of the fill end and held at x 520 once that would pass
	// 550; at the full width of 373 it would sit at 586, so it is drawn at 520.
	if(sliderWidth+223-10>550)
		g.drawImage(Sprites.speedSeeker, 520, 236);
	else
		g.drawImage(Sprites.speedSeeker, sliderWidth+223-10, 236);
	
	g.drawImage(Sprites.button,288 ,347);
	g.drawString(GameSettings.playLabel,350 ,390, 40,-1);
	}
	@Override
	public void dispose() {

	}
}
