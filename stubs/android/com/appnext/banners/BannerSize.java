package com.appnext.banners;

/** Stand-in for Appnext's banner sizes. */
public enum BannerSize {
    BANNER
}
