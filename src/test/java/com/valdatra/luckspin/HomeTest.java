/*
 * Drives the home screen with the stubs/ server running. setUp fixes 100 coins to a rupee and 1000
 * to a dollar. Most tests first mark a repeat launch, because otherwise the screen opens with the
 * login bonus dialog. Each test then clicks tiles and dialog buttons and checks the balance, the
 * toast, the started intent or the rows in tbl_spin.
 */
package com.valdatra.luckspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.valdatra.luckspin.activity.WheelGame_HistoryAct;
import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.valdatra.luckspin.activity.WheelGame_ScratchesAct;
import com.valdatra.luckspin.activity.WheelGame_SpinnerAct;
import com.valdatra.luckspin.activity.WheelGame_WithdrawAct;
import com.valdatra.luckspin.data.AppPreferences;
import com.valdatra.luckspin.data.CoinWallet;
import com.valdatra.luckspin.server.ConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private CoinWallet wallet;
    private AppPreferences config;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        wallet = new CoinWallet(RuntimeEnvironment.getApplication());
        config = new AppPreferences(RuntimeEnvironment.getApplication());
        config.prefs.edit().putInt("coin_rate", 100).putInt("Dolar_price", 1000).commit();
    }

    private void secondLaunch() {
        // Writes to the wallet's file; the home screen treats a launch with this key true as a
        // repeat one and offers no login bonus.
        wallet.editor.putBoolean("IsSecondTime", true).commit();
    }

    @Test
    public void balanceShowsCoinsInRupeesAndDollars() throws Exception {
        secondLaunch();
        wallet.setCoins(1234);
        WheelGame_HomeAct home = AppHost.start(WheelGame_HomeAct.class);
        assertEquals("1234", AppHost.text(home.getWindow().getDecorView(), R.id.tv_total_coins));
        // 1234 / 100 gives 12.34 rupees, and 1234 / 1000 gives 1.234, shown to two places as 1.23
        // dollars.
        assertEquals(" \u20b9 12.34", AppHost.text(home.getWindow().getDecorView(), R.id.txt_total_rupee));
        assertEquals(" $ 1.23", AppHost.text(home.getWindow().getDecorView(), R.id.txt_total_dollar));
        wallet.setCoins(1500);
        // onResume reads the balance again, and 1500 shows as 15 without decimals.
        home.onResume();
        assertEquals(" \u20b9 15", AppHost.text(home.getWindow().getDecorView(), R.id.txt_total_rupee));
    }

    @Test
    public void loginBonusIsOfferedOnTheFirstLaunchOnly() throws Exception {
        // With no IsSecondTime set, this first start shows the login bonus.
        WheelGame_HomeAct home = AppHost.start(WheelGame_HomeAct.class);
        assertTrue(AppHost.text(AppHost.dialog(), R.id.tv_exit).contains("Login Bonus is 500 Coins"));
        AppHost.dialog().findViewById(R.id.btn_submit).performClick();
        assertEquals(500, wallet.getCoins());
        assertEquals(" \u20b9 5", AppHost.text(home.getWindow().getDecorView(), R.id.txt_total_rupee));
        // Accepting adds 500 coins, which is 5 rupees, and logs exactly one row.
        assertEquals(List.of("Login Bonus\ud83c\udf80|500"), AppHost.loggedRows());

        // Clears the recorded dialogs, so the null check below sees only the second start.
        ShadowDialog.reset();
        AppHost.start(WheelGame_HomeAct.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyGiftIsGivenOncePerFlag() throws Exception {
        secondLaunch();
        // Sets the flag that the first tap on the today tile pays out against.
        config.setDailyBonus(true);
        WheelGame_HomeAct home = AppHost.start(WheelGame_HomeAct.class);
        home.findViewById(R.id.linear_today).performClick();
        assertTrue(AppHost.text(AppHost.dialog(), R.id.tv_exit).contains("Today's Bonus win coins is 200"));
        AppHost.dialog().findViewById(R.id.btn_submit).performClick();
        assertEquals(200, wallet.getCoins());

        // A second tap gets the received notice with an OK button, adds nothing, and only one row
        // is ever logged.
        home.findViewById(R.id.linear_today).performClick();
        assertTrue(AppHost.text(AppHost.dialog(), R.id.tv_exit).contains("Your Today Gift is Received"));
        assertEquals("OK", AppHost.text(AppHost.dialog(), R.id.btn_submit));
        AppHost.dialog().findViewById(R.id.btn_submit).performClick();
        assertEquals(200, wallet.getCoins());
        assertEquals(List.of("\ud83c\udf81Daily Gift|200"), AppHost.loggedRows());
    }

    @Test
    public void notificationsFillTheListAndBadRepliesAreReported() throws Exception {
        secondLaunch();
        RecyclerView list = AppHost.start(WheelGame_HomeAct.class).findViewById(R.id.recy_notification);
        // Three rows appear once the stub reply arrives.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 3));

        // A second server over a folder whose notifications.json is plain text, not JSON.
        Path bad = Files.createTempDirectory("bad");
        Files.writeString(bad.resolve("notifications.json"), "Server busy");
        System.setProperty("luckspin.server", "http://127.0.0.1:" + ConfigServer.start(0, bad).getAddress().getPort());
        AppHost.start(WheelGame_HomeAct.class);
        // A reply that cannot be parsed shows this toast.
        assertTrue(AppHost.idleUntil(() -> "Try After some Time".equals(ShadowToast.getTextOfLatestToast())));

        // Pointing at an address where the request fails makes Volley call the error listener,
        // which logs under tag TAG.
        System.setProperty("luckspin.server", "http://127.0.0.1:9");
        AppHost.start(WheelGame_HomeAct.class);
        assertTrue(AppHost.idleUntil(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.startsWith("onErrorResponse: "))));
    }

    @Test
    public void shareOpensAChooserAndRewardsAReturnAfterSevenSeconds() throws Exception {
        secondLaunch();
        // The reward dialog below appears with sharepluse_count equal to this seeded 6, and pays
        // 50 coins when accepted.
        wallet.editor.putInt("share_ccount", 6).commit();
        // Built with a controller instead of AppHost, so the test can pause and resume this same
        // activity.
        ActivityController<WheelGame_HomeAct> controller = Robolectric.buildActivity(WheelGame_HomeAct.class).setup();
        WheelGame_HomeAct home = controller.get();
        home.findViewById(R.id.lly_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text carries the app's store id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.valdatra.luckspin"));

        // Moves the looper clock 8 seconds, past the seven that the reward waits for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Pause then resume plays the user's return from the share target.
        controller.pause().resume();
        assertTrue(AppHost.text(AppHost.dialog(), R.id.tv_exit).contains("You get 50 Coins for Share App"));
        assertEquals(6, wallet.prefs.getInt("sharepluse_count", 0));
        AppHost.dialog().findViewById(R.id.btn_submit).performClick();
        assertEquals(50, wallet.getCoins());
    }

    @Test
    public void rateOpensTheStoreOrSaysThereIsNone() throws Exception {
        secondLaunch();
        WheelGame_HomeAct home = AppHost.start(WheelGame_HomeAct.class);
        // checkActivities makes startActivity throw when no activity resolves the intent, so the
        // first tap finds no store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.liner_rate).performClick();
        assertEquals("You don't have installed google play store", ShadowToast.getTextOfLatestToast());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valdatra.luckspin"));
        // Registering a handler for the market intent lets the second tap start it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        home.findViewById(R.id.liner_rate).performClick();
        assertEquals(store.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void backAsksBeforeClosingTheApp() throws Exception {
        secondLaunch();
        WheelGame_HomeAct home = AppHost.start(WheelGame_HomeAct.class);
        home.onBackPressed();
        // No dismisses the dialog and keeps the screen; Yes finishes it.
        AppHost.dialog().findViewById(R.id.button_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        AppHost.dialog().findViewById(R.id.button_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        secondLaunch();
        WheelGame_HomeAct home = AppHost.start(WheelGame_HomeAct.class);
        int[] tiles = {R.id.linearspintowin, R.id.linearscratchcard, R.id.lly_record, R.id.lly_history};
        Class<?>[] screens = {WheelGame_SpinnerAct.class, WheelGame_ScratchesAct.class, WheelGame_WithdrawAct.class, WheelGame_HistoryAct.class};
        // Each tile opens its matching screen, in order: spin, scratch, withdraw and history.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
