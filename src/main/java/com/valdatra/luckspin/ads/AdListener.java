/*
 * One callback carrying a success flag and the network's code string.
 */
package com.valdatra.luckspin.ads;

/**
 * Told by AdManager whether a native ad loaded, and from which network.
 */
public interface AdListener {
    void onAdLoaded(boolean isLoad, String adCode);
}
