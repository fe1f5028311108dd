package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's SDK start: the stand-in has nothing to start. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
