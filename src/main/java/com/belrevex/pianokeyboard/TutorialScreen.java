package com.belrevex.pianokeyboard;

import android.graphics.Color;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Image;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Screen;
import com.game.framework.impl.GameSettings;
import com.game.framework.implementation.AndroidSetup;

/**
 * Shows the lesson of the saved level one page at a time, from AndroidSetup.tutorialPage. Next on
 * the last page completes the level. The subclasses give the pages of their levels.
 */
public abstract class TutorialScreen extends Screen {
	AndroidBandGame game;
	/** The pages of the level's lesson, set by the subclass. */
	Image[] pages;

	public TutorialScreen(Game component) {
		super(component);

		this.game = (AndroidBandGame) component;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void update(float delta) {
		if(AssetLoader.progressDialog!=null){
			if (AssetLoader.progressDialog.isShowing()) {
				AssetLoader.progressDialog.cancel();
			}
		}
		for (TouchEvent touch : game.getInput().getTouchEvents()) {
			if (touch.type != 0)
				continue;
			// Prev spans x 20 to 120 and next x 680 to 780, both y 410 to 470.
			if (touch.x >= 20 && touch.x <= 120 && touch.y >= 410 && touch.y <= 470 && AndroidSetup.tutorialPage > 0) {
				AndroidSetup.tutorialPage--;
			}
			if (touch.x >= 680 && touch.x <= 780 && touch.y >= 410 && touch.y <= 470) {
				if (AndroidSetup.tutorialPage < pages.length - 1) {
					AndroidSetup.tutorialPage++;
				} else {
					Sprites.starSound.play(1f);
					AndroidSetup.prepareTutorial();
					game.setLevel(game.getLevel() + 1);
					game.setScreen(new MenuScreen(game));
					// The menu has taken the touch list, so stop here.
					return;
				}
			}
		}
	}

	@Override
	public void paint(float delta) {
		Graphics g = game.getGraphics();
		g.drawImage(Sprites.blueGradient, 0, 0);
		g.drawRect(0, 0, 800, 60, Color.parseColor("#162836"));
		g.drawString(GameSettings.tutorialLabel + " " + game.getLevel(), 20, 45, 40, -1);
		g.drawImage(pages[AndroidSetup.tutorialPage], 50, 70);
		g.drawString((AndroidSetup.tutorialPage + 1) + " / " + pages.length, 360, 450, 30, -1);
		g.drawImage(Sprites.prev, 20, 410);
		g.drawImage(Sprites.next, 680, 410);
	}

	@Override
	public void dispose() {

	}
}
