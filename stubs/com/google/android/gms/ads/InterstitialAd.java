// Stand-in for the ads library's full-screen ad: never fills an ad. It is never loaded, shows
// nothing, and calls no listener (callers reload from onAdFailedToLoad, so a call would loop).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
