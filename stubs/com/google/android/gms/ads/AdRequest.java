// Stand-in for Google Mobile Ads' AdRequest. It carries nothing; no request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
