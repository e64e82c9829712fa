/*
 * Draws a level select screen with three image buttons, their captions and a title, and reacts to
 * touches on those buttons. Each update first cancels AssetLoader's progress dialog if it is still
 * showing, then hands the framework's pending touch events to processTouches. Only the left button
 * does anything: a touch there starts the tutorial via AssetLoader.
 */
package com.belrevex.pianokeyboard;

import android.graphics.Color;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Screen;
import com.game.framework.Input.TouchEvent;
import com.game.framework.impl.GameSettings;

import java.util.List;

public class LevelSelectScreen extends Screen {
	String title;
	
	public static boolean started = false;
	
	protected LevelSelectScreen(Game game) {
		super(game);
	}
	
	
	
	/**
	 * Touch regions share the band y 180 to 480 and split it by x into 0 to 280, 280 to 560 and
	 * 560 to 800. Only events of type 0 count. The branches are tested in order, so a touch at
	 * exactly x 280 goes to the left button and one at x 560 to the middle one.
	 */
	private void processTouches(List<TouchEvent> touchEvents, float delta) {
		int length = touchEvents.size();
		TouchEvent event = null;
		for (int i = 0; i < length; i++) {
			
			
			try {
				event = touchEvents.get(i);
			} catch (Exception ex) {
			}
				
			//left button
			if (event.type == 0 && event.x >= 0 && event.x <= 280
					&& event.y >= 180 && event.y <= 480) {
				
				AssetLoader.loadTutorial(game);
			} else if (event.type == 0 && event.x >= 280 && event.x <= 560
					&& event.y >= 180 && event.y <= 480) {
				//middle button
			} else if (event.type == 0 && event.x >= 560 && event.x <= 800
					&& event.y >= 180 && event.y <= 480) {
				//right button
			}

		}
	}
	
	@Override
	public void pause() {

	}

	@Override
	public void update(float delta) {
		// This runs on every update, so a progress dialog left open by the loader is closed as
		// soon as this screen starts updating.
		if(AssetLoader.progressDialog != null && AssetLoader.progressDialog.isShowing()){
			AssetLoader.progressDialog.cancel();
		}
		
		processTouches(game.getInput().getTouchEvents(), delta);
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void paint(float delta) {
		// The white rectangle is drawn after the black one, so it covers any area where the two
		// overlap; the buttons and captions are drawn last so they sit on top.
		Graphics g = game.getGraphics();
		
		//top background
		g.drawRect(0, 0, 820, 170, Color.BLACK);
		//bottom background
		g.drawRect(0, 160, 820, 350, Color.WHITE);

		g.drawImage(Sprites.leftButtonImage, 60.0f, 250.0f);
		g.drawImage(Sprites.middleButtonImage, 320.0f, 255.0f);
		g.drawImage(Sprites.rightButtonImage, 570.0f, 250.0f);
		
		g.drawString(GameSettings.leftButtonText, 90, 220, 40f, Color.BLACK);
		g.drawString(GameSettings.middleButtonText, 330, 220, 40f, Color.BLACK);
		g.drawString(GameSettings.rightButtonText, 580, 220, 40f, Color.BLACK);
		
		g.drawString(title, 615, 355, 50f, Color.WHITE);
		
	}

	@Override
	public void dispose() {
		
	}

}
