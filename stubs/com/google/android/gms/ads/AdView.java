// Stand-in for Google Mobile Ads' AdView: the app only names it.
package com.google.android.gms.ads;

public class AdView {
}
