package com.appnext.core;

/** Stand-in for Appnext's error; NO_ADS is the answer to a load that found no ad. */
public class AppnextError {
    public static final String NO_ADS = "No Ads";
}
