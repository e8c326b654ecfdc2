package com.google.android.gms.ads;

/** Stand-in for the ad service's request (outside code that can't be had here); no ad network is reached. */
public class AdRequest {
    /** Names the emulator as a test device. */
    public static final String a = "emulator";

    public static class Builder {
        /** Adds a test device. */
        public Builder b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
