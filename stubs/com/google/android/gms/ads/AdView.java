// Stand-in for the ad SDK: it serves no ads. An empty view that holds the ad area's place.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads nothing: the area stays empty. */
	public void loadAd(AdRequest request) {
	}
}
