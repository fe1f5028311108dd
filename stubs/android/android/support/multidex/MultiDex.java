package android.support.multidex;

import android.content.Context;

/** Stand-in for the support library's MultiDex: on one class path there is nothing to install. */
public class MultiDex {

    public static void install(Context context) {
    }
}
