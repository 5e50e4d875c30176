/*
 * Stand-in for the ad networks (Facebook Audience Network, AppLovin), which are not part of this
 * build. No ad ever loads: banners and native ads leave their container as it is, and showAd and
 * openScreen hand straight on to the navigation listener, as the networks do once an ad closes.
 */
package com.valdatra.luckspin.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdManager {
    /**
     * Static, so every AdManager in the process shares one set of network ids; no method here
     * reads them.
     */
    public static String fbBannerId, fbInterstitialId, fbNativeId;
    public static String applovinBannerId, applovinInterstitialId, applovinNativeId;
    public static String adsType;

    public final Activity activity;
    public final ActivityNavigationListener navigationListener;
    public Object nativeAd;

    public AdManager(Activity activity, ActivityNavigationListener navigationListener) {
        this.activity = activity;
        this.navigationListener = navigationListener;
    }

    /**
     * Leaves navigationListener null, so this form suits the banner and native calls; showAd and
     * openScreen call the listener and need the two-argument constructor.
     */
    public AdManager(Activity activity) {
        this(activity, null);
    }

    public static void initialize(Activity activity) {
    }

    public void loadBanner(LinearLayout container) {
    }

    /**
     * Returns at once, so the container keeps what it has and listener is never called back.
     */
    public void loadNativeAd(Activity activity, LinearLayout container, AdListener listener) {
    }

    public void showNativeAd(Activity activity, LinearLayout container) {
    }

    /**
     * Hands on at once, on the caller's thread, with the same three values; show is never read, so
     * the result is the same whether an ad was asked for or not.
     */
    public void showAd(int adId, String screen, String adType, boolean show) {
        navigationListener.onNavigate(adId, screen, adType);
    }

    /**
     * Only forwards to showAd, with show passed along and still unread.
     */
    public void openScreen(int adId, String screen, String adType, boolean show) {
        showAd(adId, screen, adType, show);
    }
}
