package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, under its shortened names: a() loaded, a(int) failed
 * to load, b() opened, c() closed, d() left the application.
 */
public abstract class a_2 {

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
