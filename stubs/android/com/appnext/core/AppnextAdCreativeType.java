package com.appnext.core;

/** Stand-in for Appnext's creative type, which its loaded callbacks name. */
public enum AppnextAdCreativeType {
    STATIC
}
