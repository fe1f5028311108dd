package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/** Stand-in for Fabric: crash reports are not sent anywhere, so there is nothing to start. */
public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}
