package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/** Stand-in for Facebook Audience Network's AdError. */
public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** Answers a load with "no fill" for the placement on the main looper, to the listener set by then. */
    static void answerNoFill(final Ad ad, String placementId, final Supplier<? extends AdListener> listener) {
        final AdError noFill = new AdError("No fill for placement " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onError(ad, noFill);
            }
        });
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
