// Stand-in for the ad SDK: it serves no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
