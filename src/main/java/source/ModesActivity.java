/*
 * Lets the player pick a difficulty with one of three buttons and opens the image selector,
 * passing the mode's name under "mode" and mImageId under "imageNum".
 */
package source;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.appaif.R;

public class ModesActivity extends Activity {

	Mode mMode = Mode.Easy;
	int mImageId = 0;

	public enum Mode {
		Easy, Medium, Hard
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modes);

	}

	/**
	 * A view id other than the three buttons leaves mMode at its last value, which starts as Easy.
	 */
	public void play(View v) {
		switch (v.getId()) {
		case com.oneproll.kittenspuzzle.R.id.btnEasy:
			mMode = Mode.Easy;
			break;

		case com.oneproll.kittenspuzzle.R.id.btnMedium:
			mMode = Mode.Medium;
			break;
		case com.oneproll.kittenspuzzle.R.id.btnHard:
			mMode = Mode.Hard;
			break;
		}
		Intent intent = new Intent(this, ImageSelectorActivity.class);
		Bundle bundle = new Bundle();
		// The enum's name is sent so the selector can rebuild the mode with Mode.valueOf.
		bundle.putString("mode", mMode.toString());
		bundle.putInt("imageNum", mImageId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** Opens the publisher's listing in the store */
	public void seeAlso(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:examplepublisher"));
		startActivity(intent);
	}

}
