package ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad network, not rebuilt here: asked for an ad, it receives a blank one at once. */
public class AdView extends View {
	public interface AdListener {
		void onAdReceived(AdView ad);
	}

	public AdView(Context context) {
		super(context);
	}

	public void loadAd(AdListener listener) {
		listener.onAdReceived(this);
	}
}
