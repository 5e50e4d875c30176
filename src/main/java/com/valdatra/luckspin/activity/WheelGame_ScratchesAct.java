package com.valdatra.luckspin.activity;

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

import in.myinnos.androidscratchcard.ScratchCard;

/**
 * Scratch card screen. On creation it draws one win amount, capped by the current balance, if any
 * scratches remain.
 */
public class WheelGame_ScratchesAct extends BaseActivity {
    /**
     * Restarts this screen with its original intent and with no transition animation.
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

    public CoinWallet appStorage;
    public Context appContext;
    public LinearLayout adContainer;
    public AnalyticsHelper analyticsHelper;
    public AdManager adManager;
    public LottieAnimationView fireAnimation;
    public int win_amount = 0;

    @Override
    public void onBackPressed() {
        // Leaving by back, including the iv_back button, resets the stored scratch count to 0.
        super.onBackPressed();
        appStorage.setScratches(0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(WheelGame_ScratchesAct.this);
        setContentView(R.layout.wheelgame_scrachesact);
        appContext = this;
        appStorage = new CoinWallet(this);
        getSharedPreferences(getPackageName(), 0);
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
        ScratchCard scratchCardView = (ScratchCard) findViewById(R.id.scratchCard_view);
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


        // With no scratches left, win_amount stays 0 and no amount is shown.
        if (appStorage.getScratches() == 0) {
            exitText.setText("You have no more Scratches.\ud83d\ude32");
            winText.setText("");
        } else {
            // the more coins the user has, the smaller the maximum win
            int coins;
            // The comparisons are strict, so a balance of exactly 3500 falls in the nextInt(0, 3)
            // tier. For example, a balance of 2500 draws from nextInt(0, 7).
            if (appStorage.getCoins() > 3500) {
                coins = RandomUtil.nextInt(0, 1);
            } else if (appStorage.getCoins() > 3000) {
                coins = RandomUtil.nextInt(0, 3);
            } else if (appStorage.getCoins() > 2000) {
                coins = RandomUtil.nextInt(0, 7);
            } else if (appStorage.getCoins() > 1000) {
                coins = RandomUtil.nextInt(0, 15);
            } else {
                coins = RandomUtil.nextInt(0, 30);
            }
            win_amount = coins;
            winText.setText(String.valueOf(win_amount));
        }


        scratchCardView.setOnScratchListener(new ScratchCard.a() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
            }

            @Override
            public void onScratchComplete() {
            }
        });

        totalCoinsText.setText(com.valdatra.luckspin.text.TextBuilder.create(" ").append(appStorage.getCoins()).toString());

        // The scratch count is shown as read in onCreate, and onResume does not refresh it.
        String s = getResources().getString(R.string.total_coupans) + appStorage.getScratches();
        couponText.setText(" " + s);
        analyticsHelper = new AnalyticsHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance after returning from the withdraw screen, which is opened from the
        // coin total.
        totalCoinsText = findViewById(R.id.tv_total_coins);
        totalCoinsText.setText(com.valdatra.luckspin.text.TextBuilder.create(" ").append(appStorage.getCoins()).toString());
    }
}
