package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize, with the one size the banner asks for. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
