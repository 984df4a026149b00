// Stand-in for the Google Mobile Ads SDK, which is not served here: callbacks of an ad that never loads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
