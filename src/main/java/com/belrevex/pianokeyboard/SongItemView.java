/*
 * Builds one song row: an optional star image on the left, then a vertical block holding the title
 * and the score text. The star count comes from parsing the score string as an integer, and the
 * star is only added when the song has a score.
 */
package com.belrevex.pianokeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SongItemView extends LinearLayout {

	public SongItemView(Context context, Song song) {
		super(context);

		this.setOrientation(LinearLayout.HORIZONTAL);

		// PADDING LEFT, TOP, RIGHT, BOTTOM
		this.setPadding(0, 0, 0, 19);

		LinearLayout.LayoutParams starLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		starLayoutParams.setMargins(10, 0, 10, 0);

		int score = 0;

		ImageView starView = new ImageView(context);

		if (song.getScore() != null) {
			// Integer.parseInt throws NumberFormatException for a score that is not a whole
			// number, so scores must be numeric strings.
			score = Integer.parseInt(song.getScore());
		}
		// Thresholds are tested in order: 90 or less gives no star, 91 to 300 one, 301 to 900 two.
		// Example: 900 matches the two-star branch first, so only scores above 900 reach the
		// three-star branch.
		if (score <= 90) {

			starView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.no_star));
		} else if (score <= 300) {

			starView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.one_star));
		} else if (score <= 900) {

			starView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.two_stars));
		} else if (score >= 900) {

			starView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.three_stars));
		}

		// A null score leaves score at 0 and sets the no-star image, but that image is never
		// added, so such rows show only the title.
		if (song.getScore() != null) {
			this.addView(starView, starLayoutParams);
		}

		// MATCH_PARENT lets the text block take the width left after the star image.
		LinearLayout.LayoutParams verticalLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout verticalLayout = new LinearLayout(context);

		verticalLayout.setOrientation(LinearLayout.VERTICAL);

		verticalLayout.setGravity(Gravity.BOTTOM);

		TextView songTitle = new TextView(context);

		songTitle.setTextSize(24);

		songTitle.setTextColor(Color.WHITE);
		songTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		songTitle.setText(song.getTitle());
		// add the textview to the linearlayout
		verticalLayout.addView(songTitle);

		TextView scoreTextView = new TextView(context);

		scoreTextView.setTextSize(22);

		scoreTextView.setText(song.getScore());
		scoreTextView.setTextColor(Color.parseColor("#f4f6b4"));

		scoreTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

		// add the textview to the linearlayout
		verticalLayout.addView(scoreTextView);

		// add the vertical layout to this view
		this.addView(verticalLayout, verticalLayoutParams);
	}

}
