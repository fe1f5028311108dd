package com.crashlytics.android.a;

import android.util.Log;

/** Stand-in for Crashlytics Answers, under its shortened names: c() the instance, a(event) logs it. */
public class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 c() {
        return instance;
    }

    public void a(m event) {
        Log.i("Answers", event.toString());
    }
}
