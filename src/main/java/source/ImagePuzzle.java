/*
 * Cuts a chosen asset picture into a square grid of pieces, each numbered with the index where it
 * belongs, shuffles them and shows them in a GridView through ImageAdapter. The first tap marks a
 * piece and the second swaps it with the marked one. After each swap the adapter is refreshed, and
 * isSolved checks that every piece sits at its own index; when it does, the activity returns
 * RESULT_OK and finishes. mPieces is the same list the adapter reads, so a swap in the list
 * appears on refresh.
 */
package source;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import source.ModesActivity.Mode;

import java.util.ArrayList;
import java.util.Collections;

/** A picture cut into shuffled pieces; tapping two swaps them until the picture is whole. */
public class ImagePuzzle extends Activity implements AdapterView.OnItemClickListener {
	private ArrayList<BitmapHolder> mPieces = new ArrayList<BitmapHolder>();
	/**
	 * Index of the piece tapped first, or -1 while none is marked.
	 */
	private int mMarked = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Easy, Medium and Hard cut 3, 4 and 5 pieces a side.
		int side = Mode.valueOf(extras.getString("mode")).ordinal() + 3;
		Bitmap image = ImageSelectorActivity.getImageFromAssets(this, extras.getInt("imageNum"), "images");
		// Integer division drops any remainder: a 1001-pixel-wide image with side 4 gives
		// 250-pixel pieces, and the last pixel column is never used.
		int width = image.getWidth() / side;
		int height = image.getHeight() / side;
		// Each piece's number is the position where it belongs.
		for (int i = 0; i < side * side; i++) {
			BitmapHolder piece = new BitmapHolder();
			// i % side is the column and i / side the row: with side 3, i = 5 starts at x = 2 *
			// width, y = height.
			piece.bitmap = Bitmap.createBitmap(image, i % side * width, i / side * height, width, height);
			piece.number = i;
			mPieces.add(piece);
		}
		// Shuffles again while the order happens to be solved, so the puzzle never opens already
		// whole.
		do {
			Collections.shuffle(mPieces);
		} while (isSolved());
		GridView grid = new GridView(this);
		grid.setNumColumns(side);
		grid.setAdapter(new ImageAdapter(this, mPieces));
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		if (mMarked < 0) {
			mMarked = position;
			view.setAlpha(0.5f);
			return;
		}
		Collections.swap(mPieces, mMarked, position);
		// The refresh makes ImageAdapter build new views, which clears the half-transparent mark.
		// Tapping the same piece twice swaps it with itself and only unmarks it.
		mMarked = -1;
		((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
		if (isSolved()) {
			Toast.makeText(this, "Solved!", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		}
	}

	private boolean isSolved() {
		for (int i = 0; i < mPieces.size(); i++) {
			if (mPieces.get(i).number != i)
				return false;
		}
		return true;
	}
}
