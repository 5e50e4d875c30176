/*
 * Runs the launch screen. On create it reads the installed version name, builds the ad manager
 * with a listener that opens WheelGame_HomeAct, and posts the package name to a config endpoint. A
 * good reply is copied into AppPreferences and the static ad ids on AdManager. A failed or
 * unreadable reply falls back to the ids already stored and to the device's date. Either way
 * onConfigLoaded records the date, refills the daily counters when a new day has begun, then
 * starts VersionCheckTask, which shows an update dialog or schedules the next splash step after
 * one second.
 */
package com.valdatra.luckspin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.luckspin.R;
import com.valdatra.luckspin.base.BaseActivity;
import com.valdatra.luckspin.ads.AdManager;
import com.valdatra.luckspin.ads.ActivityNavigationListener;
import com.valdatra.luckspin.data.AppPreferences;
import com.valdatra.luckspin.data.CoinWallet;
import com.valdatra.luckspin.network.RequestQueueProvider;
import com.valdatra.luckspin.listeners.ExitAppClickListener;
import com.valdatra.luckspin.listeners.RateAppClickListener;
import com.valdatra.luckspin.listeners.SplashAdRunnable;
import com.valdatra.luckspin.listeners.SplashAdTimerRunnable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

public class WheelGame_SplashActScreen extends BaseActivity {

    /**
     * appVersion is set in onCreate from the package info and stays null if that lookup fails;
     * currentDate is set by fetchConfig's callbacks just before they call onConfigLoaded, which
     * reads it.
     */
    public String appVersion, currentDate;
    /**
     * appPrefs holds the values copied from the config reply, while spinPrefs holds the per-day
     * counters and dates that onConfigLoaded refills.
     */
    public AppPreferences appPrefs;
    public CoinWallet spinPrefs;
    public AdManager adConfig;

    // Reads the published version from the store page and offers an update when it is newer.
    public class VersionCheckTask extends AsyncTask<Void, Void, String> {
        public final WheelGame_SplashActScreen activity = WheelGame_SplashActScreen.this;

