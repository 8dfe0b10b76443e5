/*
 * Counts launches and keeps the first launch time and the rated and prompted flags in one
 * preferences file, so the counts outlast restarts. Each call to run adds a launch and shows the
 * rating dialog once both minimums are met. run indexes mMinimums, so setPromptMinimums must be
 * called first.
 */
package source;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/** Asks the player to rate the game after enough launches and days, counted across starts. */
public class RateMeMaybe {
	private FragmentActivity mActivity;
	private SharedPreferences mPrefs;
	/** Launches and days before the first prompt, then before each later one. */
	private int[] mMinimums;

	public RateMeMaybe(FragmentActivity activity) {
		mActivity = activity;
		mPrefs = activity.getSharedPreferences("rate_me_maybe", 0);
	}

	public void setPromptMinimums(int launches, int days, int nextLaunches, int nextDays) {
		mMinimums = new int[] { launches, days, nextLaunches, nextDays };
	}

	public void run() {
		if (mPrefs.getBoolean("rated", false))
			return;
		long now = System.currentTimeMillis();
		int launches = mPrefs.getInt("launches", 0) + 1;
		// On the first launch nothing is stored yet, so now is saved as the start time.
		long first = mPrefs.getLong("first", now);
		mPrefs.edit().putInt("launches", launches).putLong("first", first).commit();
		// Indexes 0 and 1 hold the first minimums; after a "Not now", indexes 2 and 3 are used.
		int later = mPrefs.getBoolean("prompted", false) ? 2 : 0;
		// Days become milliseconds at 86400000 per day, and the long literal keeps the product
		// from overflowing int: 3 days is 259200000.
		if (launches >= mMinimums[later] && now - first >= mMinimums[later + 1] * 86400000L)
			showPrompt();
	}

	private void showPrompt() {
		new AlertDialog.Builder(mActivity)
				.setMessage("Please rate the game.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Once rated is set, run returns at its first check, so the dialog never
						// shows again.
						mPrefs.edit().putBoolean("rated", true).commit();
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mActivity.getPackageName())));
					}
				})
				.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clearing the count and start time restarts counting from the next
						// launch, now against the later minimums.
						mPrefs.edit().remove("launches").remove("first").putBoolean("prompted", true).commit();
					}
				})
				.show();
	}
}
