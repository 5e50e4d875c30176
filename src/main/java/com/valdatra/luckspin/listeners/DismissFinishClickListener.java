/*
 * Click handler that closes its dialog and then finishes the activity held by the
 * ScratchesDialogOwner, so one tap removes the dialog and leaves that screen.
 */
package com.valdatra.luckspin.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_ScratchesAct.ScratchesDialogOwner;

    public class DismissFinishClickListener implements View.OnClickListener {
        public final ScratchesDialogOwner owner;
        public final AlertDialog dialog;
        public DismissFinishClickListener(ScratchesDialogOwner owner, AlertDialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }
        @Override
        public final void onClick(View v) {
            // The dialog is dismissed before the activity is finished.
            dialog.dismiss();
            owner.activity.finish();
        }
    }
