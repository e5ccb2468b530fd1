/*
 * Application subclass that holds app-wide shared objects: its own instance, set in onCreate, one
 * interstitial ad that reloads itself after each close, and a Volley request queue created on
 * first use. showFullAdGoogle is static, so it relies on onCreate having run first.
 */
package com.selvelix.wedges.shoesdesign;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Global extends Application {

	private static Global mInstance;
	static InterstitialAd mInterstitialAd;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		mInstance = this;

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Reloading on close keeps an ad ready for the next showFullAdGoogle call.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public static synchronized Global getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(tag);
		// The queue is built lazily on the first request, and every later request shares it.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		mRequestQueue.add(req);
	}

	public static void showFullAdGoogle() {
		// When no ad has finished loading, nothing is shown and the caller is not told.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
}
