/*
 * Runnable with the same body as SplashAdRunnable: running it calls showAd(0, "", "", true) on the
 * adConfig of the owning task's activity.
 */
package com.valdatra.luckspin.listeners;

import com.valdatra.luckspin.activity.WheelGame_SplashActScreen.VersionCheckTask;

    public class SplashAdTimerRunnable implements Runnable {
        public final VersionCheckTask owner;
        public SplashAdTimerRunnable(VersionCheckTask owner) {
            this.owner = owner;
        }
        @Override
        public void run() {
            owner.activity.adConfig.showAd(0,"","",true);
        }
    }
