package source;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows each holder's bitmap across its grid column. */
public class ImageAdapter extends ArrayAdapter<BitmapHolder> {

	public ImageAdapter(Context context, ArrayList<BitmapHolder> holders) {
		super(context, 0, holders);
	}

	/** A new view each time, so no mark of an earlier piece carries over. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(getContext());
		imageView.setAdjustViewBounds(true);
		imageView.setImageBitmap(getItem(position).bitmap);
		return imageView;
	}
}
