package com.crashlytics.android;

/** Stand-in for Crashlytics' kit, which Fabric.with starts. */
public class Crashlytics {
}
