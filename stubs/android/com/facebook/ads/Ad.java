package com.facebook.ads;

/** Stand-in for Facebook Audience Network's Ad: what a listener's callbacks name. */
public interface Ad {
}
