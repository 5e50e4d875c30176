/*
 * Checks the history and withdraw screens against the shared CoinWallet and AppPreferences files.
 * setUp fixes 100 coins to a rupee, 1000 to a dollar and a 1000-coin minimum. Each test starts
 * screens through AppHost, drives them with clicks and typed text, and then reads the balance, the
 * latest toast or dialog, or the list rows.
 */
package com.valdatra.luckspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdatra.luckspin.activity.WheelGame_HistoryAct;
import com.valdatra.luckspin.activity.WheelGame_WithdrawAct;
import com.valdatra.luckspin.analytics.AnalyticsHelper;
import com.valdatra.luckspin.data.AppPreferences;
import com.valdatra.luckspin.data.CoinWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryWithdrawTest {
    /**
     * The order in which submit fills the fields: mobile, PayPal id, holder, bank, IFSC, account
     * number and amount. Every case lists its values in this order.
     */
    private static final int[] FIELDS = {R.id.et_Mono, R.id.et_paypal_id, R.id.et_account_holder, R.id.et_bankname, R.id.et_ifsc, R.id.et_account_no, R.id.et_amount};
    private CoinWallet wallet;

    @Before
    public void setUp() {
        wallet = new CoinWallet(RuntimeEnvironment.getApplication());
        new AppPreferences(RuntimeEnvironment.getApplication()).prefs.edit()
                .putInt("coin_rate", 100).putInt("Dolar_price", 1000).putInt("Minimum_Amt", 1000).commit();
    }

    @Test
    public void historyListsEveryLoggedWinAndTheBalance() throws Exception {
        // With nothing logged yet, the list starts with no items.
        RecyclerView empty = AppHost.start(WheelGame_HistoryAct.class).findViewById(R.id.recy_history);
        assertEquals(0, empty.getAdapter().getItemCount());

        AnalyticsHelper log = new AnalyticsHelper(RuntimeEnvironment.getApplication());
        // Rows go straight into the table before the screen that reads them is started.
        log.logEvent("Spin win\ud83c\udf81", "25", "16/12/2026 10:00 AM", "", "no");
        log.logEvent("Scratch Win\ud83c\udf81", "7", "16/12/2026 10:05 AM", "", "no");
        wallet.setCoins(250);
        WheelGame_HistoryAct history = AppHost.start(WheelGame_HistoryAct.class);
        RecyclerView list = history.findViewById(R.id.recy_history);
        // Waits instead of checking at once, since the rows are laid out only after the looper
        // runs.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 2));
        // The second child is the second row logged, so the list keeps insert order.
        View row = list.getChildAt(1);
        assertEquals("Scratch Win\ud83c\udf81", AppHost.text(row, R.id.tv_des));
        assertEquals("7", AppHost.text(row, R.id.tv_coin));
        assertEquals("16/12/2026 10:05 AM", AppHost.text(row, R.id.tv_date));
        assertEquals("250", AppHost.text(history.getWindow().getDecorView(), R.id.tv_total_coins));

        // The balance tile leads to the withdraw screen, and the back icon closes history.
        history.findViewById(R.id.linear_totalcoins).performClick();
        assertEquals(WheelGame_WithdrawAct.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        history.findViewById(R.id.iv_back).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void theAmountShowsItsRupeesAndDollars() throws Exception {
        WheelGame_WithdrawAct withdraw = AppHost.start(WheelGame_WithdrawAct.class);
        EditText amount = withdraw.findViewById(R.id.et_amount);
        amount.setText("1500");
        // At 100 coins a rupee, 1500 coins is 15 rupees, shown without decimals; at 1000 a dollar
        // it is 1.5 dollars.
        assertEquals(" \u20b9 15", AppHost.text(withdraw.getWindow().getDecorView(), R.id.txt_total_rupee));
        assertEquals(" $ 1.5", AppHost.text(withdraw.getWindow().getDecorView(), R.id.tvcal_doller));
        // An empty amount brings back the zero placeholder instead of a computed value.
        amount.setText("");
        assertEquals("\u20b9 00.00", AppHost.text(withdraw.getWindow().getDecorView(), R.id.txt_total_rupee));
    }

    @Test
    public void eachMethodShowsItsOwnPanelAndCheck() throws Exception {
        WheelGame_WithdrawAct withdraw = AppHost.start(WheelGame_WithdrawAct.class);
        int[] icons = {R.id.image_paytm, R.id.image_paypal, R.id.image_bank};
        int[] panels = {R.id.line_paytm, R.id.line_paypal, R.id.line_bankdetail};
        // Chosen in the order PayPal, bank, Paytm, so each click moves the selection and every
        // icon is seen both checked and unchecked.
        for (int chosen : new int[]{1, 2, 0}) {
            withdraw.findViewById(icons[chosen]).performClick();
            for (int i = 0; i < icons.length; i++) {
                ImageView icon = withdraw.findViewById(icons[i]);
                // getCreatedFromResId names the drawable resource that set the icon, so checked
                // and unchecked are told apart by id.
                assertEquals(i == chosen ? R.drawable.ic_checkmark : R.drawable.ic_uncheck, shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(i == chosen ? View.VISIBLE : View.GONE, withdraw.findViewById(panels[i]).getVisibility());
            }
        }
    }

    /** Chooses a method by its icon, fills the fields (in FIELDS order) and submits. */
    private static void submit(WheelGame_WithdrawAct withdraw, int icon, String... values) {
        // All seven fields are filled whatever the method; the failing cases below show that only
        // the chosen method's fields are checked.
        withdraw.findViewById(icon).performClick();
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) withdraw.findViewById(FIELDS[i])).setText(values[i]);
        }
        withdraw.findViewById(R.id.line_submit).performClick();
    }

    @Test
    public void aWithdrawalThatPassesDeductsTheAmount() throws Exception {
        int[] icons = {R.id.image_paytm, R.id.image_paypal, R.id.image_bank};
        for (int icon : icons) {
            // Reset each round, because a passing withdrawal lowers the balance.
            wallet.setCoins(1500);
            WheelGame_WithdrawAct withdraw = AppHost.start(WheelGame_WithdrawAct.class);
            // Every field is valid, and 1200 is within the 1500 balance and above the 1000
            // minimum.
            submit(withdraw, icon, "9876543210", "me@example.com", "A Holder", "A Bank", "IFSC0001", "12345", "1200");
            assertTrue(AppHost.text(AppHost.dialog(), R.id.tv_exit).contains("payment request is Sent"));
            AppHost.dialog().findViewById(R.id.tv_save).performClick();
            // After the dialog's save click, 1500 − 1200 = 300 coins remain, shown on the screen,
            // and the screen finishes.
            assertEquals(300, wallet.getCoins());
            assertEquals("300", AppHost.text(withdraw.getWindow().getDecorView(), R.id.tv_total_coins));
            assertTrue(withdraw.isFinishing());
        }
    }

    @Test
    public void eachFailingCheckSaysWhyAndDeductsNothing() throws Exception {
        String sorry = "Sorry\uD83D\uDE13Your account have'nt the enter amount.";
        // Each case gives a starting balance, a method icon, field values and the expected toast.
        // A 5-digit mobile fails where a 10-digit one passes. An empty amount fails, then 999
        // under the minimum. 1000 against 800 coins and 1501 against 1500 get Sorry texts that
        // differ by one character. Bank fields are checked holder, bank, IFSC, account, then the
        // minimum.
        Object[][] cases = {
                {1500, R.id.image_paytm, new String[]{"12345", "", "", "", "", "", "1200"}, "Enter Mobile No"},
                {1500, R.id.image_paytm, new String[]{"9876543210", "", "", "", "", "", ""}, "Enter Amount"},
                {1500, R.id.image_paytm, new String[]{"9876543210", "", "", "", "", "", "999"}, "Add minimum 1000 \uD83D\uDCB0Coin"},
                {800, R.id.image_paytm, new String[]{"9876543210", "", "", "", "", "", "1000"}, sorry + "\uD83D\uDE32"},
                {1500, R.id.image_paytm, new String[]{"9876543210", "", "", "", "", "", "1501"}, sorry + ".\uD83D\uDE32"},
                {1500, R.id.image_paypal, new String[]{"", "", "", "", "", "", "1200"}, "Enter Paypal ID"},
                {1500, R.id.image_bank, new String[]{"", "", "", "", "", "", "1200"}, "Enter Accoun Holder Name"},
                {1500, R.id.image_bank, new String[]{"", "", "H", "", "", "", "1200"}, "Enter Bank Name"},
                {1500, R.id.image_bank, new String[]{"", "", "H", "B", "", "", "1200"}, "Enter IFSC Code"},
                {1500, R.id.image_bank, new String[]{"", "", "H", "B", "I", "", "1200"}, "Enter Account Number"},
                {1500, R.id.image_bank, new String[]{"", "", "H", "B", "I", "1", "999"}, "\uD83D\uDE32Add minimum 1000 \uD83D\uDCB0Coin"},
        };
        for (Object[] c : cases) {
            // Each case restarts the screen with its own balance, so nothing carries over from the
            // case before.
            wallet.setCoins((Integer) c[0]);
            WheelGame_WithdrawAct withdraw = AppHost.start(WheelGame_WithdrawAct.class);
            submit(withdraw, (Integer) c[1], (String[]) c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No dialog means the request never reached the confirmation step.
            assertNull(ShadowDialog.getLatestDialog());
            // Compared with the case's boxed Integer; the balance must be untouched.
            assertEquals(c[0], wallet.getCoins());
        }
    }
}
