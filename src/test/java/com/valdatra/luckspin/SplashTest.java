/*
 * Robolectric tests of the launch flow. The splash screen fetches a config row over HTTP and
 * stores its values in AppPreferences, CoinWallet and AdManager's static ids. It resets the day's
 * counts when the server's date is later than the stored pastdate, and then moves on to home.
 * Tests point the luckspin.server system property at a dead address or a ConfigServer over a
 * temporary folder. They switch connectivity through the ConnectivityManager shadow, and call the
 * version-check task directly.
 */
package com.valdatra.luckspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.valdatra.luckspin.activity.WheelGame_SplashActScreen;
import com.valdatra.luckspin.ads.AdManager;
import com.valdatra.luckspin.data.AppPreferences;
import com.valdatra.luckspin.data.CoinWallet;
import com.valdatra.luckspin.server.ConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private CoinWallet wallet;
    private AppPreferences config;
    /**
     * This is the shadow of the application's ConnectivityManager; an active network of null makes
     * the app see no connection.
     */
    private ShadowConnectivityManager network;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        wallet = new CoinWallet(RuntimeEnvironment.getApplication());
        config = new AppPreferences(RuntimeEnvironment.getApplication());
        network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
    }

    private static String day(int daysFromToday) {
        // Formats the date that lies daysFromToday days from now as MM/dd/yyyy, the form stored as
        // pastdate; day(-1) is yesterday. The long literal keeps the product in long arithmetic.
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + daysFromToday * 86_400_000L));
    }

    @Test
    public void configIsStoredAndTheFirstRunResetsTheDay() throws Exception {
        // 900 coins are set before the first run, and the first run's day reset must bring them to
        // 0.
        wallet.setCoins(900);
        assertTrue(AppHost.next(AppHost.launch()) instanceof WheelGame_HomeAct);
        assertEquals(100, config.getRupeeRate());
        assertEquals(1000, config.getDollarRate());
        assertEquals(1000, config.getMinimumCoins());
        assertEquals(3, config.getVideoLimit());
        // Defaults of 0 and an empty string make a missing key fail the check.
        assertEquals(20, config.prefs.getInt("video_earning", 0));
        assertEquals("native", config.prefs.getString("native_key", ""));
        assertEquals("fb-banner", AdManager.fbBannerId);
        assertEquals("fb-interstitial", AdManager.fbInterstitialId);
        assertEquals("fb-native", AdManager.fbNativeId);
        assertEquals("applovin-banner", AdManager.applovinBannerId);
        assertEquals("applovin-interstitial", AdManager.applovinInterstitialId);
        assertEquals("applovin-native", AdManager.applovinNativeId);
        assertEquals("Facebook", AdManager.adsType);
        // The day's reset sets spins and scratches to 10, both video counts to 3, the share count
        // to 5 and coins to 0. It also stores today as pastdate.
        assertEquals(10, wallet.getSpins());
        assertEquals(10, wallet.getScratches());
        assertEquals(3, wallet.prefs.getInt("video_count", 0));
        assertEquals(3, wallet.prefs.getInt("scratchvideo_count", 0));
        assertEquals(5, wallet.prefs.getInt("share_ccount", 0));
        assertEquals(0, wallet.getCoins());
        assertTrue(config.prefs.getBoolean("daily_bouns", false));
        assertEquals(day(0), wallet.prefs.getString("pastdate", ""));
    }

    @Test
    public void theDayIsResetOnlyWhenTheServerDateIsLater() throws Exception {
        // This day is already checked, with the stored pastdate equal to the server date. So coins
        // 700 and spins 2 must survive, and daily_bouns stays false.
        wallet.editor.putBoolean("Isdatecheck", true).putString("pastdate", day(0)).commit();
        wallet.setCoins(700);
        wallet.setSpinCount(2);
        AppHost.next(AppHost.launch());
        assertEquals(700, wallet.getCoins());
        assertEquals(2, wallet.getSpins());
        assertFalse(config.prefs.getBoolean("daily_bouns", false));

        // A pastdate of yesterday is earlier than the server date, so this launch resets the
        // counts and stores today.
        wallet.editor.putString("pastdate", day(-1)).commit();
        AppHost.next(AppHost.launch());
        assertEquals(0, wallet.getCoins());
        assertEquals(10, wallet.getSpins());
        assertEquals(10, wallet.getScratches());
        assertTrue(config.prefs.getBoolean("daily_bouns", false));
        assertEquals(day(0), wallet.prefs.getString("pastdate", ""));
    }

    @Test
    public void serverDownKeepsStoredConfigAndGivesThirteenOnANewDay() throws Exception {
        // No server answers at this address, so the fetch fails and only stored values remain.
        System.setProperty("luckspin.server", "http://127.0.0.1:9");
        // coin_rate comes back from getRupeeRate and banner_fb from AdManager.fbBannerId, so a
        // failed fetch leaves the stored values in use.
        config.prefs.edit().putInt("coin_rate", 77).putString("banner_fb", "kept").putInt("Total_creatch", 4).commit();
        wallet.editor.putBoolean("Isdatecheck", true).putString("pastdate", day(-1)).commit();
        assertTrue(AppHost.next(AppHost.launch()) instanceof WheelGame_HomeAct);
        assertEquals(77, config.getRupeeRate());
        assertEquals("kept", AdManager.fbBannerId);
        // With yesterday as pastdate and no server date, today comes from the device clock, and
        // the spin limit and spins become 13.
        assertEquals(13, config.getSpinLimit());
        assertEquals(13, wallet.getSpins());
        assertEquals(day(0), wallet.getCurrentDate());
    }

    @Test
    public void aConfigThatCannotBeReadStillGoesHome() throws Exception {
        // The row sits at config/<package>.json under a temporary folder and is served on a free
        // port. The good row is read relative to the working directory.
        Path data = Files.createTempDirectory("config"), row = data.resolve("config/com.valdatra.luckspin.json");
        Files.createDirectories(row.getParent());
        System.setProperty("luckspin.server", "http://127.0.0.1:" + ConfigServer.start(0, data).getAddress().getPort());
        String good = Files.readString(Path.of("stubs/server/data/config/com.valdatra.luckspin.json"));
        // a count that is no number, then a row without fbBanner
        for (String json : new String[]{good.replace("\"3\"", "\"\""), good.replace("fbBanner", "banner_fb")}) {
            // Each broken row overwrites the last, and both launches must still reach home.
            Files.writeString(row, json);
            assertTrue(AppHost.next(AppHost.launch()) instanceof WheelGame_HomeAct);
        }
    }

    @Test
    public void offlineShowsTheRetryDialogsAndRetryTriesAgain() throws Exception {
        network.setActiveNetworkInfo(null);
        Activity splash = AppHost.launch();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Offline, the launch shows two dialogs in this order: first the failed fetch, then the
        // start.
        Dialog fetchDialog = shown.get(0), startDialog = shown.get(1);
        assertEquals("Check your internet connection First.", AppHost.text(fetchDialog.getWindow().getDecorView(), R.id.tv_exit));
        assertEquals("Check your internet connection.", AppHost.text(startDialog.getWindow().getDecorView(), R.id.tv_exit));
        // tv_save on the start dialog only dismisses it while the network is still down.
        startDialog.findViewById(R.id.tv_save).performClick();
        assertFalse(startDialog.isShowing());

        // With a connected Wi-Fi network in place, the retry on the fetch dialog can fetch and go
        // home.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fetchDialog.findViewById(R.id.tv_save).performClick();
        assertFalse(fetchDialog.isShowing());
        assertTrue(AppHost.next(splash) instanceof WheelGame_HomeAct);
    }

    @Test
    public void versionCheckOffersANewerVersionAndOtherwiseGoesHome() throws Exception {
        // Offline, the launch does not go on by itself, and the version task's background step
        // gives null.
        network.setActiveNetworkInfo(null);
        WheelGame_SplashActScreen splash = (WheelGame_SplashActScreen) AppHost.launch();
        assertNull(splash.new VersionCheckTask().doInBackground());

        // 99.0 is newer: yes opens the package's store page through a market URI, and no finishes
        // the splash.
        splash.new VersionCheckTask().onPostExecute("99.0");
        AppHost.dialog().findViewById(R.id.btnyes).performClick();
        assertEquals("market://details?id=com.valdatra.luckspin", shadowOf(splash).getNextStartedActivity().getDataString());
        splash.new VersionCheckTask().onPostExecute("99.0");
        AppHost.dialog().findViewById(R.id.btnno).performClick();
        assertTrue(splash.isFinishing());

        int dialogs = ShadowDialog.getShownDialogs().size();
        // Compared as text, "1.10" sorts before "1.9", so the new dialog shows the parts are
        // compared as numbers, 10 above 9.
        splash.appVersion = "1.9";
        splash.new VersionCheckTask().onPostExecute("1.10");
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // On a fresh splash, a store version of 1.0, 1.0.0 or none offers no update and goes home.
        for (String storeVersion : new String[]{"1.0", "1.0.0", null}) {
            WheelGame_SplashActScreen other = (WheelGame_SplashActScreen) AppHost.launch();
            other.new VersionCheckTask().onPostExecute(storeVersion);
            assertTrue(AppHost.next(other) instanceof WheelGame_HomeAct);
        }
    }
}
