package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: a(String) sets the unit id, a(listener) the
 * listener, a(request) loads and answers "no fill" on the main looper, a() shows nothing.
 */
public class h {
    private a_2 adListener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 adListener) {
        this.adListener = adListener;
    }

    public void a(c_2 request) {
        a_2.answerNoFill(() -> adListener);
    }

    public void a() {
    }
}
