/*
 * Runs the spinning wheel. A spin-button press with spins left starts a SpinCountDownTimer that
 * drives the SpinningWheelView, and when the wheel stops, a dialog shows the item it landed on.
 * The Collect button goes to SpinWinClickListener, which gets that item and this activity through
 * a SpinnerDialogOwner. With no spins left, the button instead opens a dialog that only closes.
 * One MediaPlayer plays the spin sound; it is stopped on back and on destroy and released only in
 * onDestroy.
 */
package com.valdatra.luckspin.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.airbnb.lottie.LottieAnimationView;
import com.valdatra.luckspin.R;
import com.valdatra.luckspin.listeners.DismissClickListener;
import com.valdatra.luckspin.listeners.SpinWinClickListener;
import com.valdatra.luckspin.wheel.SpinCountDownTimer;
import com.valdatra.luckspin.analytics.AnalyticsHelper;
import com.valdatra.luckspin.ads.ActivityNavigationListener;
import com.valdatra.luckspin.ads.AdListener;
import com.valdatra.luckspin.ads.AdManager;
import com.valdatra.luckspin.data.CoinWallet;
import com.valdatra.luckspin.base.BaseActivity;

public class WheelGame_SpinnerAct extends BaseActivity {

    public CoinWallet coinStorage;
    public AnalyticsHelper analyticsHelper;
    public TextView spinsLeftText, totalCoinsText;
    public MediaPlayer spinSound;
    public AdManager adManager;
    /**
     * Navigation callbacks from the ad manager do nothing on this screen.
     */
    public ActivityNavigationListener adListener = new ActivityNavigationListener() {
        @Override
        public void onNavigate(int adId, String screen, String adType) {

        }
    };
    public LottieAnimationView fireAnimation;
    public LinearLayout adContainer;
    public int win_amount = 0;
    public int spinState = 0;

    /** Hands this screen to the listeners of its result dialog. */
    public class SpinnerDialogOwner {
        public final WheelGame_SpinnerAct activity = WheelGame_SpinnerAct.this;
    }

