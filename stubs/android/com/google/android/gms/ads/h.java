package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: a(String) sets the unit id, a(listener) the
 * listener, a(request) loads and answers "no fill" on the main looper, a() shows nothing.
 */
public class h {
    private String adUnitId;
    private a_2 adListener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 adListener) {
        this.adListener = adListener;
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a(c_2.NO_FILL);
                }
            }
        });
    }

    public void a() {
    }
}
