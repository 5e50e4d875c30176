/*
 * Runs the home screen of a coin-reward app. On create it queues a POST for notifications, offers
 * a one-time login bonus, loads a banner, and wires tiles that only ask the ad manager to open a
 * screen by name. navigationListener then starts the matching activity. Every reward goes through
 * showRewardDialog, which adds coins to CoinWallet only when its button is pressed and then
 * refreshes the coin, rupee and dollar labels. The share tile sets two flags that onResume reads
 * to decide whether a share reward is due, and back opens an exit dialog with a native ad instead
 * of closing at once.
 */
package com.valdatra.luckspin.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.valdatra.luckspin.R;
import com.valdatra.luckspin.analytics.AnalyticsHelper;
import com.valdatra.luckspin.ads.ActivityNavigationListener;
import com.valdatra.luckspin.ads.AdListener;
import com.valdatra.luckspin.ads.AdManager;
import com.valdatra.luckspin.data.AppPreferences;
import com.valdatra.luckspin.data.CoinWallet;
import com.valdatra.luckspin.base.BaseActivity;
import com.valdatra.luckspin.listeners.ApiRequest;
import com.valdatra.luckspin.listeners.ErrorResponseListener;
import com.valdatra.luckspin.listeners.NotificationResponseListener;
import com.valdatra.luckspin.network.RequestQueueProvider;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WheelGame_HomeAct extends BaseActivity {


    public RecyclerView notificationRecycler;
    public ArrayList<String> notifications = new ArrayList<>();
    public GridLayoutManager gridLayoutManager;
    public TextView tv_totalcoins, txt_total_rupee, txt_total_dollar;
    public CoinWallet coinStorage;
    public AppPreferences rateConfig;
    public AdManager adManager;
    public AnalyticsHelper analyticsHelper;
    /**
     * Replaced with a new listener on each back press, because onBackPressed builds a fresh exit
     * dialog every time.
     */
    public AdListener addListnr;

    /**
     * isShareApp marks that the share chooser was opened from this screen. isShareApp_success
     * turns true only when the 7 second timer finishes, so onResume pays the share reward only if
     * the user comes back after that time.
     */
    public boolean isShareApp = false, isShareApp_success = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static setup runs before the layout is set and before the AdManager instance below
        // is created.
        AdManager.initialize(WheelGame_HomeAct.this);
        setContentView(R.layout.wheelgame_homeact);
        notificationRecycler = findViewById(R.id.recy_notification);
        gridLayoutManager = new GridLayoutManager(this, 1);
        // The request is queued at once, before the wallet and preferences exist; the success and
        // error handlers each receive this activity.
        RequestQueueProvider.getRequestQueue(WheelGame_HomeAct.this).add(new ApiRequest(WheelGame_HomeAct.this, Request.Method.POST,
                "https://203.0.113.10:4321/Api_notification.php",
                new NotificationResponseListener(WheelGame_HomeAct.this),
                new ErrorResponseListener(WheelGame_HomeAct.this)));

        rateConfig = new AppPreferences(this);
        coinStorage = new CoinWallet(this);
        // navigationListener is a field initializer, so it already exists here. The screen names
        // passed to openScreen below must match its switch cases, or a tap starts nothing.
        adManager = new AdManager(this, navigationListener);
        analyticsHelper = new AnalyticsHelper(this);
        // The IsSecondTime flag is committed before the dialog appears, so the 500-coin offer
        // comes only on the first launch. The coins themselves are added later, when the dialog
        // button is pressed.
        if (!coinStorage.prefs.getBoolean("IsSecondTime", false)) {
            coinStorage.editor.putBoolean("IsSecondTime", true);
            coinStorage.editor.commit();
            int coins = 500;
            String coins_msg = "\ud83c\udf88Login Bonus is " + coins + " Coins..\ud83d\udcb0";
            showRewardDialog(coins_msg, coins, "Login Bonus" + "\ud83c\udf80");
        }
        LinearLayout layout = findViewById(R.id.lin_bannerview);
        adManager.loadBanner(layout);
        ImageView liner_rate = findViewById(R.id.liner_rate);
        liner_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page for this app's own package. If no app handles the market
                // scheme, startActivity throws and a toast is shown instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("market://details?id=").append(getPackageName()).toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WheelGame_HomeAct.this, "You don't have installed google play store", Toast.LENGTH_LONG).show();
                }
            }
        });
        tv_totalcoins = findViewById(R.id.tv_total_coins);
        txt_total_rupee = findViewById(R.id.txt_total_rupee);
        txt_total_dollar = findViewById(R.id.txt_total_dollar);

        LinearLayout linearspintowin = findViewById(R.id.linearspintowin);
        // Each tile passes a screen name to the ad manager; the actual startActivity happens in
        // navigationListener.
        linearspintowin.setOnClickListener(v -> {
            adManager.openScreen(0, "WheelGame_SpinnerAct", "0", true);
        });
        LinearLayout linearscratchcard = findViewById(R.id.linearscratchcard);
        linearscratchcard.setOnClickListener(v -> {
            adManager.openScreen(0, "WheelGame_ScratchesAct", "0", true);
        });

        LinearLayout linear_today = findViewById(R.id.linear_today);
        linear_today.setOnClickListener(view -> {
            // daily_bouns is read straight from prefs and cleared through setDailyBonus(false)
            // before the dialog shows, so a second tap falls into the else branch until the flag
            // is true again.
            if (rateConfig.prefs.getBoolean("daily_bouns", false)) {
                rateConfig.setDailyBonus(false);
                String coins_msg = "\ud83d\ude0dToday's Bonus win coins is 200\ud83d\udcb0";
                showRewardDialog(coins_msg, 200, "\ud83c\udf81Daily Gift");
            } else {
                String coins_msg = "\ud83c\udf89Your Today Gift is Received, Please try Again Tomorrow\ud83c\udf81";
                // Zero coins makes showRewardDialog label its button OK, add nothing and skip the
                // analytics event; the empty name is never used.
                showRewardDialog(coins_msg, 0, "");
            }

        });

        LinearLayout lly_record = findViewById(R.id.lly_record);
        lly_record.setOnClickListener(view -> {
            adManager.openScreen(0, "WheelGame_WithdrawAct", "0", true);
        });


        LinearLayout lly_history = findViewById(R.id.lly_history);
        lly_history.setOnClickListener(view -> {
            adManager.openScreen(0, "WheelGame_HistoryAct", "0", true);
        });

        LinearLayout lly_share = findViewById(R.id.lly_share);
        lly_share.setOnClickListener(view -> {
            isShareApp = true;


            // Counts 7000 ms in 1000 ms ticks. onTick keeps the success flag false and only
            // onFinish sets it true, so a return before the timer ends earns nothing.
            new CountDownTimer(7000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    isShareApp_success = false;
                }

                @Override
                public void onFinish() {

                    isShareApp_success = true;
                }
            }.start();
            // Errors while building or starting the chooser are ignored; the flag and timer are
            // already set at that point.
            try {
                String appLink = "\uD83D\uDCB0Easy to use Really Good App\ud83d\ude0d Spin to win, \uD83C\uDF81 install from This Link: \n https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent appShare = new Intent(Intent.ACTION_SEND);
                appShare.setType("text/plain");
                appShare.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                appShare.putExtra(Intent.EXTRA_TEXT, appLink);
                startActivity(Intent.createChooser(appShare, "choose one"));
            } catch (Exception e) {
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back never calls super: the activity closes only through Yes, which dismisses the dialog
        // and calls finish. Because the dialog is not cancellable, its buttons are the only way
        // out.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WheelGame_HomeAct.this, R.style.transparentstyle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View addView = layoutInflater.inflate(R.layout.wheelgame_dialog_appexit, null);
        alertDialog.setView(addView);
        alertDialog.setCancelable(false);
        TextView button_yes = addView.findViewById(R.id.button_yes);
        TextView button_no = addView.findViewById(R.id.button_no);
        TextView tv_exit = addView.findViewById(R.id.tv_exit);


        tv_exit.setText("\uD83D\uDCB0Are you sure want to Exit this App, Click Yes to Close this App.\uD83C\uDF81");


        LinearLayout lly_native_ad_view = addView.findViewById(R.id.lly_native_ad_view);
        // The native ad is shown inside the dialog only when the load callback reports the one ad
        // code checked here and the manager already holds a loaded native ad.
        addListnr = new AdListener() {
            @Override
            public void onAdLoaded(boolean isLoad, String adCode) {
                if (adCode.equals("facebook")) {
                    if (adManager != null && adManager.nativeAd != null) {
                        adManager.showNativeAd(WheelGame_HomeAct.this, lly_native_ad_view);
                    }
                }
            }
        };
        adManager.loadNativeAd(WheelGame_HomeAct.this, lly_native_ad_view, addListnr);

        // Created before the buttons are wired, because both click handlers dismiss this instance.
        AlertDialog alertDialog1 = alertDialog.create();

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
                finish();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        alertDialog1.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are three cases. If the user comes back from a share started over 7 seconds ago,
        // 50 coins are offered when the two stored share counters differ. A return sooner pays
        // nothing. Any other resume clears both flags. Example: share_ccount 5 and
        // sharepluse_count 3 gives the reward and calls setShareCount(4). With both keys absent,
        // both default to 5, so no reward.
        if (isShareApp) {
            isShareApp = false;
            if (isShareApp_success) {
                isShareApp_success = false;
                if (coinStorage.prefs.getInt("share_ccount", 5) != coinStorage.prefs.getInt("sharepluse_count", 5)) {
                    int coins = 50;
                    coinStorage.setShareCount(coinStorage.prefs.getInt("sharepluse_count", 5) + 1);
                    String coins_msg = "\ud83c\udf80You get " + coins + " Coins for Share App..";
                    showRewardDialog(coins_msg, coins, "Share App" + "\ud83c\udf80");
                }
            }
        } else {
            isShareApp = false;
            isShareApp_success = false;
        }
        // The total is written to the label, parsed back from it as a float, and divided by each
        // rate; ##.## keeps at most two decimals and drops trailing zeros. Example: 500 coins at a
        // rupee rate of 300 shows 1.67, and at 200 shows 2.5.
        tv_totalcoins.setText(String.valueOf(coinStorage.getCoins()));
        double newString_coin = Float.parseFloat(tv_totalcoins.getText().toString().trim());

        DecimalFormat df = new DecimalFormat("##.##");
        String newString_ruppee = df.format(newString_coin / rateConfig.getRupeeRate());
        txt_total_rupee.setText(" \u20b9 " + newString_ruppee);

        DecimalFormat df1 = new DecimalFormat("##.##");
        String newString_dollar = df1.format(newString_coin / rateConfig.getDollarRate());
        txt_total_dollar.setText(" $ " + newString_dollar);
    }


    /**
     * Local time as day/month/year with a 12-hour clock and AM/PM marker, formatted fresh on each
     * call; used as the timestamp of reward events.
     */
    public static String currentDateTime() {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date());
    }


    /**
     * Coins are added only when the button is pressed, never when the dialog opens; the dialog
     * can't be cancelled, so that press always happens before it closes. txt_add_name serves only
     * as the analytics event name.
     */
    public void showRewardDialog(String message, int coins, String txt_add_name) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WheelGame_HomeAct.this, R.style.transparentstyle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View addView = layoutInflater.inflate(R.layout.wheelgame_dialog_shareapp, null);
        alertDialog.setView(addView);
        alertDialog.setCancelable(false);
        TextView btn_submit = addView.findViewById(R.id.btn_submit);
        AlertDialog alertDialog1 = alertDialog.create();
        TextView tv_exit = addView.findViewById(R.id.tv_exit);

        tv_exit.setText(message);
        if (coins == 0) {
            btn_submit.setText("OK");
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
                // The total is read again at click time, so the sum builds on whatever the wallet
                // holds at that moment. The labels are then refreshed the same way onResume does
                // it.
                coinStorage.setCoins(coinStorage.getCoins() + coins);
                tv_totalcoins.setText(new StringBuilder("").append(coinStorage.getCoins()).toString());
                double newString_coin = Float.parseFloat(tv_totalcoins.getText().toString().trim());
                DecimalFormat df = new DecimalFormat("##.##");
                String newString_ruppee = df.format(newString_coin / rateConfig.getRupeeRate());
                txt_total_rupee.setText(" \u20b9 " + newString_ruppee);

                DecimalFormat df1 = new DecimalFormat("##.##");
                String newString_dollar = df1.format(newString_coin / rateConfig.getDollarRate());
                txt_total_dollar.setText(" $ " + newString_dollar);
                if (coins != 0) {
                    analyticsHelper.logEvent(txt_add_name, String.valueOf(coins), currentDateTime(), "", "no");
                }
            }
        });
        alertDialog1.show();
    }


    /**
     * Called by the ad manager with the screen name given to openScreen. An unknown name matches
     * no case and starts nothing, and adId and adType are not used here.
     */
    public ActivityNavigationListener navigationListener = new ActivityNavigationListener() {
        @Override
        public void onNavigate(int adId, String screen, String adType) {
            switch (screen) {
                case "WheelGame_SpinnerAct":
                    startActivity(new Intent(WheelGame_HomeAct.this, WheelGame_SpinnerAct.class));
                    break;
                case "WheelGame_ScratchesAct":
                    startActivity(new Intent(WheelGame_HomeAct.this, WheelGame_ScratchesAct.class));
                    break;
                case "WheelGame_HistoryAct":
                    startActivity(new Intent(WheelGame_HomeAct.this, WheelGame_HistoryAct.class));
                    break;
                case "WheelGame_WithdrawAct":
                    startActivity(new Intent(WheelGame_HomeAct.this, WheelGame_WithdrawAct.class));
                    break;

            }


        }
    };

    /**
     * Shows one string per row from the list it was given. The list is held by reference, so later
     * changes to it appear only after the adapter is notified.
     */
    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
        public ArrayList<String> mylist;

        public NotificationAdapter(ArrayList<String> list) {
            mylist = list;
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wheelgame_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {
            holder.tv_notification.setText(mylist.get(position));

        }

        @Override
        public int getItemCount() {
            return mylist.size();
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_notification;

            public NotificationViewHolder(View view) {
                super(view);
                tv_notification = view.findViewById(R.id.tv_notification);
            }
        }
    }
}
