// Stand-in for Google Mobile Ads' InitializationStatus; the stand-in SDK never reports one.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
