/*
 * Click handler for the withdraw screen that subtracts mWithdraw_Amount from coinWallet, redraws
 * mTvCoin and calls onBackPressed; the subtraction has no lower bound, so 100 minus 150 stores
 * -50.
 */
package com.valdatra.luckspin.listeners;

import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_WithdrawAct;

    /**
     * Deducts mWithdraw_Amount from the wallet, then goes back. For example, 500 coins minus 200
     * leaves 300.
     */
    public class WithdrawClickListener implements View.OnClickListener {


        public final WheelGame_WithdrawAct activity;

        public WithdrawClickListener(WheelGame_WithdrawAct activity) {
            this.activity = activity;
        }
        @Override
        public final void onClick(View v) {
            activity.coinWallet.setCoins(activity.coinWallet.getCoins() - activity.mWithdraw_Amount);
            // The label is set from getCoins() after the write, so it shows what the wallet holds
            // rather than the computed difference.
            activity.mTvCoin.setText(String.valueOf(activity.coinWallet.getCoins()));
            activity.onBackPressed();
        }
    }
