/*
 * Receives back, unchanged, the ad id, screen name and ad type given to AdManager.showAd or
 * openScreen.
 */
package com.valdatra.luckspin.ads;

/**
 * Told by AdManager once an ad is done with, so that the screen can go on to the next step.
 */
public interface ActivityNavigationListener {
    void onNavigate(int adId, String screen, String adType);
}
