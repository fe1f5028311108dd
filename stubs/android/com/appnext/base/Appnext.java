package com.appnext.base;

import android.content.Context;

/** Stand-in for the Appnext SDK's start: the stand-in has nothing to start. */
public class Appnext {

    public static void init(Context context) {
    }
}
