package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdError. */
public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** The answer to a load that found no ad for the placement. */
    static AdError noFill(String placementId) {
        return new AdError("No fill for placement " + placementId);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
