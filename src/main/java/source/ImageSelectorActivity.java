/*
 * Shows a grid of thumbnails decoded from the app's assets for the difficulty mode named in the
 * launching intent, and opens the puzzle screen for the tapped image with request code 1. An ad
 * view is added to a frame at creation. Once its listener reports an ad, each return from a puzzle
 * shows the frame and counts the showing. After three or more showings, dismissing the frame or
 * picking an image clears the received flag and resets the count. Thumbnails are decoded once in
 * onCreate, reused by a fresh adapter on every resume, and recycled on destroy.
 */
package source;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import ads.AdView;

import source.ModesActivity.Mode;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImageSelectorActivity extends FragmentActivity {
	ArrayList<BitmapHolder> mImagesList = new ArrayList<BitmapHolder>();
	public static final int IMAGE_DIM = 300;
	private static int sImagesCount = 0;
	private GridView mImagesGridView;
	private RelativeLayout mRLayoutBackground;
	private Mode mMode = Mode.Easy;
	private FrameLayout mFrameLayoutAdvertizment;
	private boolean mReceivedAd = false;
	/**
	 * Counts ad showings; starts at 1, goes up each time the frame is shown, and is set back to 0
	 * once it has reached 3.
	 */
	private int numberOfDisplayingAd=1;


	/**
	* Hides the frame layout that holds the ads
	* @param v the clicked view
	***/
public void onOutAdClick(View v){
	mFrameLayoutAdvertizment.setVisibility(View.GONE);
	Log.d("numberOfDisplayingAd", "value= " + numberOfDisplayingAd);
	// Clearing mReceivedAd keeps the frame hidden after later puzzles until the ad listener fires
	// again.
	if(numberOfDisplayingAd>=3){
		numberOfDisplayingAd=0;
		mReceivedAd=false;
	}
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.appaif.R.layout.image_selector);
		mRLayoutBackground = (RelativeLayout) findViewById(com.oneproll.kittenspuzzle.R.id.imageSelectorRelativeLayout);
		initializeAd();
		RateMeMaybe rmm = new RateMeMaybe(this);
		rmm.setPromptMinimums(3, 3, 3, 3);
		rmm.run();
		sImagesCount = getResources().getInteger(
				com.oneproll.kittenspuzzle.R.integer.images_count);
		// Needs extras holding a "mode" entry whose text is exactly an enum constant name, such as
		// "Medium", or valueOf throws.
		mMode = Mode.valueOf(getIntent().getExtras().get("mode").toString());
		mImagesGridView = (GridView) findViewById(com.oneproll.kittenspuzzle.R.id.gridViewImages);
		// Images are numbered from 1, so list entry i-1 holds image i; the click handler relies on
		// this when it sends position + 1.
		for (int i = 1; i <= sImagesCount; i++) {
			BitmapHolder bitmapHolder = new BitmapHolder();
			bitmapHolder.bitmap = getImageFromAssets(this, i, "thumbs");
			bitmapHolder.mode = mMode;
			bitmapHolder.number = i;
			mImagesList.add(bitmapHolder);
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		ImageAdapter adapter = new ImageAdapter(this, mImagesList);
		mImagesGridView.setAdapter(adapter);
		// The column count is the screen width divided by the thumbnail size, e.g. 1080 pixels
		// gives 3 columns.
		mImagesGridView.setNumColumns(metrics.widthPixels / IMAGE_DIM);

		mImagesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				if(numberOfDisplayingAd>=3){
					numberOfDisplayingAd=0;
					mReceivedAd=false;
				}
				Intent intent = new Intent(ImageSelectorActivity.this, ImagePuzzle.class);
				Bundle bundle = new Bundle();
				bundle.putString("mode", mMode.toString());
				bundle.putInt("imageNum", position + 1);
				intent.putExtras(bundle);
				// Request code 1 is the value onActivityResult checks before showing the ad frame.
				startActivityForResult(intent, 1);
			}
		});
	}

	private void initializeAd() {
		mFrameLayoutAdvertizment = (FrameLayout) findViewById(com.oneproll.kittenspuzzle.R.id.frameLayoutAdvertizment);
		AdView adView = new AdView(this);
		mFrameLayoutAdvertizment.addView(adView, 0);
		adView.loadAd(new AdView.AdListener() {
			@Override
			public void onAdReceived(AdView ad) {
				mReceivedAd = true;
			}
		});
	}

	@Override
	protected void onResume() {

		// A new adapter over the same list is set on every resume, so the grid is rebuilt from the
		// already decoded bitmaps after returning from a puzzle.
		ImageAdapter adapter = new ImageAdapter(this, mImagesList);
		mImagesGridView.setAdapter(adapter);

		super.onResume();
	}

	public static Bitmap getImageFromAssets(Context context, int num,
			String type) {
		InputStream is;
		Bitmap bitmap = null;
		// The pattern pads to at least three integer digits, so image 7 under "thumbs" becomes
		// "thumbs/007.jpg"; the formatter uses the default locale's digits, so the text passes
		// through arabicToEnglishNumber before forming the path.
		DecimalFormat df = new DecimalFormat("#000.###");
		String path = type + "/" + arabicToEnglishNumber(df.format(num))
				+ ".jpg";
		try {
			is = context.getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			// On a read failure the error is logged and null is returned; onCreate stores that
			// null and onDestroy skips it.
			Log.e("getImageFromAssets", e.getMessage());

		}
		return bitmap;
	}

	private static String arabicToEnglishNumber(String str) {
		ArrayList<Character> arabic = new ArrayList<Character>();
		// Arabic digits ٩,٨,٧,٦,٥,٤,٣,٢,١,٠
		arabic.add((char) 1632);
		arabic.add((char) 1633);
		arabic.add((char) 1634);
		arabic.add((char) 1635);
		arabic.add((char) 1636);
		arabic.add((char) 1637);
		arabic.add((char) 1638);
		arabic.add((char) 1639);
		arabic.add((char) 1640);
		arabic.add((char) 1641);

		char[] english = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9' };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {

			// A character found in the list is replaced by the ASCII digit at the same index, e.g.
			// code point 1635 becomes '3'; anything else is copied unchanged.
			if (arabic.contains(str.charAt(i))) {
				sb.append(english[arabic.indexOf(str.charAt(i))]);

			} else {
				sb.append(str.charAt(i));
			}
		}

		return sb.toString();
	}

	/** Shows the ad frame after returning from a puzzle if an ad was received. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && mReceivedAd) {
			mFrameLayoutAdvertizment.setVisibility(View.VISIBLE);
			mFrameLayoutAdvertizment.bringToFront();
			numberOfDisplayingAd++;

		}
	}

	@Override
	protected void onDestroy() {
		// Each non-null thumbnail is recycled and the list is dropped, so nothing may use
		// mImagesList after this.
		for (BitmapHolder bitmapHolder : this.mImagesList) {
			if (bitmapHolder.bitmap != null)
				bitmapHolder.bitmap.recycle();
		}
		mImagesList = null;
		mImagesGridView = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
