package com.valdatra.luckspin.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_SplashActScreen.VersionCheckTask;

    public class RateAppClickListener implements View.OnClickListener {
        public final VersionCheckTask owner;
        public final AlertDialog dialog;
        public RateAppClickListener(VersionCheckTask owner, AlertDialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("market://details?id=").append(owner.activity.getPackageName()).toString() )));
        }
    }
