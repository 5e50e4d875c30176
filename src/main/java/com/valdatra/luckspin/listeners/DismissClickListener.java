/*
 * Click handler that only dismisses the AlertDialog it was built with; the spinner activity passed
 * to the constructor is neither stored nor used.
 */
package com.valdatra.luckspin.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_SpinnerAct;

    public class DismissClickListener implements View.OnClickListener {
        public final AlertDialog dialog;
        public DismissClickListener(WheelGame_SpinnerAct activity, AlertDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public final void onClick(View v) {
            dialog.dismiss();
        }
    }
