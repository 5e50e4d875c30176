/*
 * Handles the collect button of a spin result dialog: it adds the won amount to the stored coins,
 * shows the new total, uses one spin, shows an ad on alternate wins, logs non-zero wins and closes
 * the dialog. Every value it reads or writes belongs to the SpinnerDialogOwner's activity.
 */
package com.valdatra.luckspin.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.valdatra.luckspin.activity.WheelGame_SpinnerAct.SpinnerDialogOwner;

    public class SpinWinClickListener implements View.OnClickListener {
        public final SpinnerDialogOwner spinnerOwner;
        public final String initialAmount;
        public final AlertDialog dialog;
        public String amount;
        public SpinWinClickListener(SpinnerDialogOwner spinnerOwner, String amount, AlertDialog dialog) {
            this.spinnerOwner = spinnerOwner;
            this.initialAmount = amount;
            this.dialog = dialog;
            this.amount = amount;
        }
        @Override
        public final void onClick(View v) {

            spinnerOwner.activity.fireAnimation.setVisibility(View.GONE);
            // amount must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException; with 40 stored coins and amount 25 the total becomes 65.
            spinnerOwner.activity.coinStorage.setCoins(spinnerOwner.activity.coinStorage.getCoins() + Integer.parseInt(amount));
            spinnerOwner.activity.totalCoinsText.setText(String.valueOf(spinnerOwner.activity.coinStorage.getCoins()));
            // spinsLeft is taken from getSpins() now but stored through setSpinCount after the ad
            // and logging steps.
            int spinsLeft = spinnerOwner.activity.coinStorage.getSpins()-1;

            // Show an ad on every other win
            // spinState is a field of the activity, so the alternation carries across every dialog
            // that activity shows.
            if (spinnerOwner.activity.spinState == 0) {
                spinnerOwner.activity.spinState = 1;
                spinnerOwner.activity.adManager.showAd(0,"","",true);
            } else {

                spinnerOwner.activity.spinState = 0;
            }

            // matches("0") holds only for the exact text 0, so any other amount is logged.
            if (!amount.matches("0")) {
                spinnerOwner.activity.analyticsHelper.logEvent("Spin win🎁", amount, WheelGame_HomeAct.currentDateTime(), "", "no");
            }
            spinnerOwner.activity.coinStorage.setSpinCount(spinsLeft);
            spinnerOwner.activity.spinsLeftText.setText("Left Spin : " + spinsLeft);

            dialog.dismiss();

            Log.e("current_time", " date " + WheelGame_HomeAct.currentDateTime());

        }
    }
