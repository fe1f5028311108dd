package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest; a_2 is its builder and a() builds. */
public class c_2 {

    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
