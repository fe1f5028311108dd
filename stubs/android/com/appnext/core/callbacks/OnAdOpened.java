package com.appnext.core.callbacks;

/** Stand-in for Appnext's OnAdOpened callback. */
public interface OnAdOpened {
    void adOpened();
}
