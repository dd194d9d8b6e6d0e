package com.talbemex.quizpapa;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** An interstitial ad that loads when a test says so, and shows only once loaded, as a served one does. */
@Implements(InterstitialAd.class)
public class LoadableAd {

	/** Every ad the app has made, oldest first. */
	public static final List<LoadableAd> made = new ArrayList<>();

	private AdListener listener;
	private boolean loaded;
	public int shown;

	@Implementation
	protected void __constructor__(Context context) {
		made.add(this);
	}

	@Implementation
	protected void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	@Implementation
	protected void loadAd(AdRequest adRequest) {
	}

	@Implementation
	protected boolean isLoaded() {
		return loaded;
	}

	@Implementation
	protected void show() {
		if (loaded)
			shown++;
		loaded = false;
	}

	public void load() {
		loaded = true;
		listener.onAdLoaded();
	}
}