    @Override
    public void onBackPressed() {
        // Stops playback before the activity closes; onDestroy still stops and releases the
        // player.
        if (spinSound.isPlaying()) {
            spinSound.stop();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(WheelGame_SpinnerAct.this);
        setContentView(R.layout.wheelgame_spinneract);
        coinStorage = new CoinWallet(this);
        analyticsHelper = new AnalyticsHelper(this);
        // One player serves every spin. Pausing and rewinding keep it able to start again, while
        // stop is used only when the screen is leaving.
        spinSound = MediaPlayer.create(WheelGame_SpinnerAct.this, R.raw.newsound);
        LinearLayout lnear_coin = findViewById(R.id.linear_totalcoins);
        fireAnimation = findViewById(R.id.lotyy_fires);
        lnear_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paused and rewound, not stopped, so that the next spin can start it again.
                if (spinSound.isPlaying()) {
                    spinSound.pause();
                    spinSound.seekTo(0);
                }
                Intent intent = new Intent(WheelGame_SpinnerAct.this, WheelGame_WithdrawAct.class);
                startActivity(intent);
            }
        });


        adContainer = findViewById(R.id.lly_native_ad_view);
        adManager = new AdManager(WheelGame_SpinnerAct.this, adListener);

        AdListener addListnr = new AdListener() {
            @Override
            public void onAdLoaded(boolean isLoad, String adCode) {
                if (adCode.equals("facebook")) {
                    if (adManager != null && adManager.nativeAd != null) {
                        adManager.showNativeAd(WheelGame_SpinnerAct.this, adContainer);
                    }
                }
            }
        };
        adManager.loadNativeAd(WheelGame_SpinnerAct.this, adContainer, addListnr);
        ImageView button_spinner = findViewById(R.id.button_spinner);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onBackPressed());

        spinsLeftText = findViewById(R.id.tv_left_spin);
        totalCoinsText = findViewById(R.id.tv_total_coins);
        // The spin count is read once here and not refreshed in onResume.
        spinsLeftText.setText(new StringBuilder("Left Spin : ").append(coinStorage.getSpins()).toString());
        totalCoinsText.setText(String.valueOf(coinStorage.getCoins()));

        SpinningWheelView spinnerWheel = findViewById(R.id.spinner_wheel);
        // Items come from the spinnerdata array resource. The stopped item's string is shown as
        // the win and handed unchanged to SpinWinClickListener.
        spinnerWheel.setItems(R.array.spinnerdata);
        spinnerWheel.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
            }

            @Override
            public void onStopRotation(int position, String item) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WheelGame_SpinnerAct.this, R.style.transparentstyle);
                View addView = getLayoutInflater().inflate(R.layout.wheelgame_dialog_cash, null);
                alertDialog.setView(addView);
                alertDialog.setCancelable(false);
                TextView button_message = addView.findViewById(R.id.btn_message);
                button_message.setText("Collect");
                TextView txt_credits = addView.findViewById(R.id.tv_exit);
                txt_credits.setText("\ud83c\udf89You win " + item + " Coins\ud83d\udcb0");
                AlertDialog alertDialog1 = alertDialog.create();
                button_message.setOnClickListener(new SpinWinClickListener(new SpinnerDialogOwner(), item, alertDialog1));
                alertDialog1.show();
            }
        });
        // The wheel view is disabled; turning is driven from the spin button below.
        spinnerWheel.setEnabled(false);
        button_spinner.setOnClickListener(view -> {
            // With spins left, the wheel starts. At zero or fewer, the spin-over dialog opens
            // instead.
            if (coinStorage.getSpins() > 0) {
                fireAnimation.setVisibility(View.VISIBLE);
                spinSound.start();
                // start rotating the wheel: flag it as rotating and replace any running timer
                spinnerWheel.isRotating = true;
                spinnerWheel.stopPending = true;
                // Cancelling the stored timer first means a second press during a spin restarts
                // rotation instead of running two timers on the same wheel.
                CountDownTimer countDownTimer = spinnerWheel.rotationTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Runs for 8000 ms with a 20 ms interval, which gives up to 400 ticks. The speed
                // and wheelView are set before start(). The timer is stored back in rotationTimer, so
                // the cancel above stops it on the next press.
                SpinCountDownTimer spinTimer = new SpinCountDownTimer(8000L, 20L);
                spinTimer.speed = 50.0f;
                spinTimer.wheelView = spinnerWheel;
                spinnerWheel.rotationTimer = spinTimer;
                spinTimer.start();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(WheelGame_SpinnerAct.this, R.style.transparentstyle);
                LayoutInflater layoutInflater = getLayoutInflater();
                View addView = layoutInflater.inflate(R.layout.wheelgame_dialog_cash, null);
                alertDialog.setView(addView);
                alertDialog.setCancelable(false);
                TextView button_message = addView.findViewById(R.id.btn_message);
                button_message.setText("OK\ud83d\ude03");
                TextView txt_credits = addView.findViewById(R.id.tv_exit);
                txt_credits.setText("\ud83d\ude32Your Spin is over. Try Again Tomorrow\ud83c\udf81");
                AlertDialog alertDialog1 = alertDialog.create();
                // The listener receives the activity and the dialog so its press can dismiss it.
                button_message.setOnClickListener(new DismissClickListener(WheelGame_SpinnerAct.this, alertDialog1));
                alertDialog1.show();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Stops the sound even when the screen is closed without using back, and frees the player.
        if (spinSound.isPlaying()) {
            spinSound.stop();
        }
        spinSound.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        totalCoinsText = findViewById(R.id.tv_total_coins);
        // The label is rewritten with a leading space each time the screen returns, unlike
        // onCreate, which sets it without one.
        totalCoinsText.setText(new StringBuilder(" ").append(coinStorage.getCoins()).toString());
    }
}
