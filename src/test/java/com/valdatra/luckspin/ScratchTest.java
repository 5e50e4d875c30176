/*
 * Robolectric tests of the scratch-card screen. Each test sets coins and scratches through a
 * CoinWallet on the test application, starts the screen and scratches its card with touch moves.
 * It then presses the result dialog's button and reads back the wallet, the screen's texts, the
 * logged rows or the next started activity. The wallet sees what the screen writes, so values set
 * before a start are what the screen reads. setUp gives each test a new wallet.
 */
package com.valdatra.luckspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valdatra.luckspin.activity.WheelGame_ScratchesAct;
import com.valdatra.luckspin.activity.WheelGame_WithdrawAct;
import com.valdatra.luckspin.data.CoinWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private CoinWallet wallet;

    @Before
    public void setUp() {
        wallet = new CoinWallet(RuntimeEnvironment.getApplication());
    }

    /** Drags a finger across the whole card, row by row. */
    private static void scratchAcross(WheelGame_ScratchesAct activity) {
        // Each step is a tenth of the card's size, so a laid-out card gets 10 rows of 10
        // ACTION_MOVE events, all stamped with the same time. A card with zero height gets none,
        // as y < 0 fails at once.
        View card = activity.findViewById(R.id.scratchCard_view);
        long now = SystemClock.uptimeMillis();
        for (float y = 0; y < card.getHeight(); y += card.getHeight() / 10f) {
            for (float x = 0; x < card.getWidth(); x += card.getWidth() / 10f) {
                card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
    }

    @Test
    public void scratchingTheCardShowsTheDrawnWinAndClaimCreditsIt() throws Exception {
        wallet.setCoins(100);
        wallet.setScratches(3);
        WheelGame_ScratchesAct activity = AppHost.start(WheelGame_ScratchesAct.class);
        View screen = activity.getWindow().getDecorView();
        // This is read before any scratch, so the screen must already show its drawn win as a
        // plain number, or parseInt throws.
        int won = Integer.parseInt(AppHost.text(screen, R.id.tv_win));
        assertEquals(" Scratches left : 3", AppHost.text(screen, R.id.tv_coupan));
        scratchAcross(activity);
        assertEquals("\ud83c\udf89You win " + won + " Coins\ud83d\udcb0", AppHost.text(AppHost.dialog(), R.id.tv_exit));
        AppHost.dialog().findViewById(R.id.btn_message).performClick();
        // The claim adds the win to the balance and takes one scratch: a win of 20 gives 120 coins
        // and 2 scratches left.
        assertEquals(100 + won, wallet.getCoins());
        assertEquals(String.valueOf(100 + won), AppHost.text(screen, R.id.tv_total_coins));
        assertEquals(2, wallet.getScratches());
        assertEquals("Scratches left : 2", AppHost.text(screen, R.id.tv_coupan));
        // A win of 0 logs no row; any other win logs exactly one row that ends in |won.
        assertEquals(won == 0 ? List.of() : List.of("Scratch Win\ud83c\udf81|" + won), AppHost.loggedRows());
    }

    @Test
    public void withNoScratchesLeftTheCardWinsNothingAndClosesTheScreen() throws Exception {
        // No scratches are set, so the screen opens saying none are left.
        wallet.setCoins(100);
        WheelGame_ScratchesAct activity = AppHost.start(WheelGame_ScratchesAct.class);
        assertEquals("You have no more Scratches.\ud83d\ude32", AppHost.text(activity.getWindow().getDecorView(), R.id.tv_exit));
        // With no scratch left, no win is drawn and tv_win stays empty.
        assertEquals("", AppHost.text(activity.getWindow().getDecorView(), R.id.tv_win));
        scratchAcross(activity);
        AppHost.dialog().findViewById(R.id.btn_message).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(100, wallet.getCoins());
    }

    @Test
    public void theWinShrinksAsTheBalanceGrows() {
        // Each pair is {balance, highest allowed win} and the win must lie in 0..max. For example,
        // 3500 coins allow up to 3 but 3501 allow only 1, and 1000 coins allow up to 30.
        int[][] tiers = {{3501, 1}, {3500, 3}, {3000, 7}, {2000, 15}, {1000, 30}};
        // One scratch is left, because with none the screen draws no win.
        wallet.setScratches(1);
        for (int[] tier : tiers) {
            wallet.setCoins(tier[0]);
            for (int draw = 0; draw < 20; draw++) {
                // Only create() runs, so winCount must be set in onCreate; 20 fresh builds per
                // tier test the bound over several draws.
                int win = Robolectric.buildActivity(WheelGame_ScratchesAct.class).create().get().winCount;
                assertTrue(tier[0] + " coins won " + win, win >= 0 && win <= tier[1]);
            }
        }
    }

    @Test
    public void claimsAlternateBetweenTheAdAndARestart() throws Exception {
        wallet.setScratches(3);
        // The first claim must store adscount 1 and the second 0. Each ends by finishing the
        // screen and starting it again, and three scratches cover both.
        for (int adsCount : new int[]{1, 0}) {
            WheelGame_ScratchesAct activity = AppHost.start(WheelGame_ScratchesAct.class);
            scratchAcross(activity);
            AppHost.dialog().findViewById(R.id.btn_message).performClick();
            // The default of -1 tells a missing key from a stored 0.
            assertEquals(adsCount, wallet.prefs.getInt("adscount", -1));
            assertTrue(activity.isFinishing());
            assertEquals(WheelGame_ScratchesAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void leavingResetsTheScratchesAndTheTotalOpensWithdraw() throws Exception {
        wallet.setScratches(3);
        WheelGame_ScratchesAct activity = AppHost.start(WheelGame_ScratchesAct.class);
        // Tapping the total opens withdraw; back then finishes this screen and sets the scratches
        // from 3 to 0.
        activity.findViewById(R.id.linear_totalcoins).performClick();
        assertEquals(WheelGame_WithdrawAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, wallet.getScratches());
    }
}
