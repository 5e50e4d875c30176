package com.valdatra.luckspin.listeners;

import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_WithdrawAct;

    /**
     * Submitting subtracts mWithdraw_Amount once per tap, refreshes the total from the wallet and
     * leaves via onBackPressed.
     */
    public class WithdrawSubmitClickListener implements View.OnClickListener {
        public final WheelGame_WithdrawAct activity;
        public WithdrawSubmitClickListener(WheelGame_WithdrawAct activity) {
            this.activity = activity;
        }
        @Override
        public final void onClick(View v) {

            activity.coinWallet.setCoins(activity.coinWallet.getCoins() - activity.mWithdraw_Amount);
            activity.mTvCoin.setText(String.valueOf(activity.coinWallet.getCoins()));
            activity.onBackPressed();
        }
    }
