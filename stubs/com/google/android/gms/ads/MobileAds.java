// Stand-in for the ad SDK: it serves no ads. Only the members that the app calls are here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

	/** Nothing to start: the stand-in has no ad service. */
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
	}
}
