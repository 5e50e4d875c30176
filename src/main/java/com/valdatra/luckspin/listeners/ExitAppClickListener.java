/*
 * Click handler for a dialog owned by a VersionCheckTask: it dismisses the dialog, finishes the
 * owner's activity, then calls finishAffinity so the activities below it in the same task close
 * too.
 */
package com.valdatra.luckspin.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_SplashActScreen.VersionCheckTask;

    public class ExitAppClickListener implements View.OnClickListener {
        public final VersionCheckTask owner;
        public final AlertDialog dialog;
        public ExitAppClickListener(VersionCheckTask owner, AlertDialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            owner.activity.finish();
            owner.activity.finishAffinity();
        }
    }
