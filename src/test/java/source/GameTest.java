/*
 * Robolectric tests that drive the app from ModesActivity, which JUnit builds afresh for each
 * test. openGrid clicks a mode button and turns the intent it started into a live
 * ImageSelectorActivity. openPuzzle goes one step further and opens a puzzle from a thumbnail.
 * Each test then checks one path: the intents passed along, the rating link, solving a puzzle, the
 * ad frame, and the rating prompt.
 */
package source;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.oneproll.kittenspuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Each job from the launcher activity on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ModesActivity modes = Robolectric.setupActivity(ModesActivity.class);
	private ImagePuzzle puzzle;

	private ImageSelectorActivity openGrid(int button) {
		modes.findViewById(button).performClick();
		return Robolectric.buildActivity(ImageSelectorActivity.class, shadowOf(modes).getNextStartedActivity()).setup().get();
	}

	private GridView openPuzzle(int button) {
		ImageSelectorActivity selector = openGrid(button);
		((GridView) selector.findViewById(R.id.gridViewImages)).performItemClick(null, 1, 1);
		puzzle = Robolectric.buildActivity(ImagePuzzle.class, shadowOf(selector).getNextStartedActivity()).setup().get();
		// The puzzle's only content view is the GridView set in onCreate, so it is the first child
		// of the content frame.
		return (GridView) ((ViewGroup) puzzle.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void modeButtonAndThumbnailOpenThatPuzzle() {
		ImageSelectorActivity selector = openGrid(R.id.btnHard);
		GridView grid = (GridView) selector.findViewById(R.id.gridViewImages);
		assertEquals(selector.getResources().getInteger(R.integer.images_count), grid.getCount());
		grid.performItemClick(null, 2, 2);
		IntentForResult started = shadowOf(selector).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals(ImagePuzzle.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("Hard", started.intent.getStringExtra("mode"));
		// Thumbnail position 2 gives image number 3, so image numbers run one above grid
		// positions.
		assertEquals(3, started.intent.getIntExtra("imageNum", 0));
		// An image number with no asset gives null rather than throwing.
		assertNull(ImageSelectorActivity.getImageFromAssets(selector, 99, "thumbs"));
	}

	@Test
	public void seeAlsoOpensPublisherSearch() {
		((ViewGroup) modes.findViewById(R.id.btnEasy).getParent()).getChildAt(3).performClick();
		assertEquals("market://search?q=pub:examplepublisher", shadowOf(modes).getNextStartedActivity().getDataString());
	}

	@Test
	public void swappingEveryPieceHomeSolvesThePuzzle() {
		// Easy cuts 3 pieces a side, so 9 in all.
		assertEquals(9, openPuzzle(R.id.btnEasy).getCount());
		GridView grid = openPuzzle(R.id.btnMedium);
		// Works like a selection sort over Medium's 16 pieces: positions below i already hold
		// their own pieces, so piece i is found at some j of i or more and swapped home with two
		// taps. For example, if piece 0 lies at position 5, it taps 0 and then 5. The last swap
		// solves the puzzle.
		for (int i = 0; i < 16; i++) {
			int j = i;
			while (((BitmapHolder) grid.getItemAtPosition(j)).number != i)
				j++;
			// When the piece is already home, it is skipped, because a single tap would leave a
			// mark behind.
			if (j > i) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				grid.performItemClick(grid.getChildAt(j), j, j);
			}
		}
		assertTrue(puzzle.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());
	}

	@Test
	public void adShowsAfterPuzzlesUntilClosedAfterTheThird() {
		ImageSelectorActivity selector = openGrid(R.id.btnEasy);
		View adFrame = selector.findViewById(R.id.frameLayoutAdvertizment);
		for (int shows = 2; shows <= 4; shows++) {
			// Stands in for a puzzle returning success under request code 1.
			selector.onActivityResult(1, Activity.RESULT_OK, null);
			// The frame shows after the results for shows 2 and 3 but not for 4, and its second
			// child hides it each time.
			assertEquals(shows < 4, adFrame.getVisibility() == View.VISIBLE);
			((ViewGroup) adFrame).getChildAt(1).performClick();
			assertEquals(View.GONE, adFrame.getVisibility());
		}
	}

	/** The grid asks after 3 launches and 3 days. */
	@Test
	public void rateMeMaybePromptsAfterItsMinimums() {
		openGrid(R.id.btnEasy);
		openGrid(R.id.btnEasy);
		SharedPreferences prefs = openGrid(R.id.btnEasy).getSharedPreferences("rate_me_maybe", 0);
		// Three launches, but less than a day has passed, so no prompt yet.
		assertNull(ShadowDialog.getLatestDialog());
		// Moves the stored start time back 3 days, so the fourth launch meets both minimums.
		prefs.edit().putLong("first", prefs.getLong("first", 0) - 3 * 86400000L).commit();
		ImageSelectorActivity selector = openGrid(R.id.btnEasy);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work queued by the click before the started intent is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.oneproll.kittenspuzzle",
				shadowOf(selector).getNextStartedActivity().getDataString());
		openGrid(R.id.btnEasy);
		// After "Rate", a further launch shows no new dialog, so only one was ever shown.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
