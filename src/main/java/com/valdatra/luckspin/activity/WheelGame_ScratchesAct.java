/*
 * Shows one scratch card whose prize is drawn once, when the screen is created, and the upper
 * limit shrinks as the user's coin total grows. Fully scratching the card opens a result dialog.
 * While scratches remain, its button goes to ScratchClaimClickListener; otherwise it goes to
 * DismissFinishClickListener through a ScratchesDialogOwner. The ad manager's navigation callback
 * restarts the screen, which draws a fresh prize, and leaving through back sets the scratch count
 * to zero.
 */
package com.valdatra.luckspin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdatra.luckspin.R;
import com.valdatra.luckspin.analytics.AnalyticsHelper;
import com.valdatra.luckspin.ads.ActivityNavigationListener;
import com.valdatra.luckspin.ads.AdListener;
import com.valdatra.luckspin.ads.AdManager;
import com.valdatra.luckspin.data.CoinWallet;
import com.valdatra.luckspin.data.RandomUtil;
import com.valdatra.luckspin.base.BaseActivity;
import com.valdatra.luckspin.listeners.DismissFinishClickListener;
import com.valdatra.luckspin.listeners.ScratchClaimClickListener;

import in.myinnos.androidscratchcard.ScratchCard;

public class WheelGame_ScratchesAct extends BaseActivity {
    /**
     * Finishes and relaunches this activity with its own intent; the zero transitions hide the
     * swap, and onCreate runs again with a new draw.
     */
    public ActivityNavigationListener adListener = new ActivityNavigationListener() {
        @Override
        public void onNavigate(int adId, String screen, String adType) {
            finish();
            overridePendingTransition(0, 0);
            overridePendingTransition(0, 0);
            startActivity(getIntent());
        }
    };
    public TextView exitText;
    public TextView winText, couponText, totalCoinsText;

    public CoinWallet coinStorage;
    public Context appContext;
    public LinearLayout adContainer;
    public AnalyticsHelper analyticsHelper;
    public AdManager adManager;
    public LottieAnimationView fireAnimation;
    /**
     * Set once in onCreate and shown in the win dialog. The claim listener receives this activity,
     * which holds it.
     */
    public int winCount = 0;

    /** Hands this screen to the listeners of its result dialog. */
    public class ScratchesDialogOwner {
        public final WheelGame_ScratchesAct activity = WheelGame_ScratchesAct.this;
    }

    @Override
    public void onBackPressed() {
        // super runs first and the count is zeroed after, so every back press empties the
        // remaining scratches. That includes the back icon, which routes here.
        super.onBackPressed();
        coinStorage.setScratches(0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(WheelGame_ScratchesAct.this);
        setContentView(R.layout.wheelgame_scrachesact);
        appContext = this;
        coinStorage = new CoinWallet(this);
        fireAnimation = findViewById(R.id.lotyy_fires);

        LinearLayout lnear_coin = findViewById(R.id.linear_totalcoins);
        lnear_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WheelGame_ScratchesAct.this, WheelGame_WithdrawAct.class);
                startActivity(intent);
            }
        });

        totalCoinsText = findViewById(R.id.tv_total_coins);
        winText = findViewById(R.id.tv_win);
        couponText = findViewById(R.id.tv_coupan);
        ScratchCard scratchCardView = findViewById(R.id.scratchCard_view);
        exitText = findViewById(R.id.tv_exit);


        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());

        adContainer = findViewById(R.id.lly_native_ad_view);
        adManager = new AdManager(WheelGame_ScratchesAct.this, adListener);

        AdListener addListnr = new AdListener() {
            @Override
            public void onAdLoaded(boolean isLoad, String adCode) {
                if (adCode.equals("facebook")) {
                    if (adManager != null && adManager.nativeAd != null) {
                        adManager.showNativeAd(WheelGame_ScratchesAct.this, adContainer);
                    }
                }
            }
        };
        adManager.loadNativeAd(WheelGame_ScratchesAct.this, adContainer, addListnr);


        // With no scratches left, winCount stays 0 and no amount is shown.
        if (coinStorage.getScratches() == 0) {
            exitText.setText("You have no more Scratches.\ud83d\ude32");
            winText.setText("");
        } else {
            // the more coins the user has, the smaller the maximum win
            int coins;
            // Bands are checked from the top down. For example, 3200 coins fails the first test
            // and draws from RandomUtil.nextInt(0, 3), while 500 coins reaches the last branch and
            // draws from (0, 30). Whether the upper bound can come up depends on RandomUtil.
            if (coinStorage.getCoins() > 3500) {
                coins = RandomUtil.nextInt(0, 1);
            } else if (coinStorage.getCoins() > 3000) {
                coins = RandomUtil.nextInt(0, 3);
            } else if (coinStorage.getCoins() > 2000) {
                coins = RandomUtil.nextInt(0, 7);
            } else if (coinStorage.getCoins() > 1000) {
                coins = RandomUtil.nextInt(0, 15);
            } else {
                coins = RandomUtil.nextInt(0, 30);
            }
            winCount = coins;
            winText.setText(String.valueOf(winCount));
        }


        // Partial scratching does nothing; only completion opens the dialog.
        scratchCardView.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
            }

            @Override
            public void onScratchComplete() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WheelGame_ScratchesAct.this, R.style.transparentstyle);
                View addView = getLayoutInflater().inflate(R.layout.wheelgame_dialog_cash, null);
                alertDialog.setView(addView);
                alertDialog.setCancelable(false);
                TextView button_message = addView.findViewById(R.id.btn_message);
                TextView txt_credits = addView.findViewById(R.id.tv_exit);
                AlertDialog alertDialog1 = alertDialog.create();
                // Scratches are checked again at completion, so the dialog follows the count as it
                // stands then, not as it was when the prize was drawn.
                if (coinStorage.getScratches() > 0) {
                    fireAnimation.setVisibility(View.VISIBLE);
                    txt_credits.setText("\ud83c\udf89You win " + winCount + " Coins\ud83d\udcb0");
                    button_message.setText("Claim");
                    // The claim listener gets the activity and the dialog it closes. The win
                    // amount and wallet are reached through the activity.
                    button_message.setOnClickListener(new ScratchClaimClickListener(WheelGame_ScratchesAct.this, alertDialog1));
                } else {
                    txt_credits.setText("You have no more Scratches.\ud83d\ude32");
                    // The owner wrapper gives the listener this activity through its activity
                    // field, together with the dialog to dismiss.
                    button_message.setOnClickListener(new DismissFinishClickListener(new ScratchesDialogOwner(), alertDialog1));
                }
                alertDialog1.show();
            }
        });

        // The total is shown with a leading space. onResume rewrites it the same way whenever the
        // screen returns, for example after the withdraw screen opened from the coin tile.
        totalCoinsText.setText(new StringBuilder(" ").append(coinStorage.getCoins()).toString());

        // The remaining scratch count is appended to the total_coupans string resource, then
        // prefixed with a space.
        String s = getResources().getString(R.string.total_coupans) + coinStorage.getScratches();
        couponText.setText(" " + s);
        analyticsHelper = new AnalyticsHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        totalCoinsText = findViewById(R.id.tv_total_coins);
        totalCoinsText.setText(new StringBuilder(" ").append(coinStorage.getCoins()).toString());
    }
}
