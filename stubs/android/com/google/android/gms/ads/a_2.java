package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * Stand-in for Google Mobile Ads' AdListener, under its shortened names: a() loaded, a(int) failed
 * to load, b() opened, c() closed, d() left the application.
 */
public abstract class a_2 {
    /** The error code of a request that found no ad. */
    static final int NO_FILL = 3;

    /** Answers a load with "no fill" on the main looper, to the listener set by then. */
    static void answerNoFill(final Supplier<a_2> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().a(NO_FILL);
            }
        });
    }

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
