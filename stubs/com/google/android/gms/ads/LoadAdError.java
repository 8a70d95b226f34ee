// Stand-in for Google Mobile Ads (no ad service here): the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
