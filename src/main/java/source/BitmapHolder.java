package source;

import android.graphics.Bitmap;

import source.ModesActivity.Mode;

/** A picture of the grid, or a piece of a puzzle. */
public class BitmapHolder {
	public Bitmap bitmap;
	public Mode mode;
	public int number;
}
