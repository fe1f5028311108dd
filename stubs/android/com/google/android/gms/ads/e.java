package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner AdView: a(request) loads, and the load answers "no fill"
 * through the listener on the main looper. Nothing is shown.
 */
public class e extends View {
    private d_2 adSize;
    private String adUnitId;
    private a_2 adListener;

    public e(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public d_2 getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    /** Load. */
    public void a(c_2 request) {
        a_2.answerNoFill(() -> adListener);
    }
}
