/*
 * Drives the track-list activity under Robolectric. Best scores stored in the besiPreferences
 * encrypted preferences show in each row as the score text and a star drawable. The search box
 * filters titles ignoring case, and picking a row finishes with RESULT_OK and the title under
 * "trackName". The helpers read rows through the list's adapter, getting a fresh view each time,
 * so the checks see what getView builds for the current filter. A back press during a search
 * restarts the list with FLAG_ACTIVITY_FORWARD_RESULT, so a pick still reaches the first list's
 * caller.
 */
package com.belrevex.pianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MHeroTracksActivityTest {
	/** The star drawable a row shows, or 0 for none. */
	static int star(ViewGroup row) {
		// A row with no ImageView first, as for a Song with a null score, yields 0; otherwise
		// Robolectric reports the resource id the drawable was made from.
		if (!(row.getChildAt(0) instanceof ImageView))
			return 0;
		return shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	/** The title and the score text of a row. */
	static String text(ViewGroup row) {
		// The last child is a column whose first two views are the title and score TextViews; they
		// are joined with "|", so a row with no score text reads "title|".
		ViewGroup column = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
		return ((TextView) column.getChildAt(0)).getText() + "|" + ((TextView) column.getChildAt(1)).getText();
	}

	static ViewGroup row(ListView list, int i) {
		// Passing no convertView makes the adapter build a new row, so nothing is reused from an
		// earlier filter.
		return (ViewGroup) list.getAdapter().getView(i, null, list);
	}

	static void search(Activity activity, String query) {
		((EditText) activity.findViewById(R.id.search_rec_edit)).setText(query);
		activity.findViewById(R.id.search_rec_button).performClick();
	}

	@Test
	public void rowsShowScoresSearchFiltersAndAPickReturnsTheTitle() {
		Context context = RuntimeEnvironment.getApplication();
		EncryptedPreferences prefs = new EncryptedPreferences(context, "besiPreferences", "YOUR_PREFERENCES_KEY", true);
		// Scores are stored as strings keyed by track title; a track without one shows "0" and
		// no_star, as row 0 checks.
		prefs.put("Happy Birthday", "950");
		prefs.put("Silent Night", "250");
		MHeroTracksActivity activity = Robolectric.buildActivity(MHeroTracksActivity.class).setup().get();
		ListView list = activity.getListView();

		assertEquals(MHeroTracksActivity.tracks.length, list.getAdapter().getCount());
		assertEquals("Twinkle Twinkle Little Star|0", text(row(list, 0)));
		assertEquals(R.drawable.no_star, star(row(list, 0)));
		assertEquals("Happy Birthday|950", text(row(list, 3)));
		assertEquals(R.drawable.three_stars, star(row(list, 3)));
		assertEquals("Silent Night|250", text(row(list, 9)));
		assertEquals(R.drawable.one_star, star(row(list, 9)));

		search(activity, "no such song");
		// An empty result still gives one row, the no_match message with empty score text, and
		// clicking it does not finish the activity.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(context.getString(R.string.no_match) + "|", text(row(list, 0)));
		list.performItemClick(null, 0, 0);
		assertFalse(activity.isFinishing());

		// Upper-case "NIGHT" matches "Silent Night", and the filtered row keeps its stored score
		// of 250.
		search(activity, "NIGHT");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Silent Night|250", text(row(list, 0)));
		list.performItemClick(null, 0, 0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Silent Night", shadowOf(activity).getResultIntent().getStringExtra("trackName"));
	}

	@Test
	public void backDuringASearchOpensAFreshListThatForwardsThePick() {
		MHeroTracksActivity activity = Robolectric.buildActivity(MHeroTracksActivity.class).setup().get();
		search(activity, "NIGHT");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back while the list is filtered starts a new MHeroTracksActivity and finishes this one.
		Intent fresh = shadowOf(activity).getNextStartedActivity();
		assertEquals(MHeroTracksActivity.class.getName(), fresh.getComponent().getClassName());
		assertTrue((fresh.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void starBandsChangeAtTheirEdges() {
		Context context = RuntimeEnvironment.getApplication();
		// Scores on each side of the band edges: 90 shows no_star, 91 to 300 one star, 301 to 900
		// two stars, and 901 three.
		String[] scores = {"90", "91", "300", "301", "900", "901"};
		int[] stars = {R.drawable.no_star, R.drawable.one_star, R.drawable.one_star,
				R.drawable.two_stars, R.drawable.two_stars, R.drawable.three_stars};
		for (int i = 0; i < scores.length; i++)
			assertEquals(scores[i], stars[i], star(new SongItemView(context, new Song(context, "t", scores[i]))));
		// A null score gives a row with no star image at all, unlike the no_star row that a track
		// with no stored score gets in the list.
		assertEquals(0, star(new SongItemView(context, new Song(context, "t", null))));
	}
}
