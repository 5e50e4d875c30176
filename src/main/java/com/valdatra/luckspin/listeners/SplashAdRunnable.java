/*
 * Runnable that, when run, calls showAd(0, "", "", true) on the adConfig of the VersionCheckTask's
 * activity.
 */
package com.valdatra.luckspin.listeners;

import com.valdatra.luckspin.activity.WheelGame_SplashActScreen.VersionCheckTask;

    public class SplashAdRunnable implements Runnable {
        public final VersionCheckTask owner;
        public SplashAdRunnable(VersionCheckTask owner) {
            this.owner = owner;
        }
        @Override
        public void run() {
            owner.activity.adConfig.showAd(0,"","",true);
        }
    }
