/*
 * Robolectric tests of the spin screen. They set spins and coins through a CoinWallet, then either
 * press the spin button or stop the wheel directly. Afterwards they read the result dialog, the
 * wallet, the screen's texts, the logged rows and the sound player. Stopping directly uses the
 * wheel's public stopPending flag and stopRotation, which tell the screen's listener the item
 * under the pointer. setUp gives every sound a length, so a spin's sound ends well inside the nine
 * seconds the first test idles.
 */
package com.valdatra.luckspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.valdatra.luckspin.activity.WheelGame_SpinnerAct;
import com.valdatra.luckspin.activity.WheelGame_WithdrawAct;
import com.valdatra.luckspin.data.CoinWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinnerTest {
    private CoinWallet wallet;

    @Before
    public void setUp() {
        // The host's sound device: every sound plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        wallet = new CoinWallet(RuntimeEnvironment.getApplication());
        wallet.setCoins(100);
    }

    /** The amount that the result dialog shows. */
    private static String wonAmount() {
        // Only the digits are kept: a dialog text holding 25 gives "25", and a text with no digits
        // gives an empty string.
        return AppHost.text(AppHost.dialog(), R.id.tv_exit).replaceAll("\\D", "");
    }

    @Test
    public void aSpinStopsOnAnAmountAndCollectCreditsIt() throws Exception {
        wallet.setSpinCount(3);
        WheelGame_SpinnerAct spinner = AppHost.start(WheelGame_SpinnerAct.class);
        assertEquals("Left Spin : 3", AppHost.text(spinner.getWindow().getDecorView(), R.id.tv_left_spin));
        // the wheel as an earlier spin left it, a segment on
        ((SpinningWheelView) spinner.findViewById(R.id.spinner_wheel)).rotate(45);
        spinner.findViewById(R.id.button_spinner).performClick();
        // Both show as soon as the click is handled, before the looper runs any queued work.
        assertEquals(View.VISIBLE, spinner.fireAnimation.getVisibility());
        assertTrue(spinner.spinSound.isPlaying());
        // Nine seconds of main-looper time run the spin's queued steps until it stops and the
        // dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));

        String amount = wonAmount();
        List<String> items = Arrays.asList(spinner.getResources().getStringArray(R.array.spinnerdata));
        // The item list holds zeros (see the order in the next test), so this passes only if a
        // spin never ends on one.
        assertTrue(items.contains(amount) && !amount.equals("0"));
        assertEquals("Collect", AppHost.text(AppHost.dialog(), R.id.btn_message));
        AppHost.dialog().findViewById(R.id.btn_message).performClick();
        int won = Integer.parseInt(amount);
        assertEquals(100 + won, wallet.getCoins());
        assertEquals(String.valueOf(100 + won), AppHost.text(spinner.getWindow().getDecorView(), R.id.tv_total_coins));
        // Collecting also takes one spin, from 3 to 2, and logs one row with the amount.
        assertEquals(2, wallet.getSpins());
        assertEquals("Left Spin : 2", AppHost.text(spinner.getWindow().getDecorView(), R.id.tv_left_spin));
        assertEquals(List.of("Spin win\ud83c\udf81|" + amount), AppHost.loggedRows());
        // The latest dialog is the result dialog, so Collect must also dismiss it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoSpinsLeftTheOverDialogCreditsNothing() throws Exception {
        // No spin count is set, so the click gives the over dialog at once.
        WheelGame_SpinnerAct spinner = AppHost.start(WheelGame_SpinnerAct.class);
        spinner.findViewById(R.id.button_spinner).performClick();
        assertTrue(AppHost.text(AppHost.dialog(), R.id.tv_exit).contains("Your Spin is over"));
        AppHost.dialog().findViewById(R.id.btn_message).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, wallet.getCoins());
    }

    @Test
    public void theWinIsTheItemUnderThePointer() throws Exception {
        WheelGame_SpinnerAct spinner = AppHost.start(WheelGame_SpinnerAct.class);
        SpinningWheelView wheel = spinner.findViewById(R.id.spinner_wheel);
        // items 10, 0, 25, 5, 50, 0, 15, 100 at 45 degrees each, the first under the pointer at 0
        float[] turns = {0, 10, 170, 20};
        String[] wins = {"10", "100", "50", "5"};
        for (int i = 0; i < turns.length; i++) {
            wheel.rotate(turns[i]);
            // stopRotation tells the listener only while stopPending is set, and then clears it,
            // so the flag is set again before each stop.
            wheel.stopPending = true;
            wheel.stopRotation();
            assertEquals(wins[i], wonAmount());
        }
    }

    @Test
    public void collectShowsTheAdOnEveryOtherWin() throws Exception {
        wallet.setSpinCount(3);
        WheelGame_SpinnerAct spinner = AppHost.start(WheelGame_SpinnerAct.class);
        SpinningWheelView wheel = spinner.findViewById(R.id.spinner_wheel);
        // spinState must flip on every collect (1, 0, 1), and three collects use up all three
        // spins.
        int[] states = {1, 0, 1};
        for (int state : states) {
            wheel.stopPending = true;
            wheel.stopRotation();
            AppHost.dialog().findViewById(R.id.btn_message).performClick();
            assertEquals(state, spinner.spinState);
        }
        assertEquals(0, wallet.getSpins());
    }

    @Test
    public void leavingStopsTheSoundAndTheTotalOpensWithdraw() throws Exception {
        wallet.setSpinCount(3);
        WheelGame_SpinnerAct spinner = AppHost.start(WheelGame_SpinnerAct.class);
        // as on a device, a player started in a state that it can't start in plays nothing
        shadowOf(spinner.spinSound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The click starts the sound; tapping the total must stop it and open withdraw.
        spinner.findViewById(R.id.button_spinner).performClick();
        spinner.findViewById(R.id.linear_totalcoins).performClick();
        assertFalse(spinner.spinSound.isPlaying());
        assertEquals(WheelGame_WithdrawAct.class.getName(), shadowOf(spinner).getNextStartedActivity().getComponent().getClassName());

        // A MediaPlayer stopped earlier can't start without being prepared again, and EMULATE
        // makes a bare start play nothing. The sound playing here shows that the second spin gets
        // a player in a startable state.
        spinner.findViewById(R.id.button_spinner).performClick();
        assertTrue(spinner.spinSound.isPlaying());
        // Back must stop the sound and finish the screen.
        spinner.findViewById(R.id.iv_back).performClick();
        assertFalse(spinner.spinSound.isPlaying());
        assertTrue(spinner.isFinishing());
    }
}
