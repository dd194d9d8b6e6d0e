// Stand-in for the Google Mobile Ads request; it carries nothing, as there is no ad server.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
