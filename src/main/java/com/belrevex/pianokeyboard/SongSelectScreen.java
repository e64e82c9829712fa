package com.belrevex.pianokeyboard;

import android.graphics.Color;

import com.game.framework.Game;
import com.game.framework.Graphics;
import com.game.framework.Input.TouchEvent;
import com.game.framework.Music;
import com.game.framework.Screen;
import com.game.framework.impl.GameSettings;

/**
 * Lists the built-in songs. A tap on a row selects it and previews its song, stop ends the preview
 * and play starts the game with the selected song.
 */
public class SongSelectScreen extends Screen {
	AndroidBandGame game;
	/** The songs in row order, and the index of each one's title in MHeroTracksActivity.tracks. */
	Music[] songs;
	int[] titles = { 0, 1, 2, 3, 4, 6, 7, 8, 9, 11 };
	int selected;
	float animTime;

	public SongSelectScreen(Game component) {
		super(component);

		this.game = (AndroidBandGame) component;
		songs = new Music[] { Sprites.twinkle, Sprites.jingleBells, Sprites.weWishYouAMerryChristmas,
				Sprites.happyBirthday, Sprites.amazingGrace, Sprites.greensleeves, Sprites.apologize,
				Sprites.canonInD, Sprites.silentNight, Sprites.beethovenFurElise };
	}

	@Override
	public void pause() {
		songs[selected].stop();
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
		animTime += delta;
		for (TouchEvent touch : game.getInput().getTouchEvents()) {
			if (touch.type != 0)
				continue;
			// Rows span x 20 to 580 and y 70 to 470, 40 px each. Stop spans x 640 to 740 and
			// y 160 to 220, play x 640 to 740 and y 260 to 320.
			if (touch.x >= 20 && touch.x <= 580 && touch.y >= 70 && touch.y < 470) {
				songs[selected].stop();
				selected = (touch.y - 70) / 40;
				songs[selected].play();
			}
			if (touch.x >= 640 && touch.x <= 740 && touch.y >= 160 && touch.y <= 220) {
				songs[selected].stop();
			}
			if (touch.x >= 640 && touch.x <= 740 && touch.y >= 260 && touch.y <= 320) {
				songs[selected].stop();
				GameSettings.songName = MHeroTracksActivity.tracks[titles[selected]];
				game.startGame(true);
				// The next screen has taken the touch list, so stop here.
				return;
			}
		}
	}

	@Override
	public void paint(float delta) {
		Graphics g = game.getGraphics();
		g.drawRect(0, 0, 800, 480, -1);
		g.drawRect(0, 0, 800, 60, Color.parseColor("#162836"));
		g.drawString(GameSettings.songsLabel, 20, 45, 40, -1);
		// The selected row is highlighted. Each row leaves a 2 px gap below it.
		for (int i = 0; i < songs.length; i++) {
			g.drawRect(20, 70 + i * 40, 560, 38, Color.parseColor(i == selected ? "#00fcf3" : "#a4a3a3"));
			g.drawString(MHeroTracksActivity.tracks[titles[i]], 30, 98 + i * 40, 24, Color.parseColor("#162836"));
		}
		g.drawImage(Sprites.stopBeat, 640, 160);
		g.drawImage(Sprites.play, 640, 260);
		// The two beat frames take turns every 0.3 s while the preview plays.
		if (songs[selected].isPlaying())
			g.drawImage(animTime % 0.6f < 0.3f ? Sprites.beatAnim1 : Sprites.beatAnim2, 660, 360);
	}

	@Override
	public void dispose() {

	}
}
