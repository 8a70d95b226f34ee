// Stand-in for Google Mobile Ads (no ad service here): what initialization reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
