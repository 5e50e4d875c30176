/*
 * Handles the claim button of the scratch result dialog. If scratches remain it adds winCount to
 * the stored coins, uses up one scratch and refreshes both labels; otherwise it only shows a
 * no-more-scratches message. Non-zero wins are logged, the dialog closes, and the stored adscount
 * flag then picks between showing an ad and restarting the activity.
 */
package com.valdatra.luckspin.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.valdatra.luckspin.R;
import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.valdatra.luckspin.activity.WheelGame_ScratchesAct;

    public class ScratchClaimClickListener implements View.OnClickListener {
        public final WheelGame_ScratchesAct activity;
        public final AlertDialog dialog;
        public ScratchClaimClickListener(WheelGame_ScratchesAct activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }
        @Override
        public final void onClick(View v) {
            activity.fireAnimation.setVisibility(View.GONE);
            int coins;
            if (activity.coinStorage.getScratches() == 0) {
                activity.coinStorage.setScratches(0);
                activity.winText.setText("no more\nScratches for Today.🎁");
                activity.exitText.setText("");
            } else {
                // Both branches store winCount plus the old total: 120 stored plus a win of 30
                // gives 150, and with a zero total winCount alone is stored.
                if (activity.coinStorage.getCoins() != 0) {
                    coins = activity.winCount + activity.coinStorage.getCoins();
                    activity.coinStorage.setCoins(coins);
                    activity.totalCoinsText.setText(String.valueOf(coins));
                } else {
                    activity.coinStorage.setCoins(activity.winCount);
                    activity.totalCoinsText.setText(String.valueOf(activity.winCount));
                }
                // coins is reused as the scratch counter here, so 3 scratches become 2 and the
                // coupon label is rebuilt from the stored value.
                coins = activity.coinStorage.getScratches();
                coins--;
                activity.coinStorage.setScratches(coins);
                String s = activity.getResources().getString(R.string.total_coupans) + activity.coinStorage.getScratches();
                activity.couponText.setText("" + s);
            }
            if (activity.winCount != 0) {
                activity.analyticsHelper.logEvent("Scratch Win🎁", String.valueOf(activity.winCount), WheelGame_HomeAct.currentDateTime(), "", "no");
            }
            dialog.dismiss();
            // Alternate between showing an ad and reloading the screen
            if (activity.coinStorage.prefs.getInt("adscount", 0) == 0) {
                // A flag of 0 shows an ad and sets it to 1; the next claim sees 1, resets it to 0
                // and restarts the screen instead.
                activity.coinStorage.setAdsCount(1);
                activity.adManager.showAd(0, "", "", true);
            } else {
                // Finishing and starting the same intent rebuilds the screen, with
                // overridePendingTransition(0, 0) turning off both transition animations.
                activity.coinStorage.setAdsCount(0);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(activity.getIntent());
                activity.overridePendingTransition(0, 0);
            }
        }
    }
