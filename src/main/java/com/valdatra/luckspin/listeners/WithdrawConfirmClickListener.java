package com.valdatra.luckspin.listeners;

import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_WithdrawAct;

    /**
     * Same deduction as WithdrawClickListener. For example, 1000 coins minus mWithdraw_Amount 250
     * leaves 750 before returning to the previous screen.
     */
    public class WithdrawConfirmClickListener implements View.OnClickListener {
        public final WheelGame_WithdrawAct activity;
        public WithdrawConfirmClickListener(WheelGame_WithdrawAct activity) {
            this.activity = activity;
        }
        @Override
        public final void onClick(View v) {
            activity.coinWallet.setCoins(activity.coinWallet.getCoins() - activity.mWithdraw_Amount);
            activity.mTvCoin.setText(String.valueOf(activity.coinWallet.getCoins()));
            activity.onBackPressed();
        }
    }