        @Override
        public String doInBackground(Void... voids) {
            // Stays null when the page can't be fetched or has no matching label, and
            // onPostExecute treats null or empty as no version known.
            String latestVersion = null;
            try {
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                // The 30-second timeout bounds how long the splash can wait here, since this runs
                // on the task's background thread.
                connection.timeout(30000);
                Document document = connection
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Finds each element whose own text contains "Current Version" and reads its
                    // siblings' text; each sibling overwrites latestVersion, so the last sibling
                    // of the last match wins, e.g. a label followed by an element reading "1.4.2"
                    // yields "1.4.2".
                    for (Element element : Collector.collect(new Evaluator.ContainsOwnText("Current Version"), document)) {
                        for (Element element2 : element.siblingElements()) {
                            latestVersion = element2.text();
                        }
                    }
                }
            } catch (IOException e) {
                // Network failures and timeouts land here and leave latestVersion null.
                e.printStackTrace();
            }
            return latestVersion;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // With no version read the splash still moves on, through SplashAdTimerRunnable after
            // one second, instead of waiting.
            if (str == null || str.isEmpty()) {
                new Handler().postDelayed(new SplashAdTimerRunnable(this), 1000L);
            } else if (isNewer(str, appVersion)) {
                final View dialogView = getLayoutInflater().inflate(R.layout.wheelgame_dialog_update, null);
                Button noBtn = dialogView.findViewById(R.id.btnno);
                Button yesBtn = dialogView.findViewById(R.id.btnyes);
                AlertDialog.Builder builder = new AlertDialog.Builder(WheelGame_SplashActScreen.this, R.style.transparentstyle);
                builder.setView(dialogView);
                // Not cancelable, so the user must press one of the two buttons; both listeners
                // get the dialog so they can dismiss it.
                builder.setCancelable(false);
                final AlertDialog dialog = builder.create();
                dialog.show();
                noBtn.setOnClickListener(new ExitAppClickListener(this, dialog));
                yesBtn.setOnClickListener(new RateAppClickListener(this, dialog));
            } else {
                // Store version equal or older: the splash continues through SplashAdRunnable
                // after one second.
                new Handler().postDelayed(new SplashAdRunnable(this), 1000L);
            }
        }
    }

    // True when version a is later than b, by their dot-separated numbers in turn (1.10 after 1.9).
    public static boolean isNewer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Parts that are not one to nine digits count as 0, so "1.2-beta" compares as 1.2.0,
            // and the shorter version is padded with zeros, so "1.2" and "1.2.0" are equal and
            // give false; nine digits keep parseInt inside int range.
            int p = i < x.length && x[i].matches("\\d{1,9}") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d{1,9}") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                // The first differing part decides: for "1.10" against "1.9" the second parts give
                // 10 against 9, so the result is true.
                return p > q;
            }
        }
        return false;
    }

    /**
     * Whatever ad id, screen or type is passed, it opens the home screen and finishes the splash,
     * so back from home never returns here.
     */
    public ActivityNavigationListener adListener = new ActivityNavigationListener() {
        @Override
        public void onNavigate(int adId, String screen, String adType) {
            Intent intent = new Intent(WheelGame_SplashActScreen.this, WheelGame_HomeAct.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Status and navigation bar colours can only be set from API 21, so older devices keep the
        // default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.splasplash_screen_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.wheelgame_splashact);

        // Both preference wrappers must exist before fetchConfig, because its callbacks write
        // appPrefs and onConfigLoaded reads both.
        appPrefs = new AppPreferences(this);
        spinPrefs = new CoinWallet(this);
        try {
            Context context = getApplicationContext();
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Built before fetchConfig; the static ids it relies on are filled in later by the config
        // callbacks.
        adConfig = new AdManager(this, adListener);

        fetchConfig();

        // fetchConfig, called just above, has already shown its own retry dialog when offline;
        // this second one only dismisses itself.
        if (!isNetworkAvailable()) {
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.wheelgame_diaoginternet);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView save = dialog.findViewById(R.id.tv_save);
            save.setText("Retry\uD83D\uDD04");
            TextView tvexit = dialog.findViewById(R.id.tv_exit);
            tvexit.setText("Check your internet connection.");
            dialog.show();
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    public final void fetchConfig() {
        if (isNetworkAvailable()) {
            // Posts the package name as a form field; Volley runs both callbacks on the main
            // thread, so they can touch views and start the task.
            RequestQueueProvider.getRequestQueue(this).add(new StringRequest(Request.Method.POST, "https://config.example/Api_manage.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The reply must be a JSON array of objects; every object writes the same
                        // keys, so the last one wins, and an empty array writes nothing and leaves
                        // currentDate as it was.
                        JSONArray jsonArr = new JSONArray(response);
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObj = jsonArr.getJSONObject(i);
                            appPrefs.prefs.edit().putString("banner_fb", jsonObj.getString("fbBanner")).apply();
                            appPrefs.prefs.edit().putString("intertitaial_fb", jsonObj.getString("fbPopUp")).apply();
                            appPrefs.prefs.edit().putString("FBNativeId", jsonObj.getString("fbnative")).apply();
                            appPrefs.prefs.edit().putString("banner", jsonObj.getString("banner")).apply();
                            appPrefs.prefs.edit().putString("intertitaial", jsonObj.getString("popUp")).apply();
                            appPrefs.prefs.edit().putString("native_key", jsonObj.getString("native")).apply();
                            appPrefs.prefs.edit().putString("applovinbanner", jsonObj.getString("applovinBanner")).apply();
                            appPrefs.prefs.edit().putString("applovinintertitaial", jsonObj.getString("applovinInterstitial")).apply();
                            appPrefs.prefs.edit().putString("applovinnative_key", jsonObj.getString("applovinNative")).apply();
                            appPrefs.prefs.edit().putString("AdsTYpe", jsonObj.getString("displayAd")).apply();
                            // Numeric fields arrive as strings and are parsed here; a non-numeric
                            // value throws NumberFormatException into the catch below, and keys
                            // written earlier in the loop stay saved.
                            appPrefs.prefs.edit().putInt("show_video_count", Integer.parseInt(jsonObj.getString("show_video_count"))).apply();
                            appPrefs.prefs.edit().putInt("Dolar_price", Integer.parseInt(jsonObj.getString("Dolar_price"))).apply();
                            appPrefs.prefs.edit().putInt("video_earning", Integer.parseInt(jsonObj.getString("video_earning"))).apply();
                            appPrefs.prefs.edit().putInt("Total_creatch", Integer.parseInt(jsonObj.getString("total_card"))).apply();
                            appPrefs.prefs.edit().putInt("Minimum_Amt", Integer.parseInt(jsonObj.getString("minimum_Amt"))).apply();
                            appPrefs.prefs.edit().putInt("coin_rate", Integer.parseInt(jsonObj.getString("coin_rate"))).apply();
                            // The server's date is used rather than the device clock, so the daily
                            // reset follows the server's day.
                            currentDate = jsonObj.getString("cdate");
                            // The static ids are read back from the preferences just written, so
                            // the defaults only apply when a key was never stored.
                            AdManager.fbBannerId = appPrefs.prefs.getString("banner_fb", "");
                            AdManager.fbInterstitialId = appPrefs.prefs.getString("intertitaial_fb", "");
                            AdManager.fbNativeId = appPrefs.prefs.getString("FBNativeId", "YOUR_PLACEMENT_ID1");
                            AdManager.applovinBannerId = appPrefs.prefs.getString("applovinbanner", "");
                            AdManager.applovinInterstitialId = appPrefs.prefs.getString("applovinintertitaial", "");
                            AdManager.applovinNativeId = appPrefs.prefs.getString("applovinnative_key", "");
                            AdManager.adsType = appPrefs.prefs.getString("AdsTYpe", "Facebook");
                        }
                        onConfigLoaded("right");
                    } catch (JSONException | NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                        Log.e("errprrr", "" + e.getMessage());
                        e.printStackTrace();
                        // A reply that can't be read counts as a failed request, so the splash moves on.
                        currentDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
                        onConfigLoaded("error");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError err) {
                    Log.e("errprrr", err.toString());
                    // On a network error the ids come from an earlier successful load, or from the
                    // defaults on a first run with no saved config.
                    AdManager.fbBannerId = appPrefs.prefs.getString("banner_fb", "");
                    AdManager.fbInterstitialId = appPrefs.prefs.getString("intertitaial_fb", "");
                    AdManager.fbNativeId = appPrefs.prefs.getString("FBNativeId", "YOUR_PLACEMENT_ID1");
                    AdManager.applovinBannerId = appPrefs.prefs.getString("applovinbanner", "");
                    AdManager.applovinInterstitialId = appPrefs.prefs.getString("applovinintertitaial", "");
                    AdManager.applovinNativeId = appPrefs.prefs.getString("applovinnative_key", "");
                    AdManager.adsType = appPrefs.prefs.getString("AdsTYpe", "Facebook");
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    // The device date is formatted as MM/dd/yyyy, the same shape onConfigLoaded
                    // later parses with Date(String).
                    currentDate = dateFormat.format(date);
                    onConfigLoaded("error");
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    // Sent as the form body of the POST.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pkg_name", getPackageName());
                    return map;
                }
            });
        } else {
            // Offline: Retry dismisses the dialog and calls fetchConfig again, which shows a new
            // dialog until a network is found.
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.wheelgame_diaoginternet);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView save = dialog.findViewById(R.id.tv_save);
            save.setText("Retry\uD83D\uDD04");
            TextView tvexit = dialog.findViewById(R.id.tv_exit);
            tvexit.setText("Check your internet connection First.");
            dialog.show();
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    fetchConfig();
                }
            });
        }
    }

    // Stores the current date and resets the daily counters on the first run or when the day has changed.
    public final void onConfigLoaded(String str) {
        // commit writes synchronously, so the reads of the same preferences below see this run's
        // value.
        spinPrefs.editor.putString("currdate", currentDate);
        spinPrefs.editor.commit();
        // Isdatecheck is false only before the first reset: pastdate is seeded with the current
        // date, counters are filled and the flag is set, so later runs take the else branch.
        if (!spinPrefs.prefs.getBoolean("Isdatecheck", false)) {
            spinPrefs.editor.putString("pastdate", currentDate);
            spinPrefs.editor.commit();
            if (spinPrefs.getCurrentDate().contentEquals(spinPrefs.prefs.getString("pastdate", ""))) {
                spinPrefs.setSpinCount(appPrefs.getSpinLimit());
                spinPrefs.setScratches(appPrefs.getSpinLimit());
                spinPrefs.editor.putInt("video_count", appPrefs.getVideoLimit());
                spinPrefs.editor.commit();
                spinPrefs.editor.putInt("scratchvideo_count", appPrefs.getVideoLimit());
                spinPrefs.editor.commit();
                spinPrefs.editor.putInt("share_ccount", 5);
                spinPrefs.editor.commit();
                spinPrefs.setCoins(0);
                spinPrefs.editor.putBoolean("Isdatecheck", true);
                spinPrefs.editor.commit();
                appPrefs.setDailyBonus(true);
            }
        } else {
            // Counters refill only when the current date is strictly after pastdate, so several
            // launches on one day refill once; with pastdate one day before the current date, they
            // refill and pastdate advances.
            if ((new Date(spinPrefs.getCurrentDate())).after(new Date(spinPrefs.prefs.getString("pastdate", "")))) {
                // Only when the config request failed is Total_creatch overwritten with 13 before
                // the refill.
                if (str.equalsIgnoreCase("error")) {
                    appPrefs.prefs.edit().putInt("Total_creatch", 13).apply();
                }
                // Spins and scratches both take the spin limit, the two video counters take the
                // video limit, shares are set to 5 and coins to 0.
                spinPrefs.setSpinCount(appPrefs.getSpinLimit());
                spinPrefs.setScratches(appPrefs.getSpinLimit());
                spinPrefs.editor.putInt("video_count", appPrefs.getVideoLimit());
                spinPrefs.editor.commit();
                spinPrefs.editor.putInt("scratchvideo_count", appPrefs.getVideoLimit());
                spinPrefs.editor.commit();
                spinPrefs.editor.putInt("share_ccount", 5);
                spinPrefs.editor.commit();
                spinPrefs.setCoins(0);
                appPrefs.setDailyBonus(true);
                // Advancing pastdate to today stops a second refill on another launch the same
                // day.
                spinPrefs.editor.putString("pastdate", spinPrefs.getCurrentDate());
                spinPrefs.editor.commit();
            }
        }
        // Runs after the date handling on both the success and error paths, so the splash always
        // goes on to the version check.
        new VersionCheckTask().execute();
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network gives null and
        // so false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
