/*
 * Runs a withdrawal screen where the user converts a coin balance into a payout request by one of
 * three methods. onCreate wires the views, then attaches listeners that share the activity's
 * fields: the amount watcher fills two currency previews, the three method icons set pay_type and
 * switch the visible detail panel, and the submit button reads pay_type to choose which fields to
 * validate. Each method checks its own fields, then the same three amount rules against
 * AppPreferences and CoinWallet. When all checks pass, it shows a modal dialog whose OK listener
 * receives this activity.
 */
package com.valdatra.luckspin.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatra.luckspin.R;
import com.valdatra.luckspin.ads.AdManager;
import com.valdatra.luckspin.data.AppPreferences;
import com.valdatra.luckspin.data.CoinWallet;
import com.valdatra.luckspin.base.BaseActivity;
import com.valdatra.luckspin.listeners.WithdrawClickListener;
import com.valdatra.luckspin.listeners.WithdrawConfirmClickListener;
import com.valdatra.luckspin.listeners.WithdrawSubmitClickListener;

import java.text.DecimalFormat;

/**
 * The views, helpers and pay_type are public fields, so the OK listeners built with a reference to
 * this activity can reach them as well as the inner listeners here.
 */
public class WheelGame_WithdrawAct extends BaseActivity {
    public CoinWallet coinWallet;
    public TextView mTvCoin;
    public AdManager adHelper;
    public LinearLayout mLinBannerview;
    public LinearLayout mLinPayment_bank_detail, mLinPayment_Paypal, mLinPayment_PayTm;
    public ImageView mImgPayment_bank, mImgPayment_paypal, mImgPayment_paytm;
    /**
     * Set only just before a dialog is shown, from the amount text already checked against the
     * minimum and the balance. It stays at its last value otherwise.
     */
    public int mWithdraw_Amount;
    public EditText mEtAmount, mEtMono, et_paypal_id, et_account_no, et_account_holder, et_bankname, et_ifsc;
    public TextView mTvRupee, mTvDoller;
    public AppPreferences exchangeRates;

    // 0 = Paytm, 1 = PayPal, 2 = bank transfer
    public int pay_type = 0;

    /**
     * Steps run in order: ad setup, layout, helpers, view lookups, then listeners. The listeners
     * read fields assigned earlier in the method, so a lookup moved below them would still be set
     * before any click could happen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(this);
        setContentView(R.layout.wheelgame_withdrawalact);
        exchangeRates = new AppPreferences(this);
        coinWallet = new CoinWallet(this);
        adHelper = new AdManager(this);

        mLinBannerview = findViewById(R.id.lin_bannerview);
        mImgPayment_bank = findViewById(R.id.image_bank);
        mImgPayment_paypal = findViewById(R.id.image_paypal);
        mImgPayment_paytm = findViewById(R.id.image_paytm);

        mLinPayment_Paypal = findViewById(R.id.line_paypal);
        mLinPayment_PayTm = findViewById(R.id.line_paytm);
        mLinPayment_bank_detail = findViewById(R.id.line_bankdetail);
        mTvDoller = findViewById(R.id.tvcal_doller);
        // The banner is loaded into its container straight after the container is looked up. It
        // runs before the rest of the screen is wired.
        adHelper.loadBanner(mLinBannerview);


        LinearLayout linearLayout_Submit = findViewById(R.id.line_submit);
        ImageView imageView = findViewById(R.id.iv_back);

        mEtAmount = findViewById(R.id.et_amount);
        mEtMono = findViewById(R.id.et_Mono);
        et_paypal_id = findViewById(R.id.et_paypal_id);
        et_account_no = findViewById(R.id.et_account_no);
        et_account_holder = findViewById(R.id.et_account_holder);
        et_bankname = findViewById(R.id.et_bankname);
        et_ifsc = findViewById(R.id.et_ifsc);
        mTvRupee = findViewById(R.id.txt_total_rupee);

        mTvCoin = findViewById(R.id.tv_total_coins);
        // The balance is shown once on creation. Nothing in this activity refreshes it afterwards.
        mTvCoin.setText(String.valueOf(coinWallet.getCoins()));

        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            // Recomputes both preview labels on every edit of the amount field. The entered number
            // is treated as coins and divided by a per-currency rate from AppPreferences.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() != 0) {
                    // Parses the trimmed text as a float for the preview only. The submit path
                    // parses the same field separately with Integer.parseInt.
                    float ent_rupee = Float.parseFloat(mEtAmount.getText().toString().trim());
                    // "##.##" prints at most two decimals and drops trailing zeros. With an
                    // illustrative result of 10.0 it prints "10", and 3.456 prints "3.46".
                    DecimalFormat precision = new DecimalFormat("##.##");
                    // The coin count is divided by the rupee rate, so with 1000 coins and a rate
                    // of 100 the label reads " ₹ 10".
                    double rupee = (double) ent_rupee / exchangeRates.getRupeeRate();
                    String rupee_total = precision.format(rupee);

                    mTvRupee.setText(" ₹ " + rupee_total);

                    precision = new DecimalFormat("##.##");
                    // Same division using the dollar rate; with 1000 coins and a rate of 5000 the
                    // result 0.2 prints as " $ 0.2".
                    double doller = (double) ent_rupee / exchangeRates.getDollarRate();
                    String doller_total = precision.format(doller);
                    mTvDoller.setText(" $" +" "+ doller_total);
                } else {
                    // An empty field skips parsing and resets both labels to a zero placeholder.
                    mTvRupee.setText("₹ " + "00.00");
                    mTvDoller.setText("$ " + "00.00");
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        // Validation is one if/else chain per payment method. The first failing check shows a
        // toast and stops, so the user sees only one message per tap.
        linearLayout_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pay_type 0 needs a mobile number of exactly 10 characters. Only the length is
                // checked, not whether the characters are digits.
                if (pay_type == 0) {
                    if (mEtMono.getText().toString().length() != 10) {
                        Toast.makeText(getApplicationContext(), "Enter Mobile No", Toast.LENGTH_SHORT).show();
                    } else if (mEtAmount.getText().toString().matches("")) {
                        Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(mEtAmount.getText().toString()) >= (exchangeRates.getMinimumCoins())) {

                        // The wallet must also hold at least the minimum. With a minimum of 500
                        // and a balance of 300, every amount fails here, and the toast message
                        // ends in one dot.
                        if (coinWallet.getCoins() >= exchangeRates.getMinimumCoins()) {
                            mWithdraw_Amount = Integer.parseInt(mEtAmount.getText().toString());
                            // The amount must not exceed the balance. With a balance of 800, an
                            // entry of 600 reaches the dialog and 900 gets the toast ending in two
                            // dots.
                            if (mWithdraw_Amount <= coinWallet.getCoins()) {
                                // The dialog uses a custom layout and the transparent style. Its
                                // message and button views are taken from the inflated layout
                                // rather than built by the Builder.
                                AlertDialog.Builder build = new AlertDialog.Builder(WheelGame_WithdrawAct.this, R.style.transparentstyle);
                                LayoutInflater inflater = getLayoutInflater();
                                final View dialogView = inflater.inflate(R.layout.wheelgame_diaoginternet, null);
                                build.setView(dialogView);
                                // Non-cancelable, so a back press or outside tap does not close
                                // it. The OK view's listener is the only handler attached to the
                                // dialog here.
                                build.setCancelable(false);


                                TextView tv = dialogView.findViewById(R.id.tv_exit);
                                TextView tv_ok = dialogView.findViewById(R.id.tv_save);
                                tv_ok.setText("OK");
                                tv.setText("\uD83D\uDE0DYour payment request is Sent to the server..!");


                                // pay_type 0 hands the activity to WithdrawClickListener. Each
                                // method uses its own listener class, and the dialog itself is not
                                // passed.
                                tv_ok.setOnClickListener(new WithdrawClickListener(WheelGame_WithdrawAct.this));

                                build.show();

                            } else {
                                Toast.makeText(WheelGame_WithdrawAct.this, "Sorry\uD83D\uDE13Your account have'nt the enter amount..\uD83D\uDE32", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(WheelGame_WithdrawAct.this, "Sorry\uD83D\uDE13Your account have'nt the enter amount.\uD83D\uDE32", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Add minimum " + exchangeRates.getMinimumCoins() + " \uD83D\uDCB0Coin", Toast.LENGTH_SHORT).show();
                    }
                } else if (pay_type == 1) {
                    if (et_paypal_id.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Paypal ID", Toast.LENGTH_SHORT).show();
                    } else if (mEtAmount.getText().toString().matches("")) {
                        Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(mEtAmount.getText().toString()) >= (exchangeRates.getMinimumCoins())) {

                        if (coinWallet.getCoins() >= exchangeRates.getMinimumCoins()) {
                            mWithdraw_Amount = Integer.parseInt(mEtAmount.getText().toString());
                            if (mWithdraw_Amount <= coinWallet.getCoins()) {
                                AlertDialog.Builder build = new AlertDialog.Builder(WheelGame_WithdrawAct.this, R.style.transparentstyle);
                                LayoutInflater inflater = getLayoutInflater();
                                final View dialogView = inflater.inflate(R.layout.wheelgame_diaoginternet, null);
                                build.setView(dialogView);
                                build.setCancelable(false);




                                TextView tv = dialogView.findViewById(R.id.tv_exit);
                                TextView tv_ok = dialogView.findViewById(R.id.tv_save);
                                tv_ok.setText("OK");
                                tv.setText("\uD83D\uDE0DYour payment request is Sent to server..!");


                                // pay_type 1 uses WithdrawConfirmClickListener, and its message
                                // text differs slightly from the other two methods.
                                tv_ok.setOnClickListener(new WithdrawConfirmClickListener(WheelGame_WithdrawAct.this));

                                build.show();

                            } else {
                                Toast.makeText(WheelGame_WithdrawAct.this, "Sorry\uD83D\uDE13Your account have'nt the enter amount..\uD83D\uDE32", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(WheelGame_WithdrawAct.this, "Sorry\uD83D\uDE13Your account have'nt the enter amount.\uD83D\uDE32", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Add minimum " + exchangeRates.getMinimumCoins() + " \uD83D\uDCB0Coin", Toast.LENGTH_SHORT).show();
                    }
                } else if (pay_type == 2) {
                    if (et_account_holder.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Accoun Holder Name", Toast.LENGTH_SHORT).show();
                    } else if (et_bankname.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Bank Name", Toast.LENGTH_SHORT).show();
                    } else if (et_ifsc.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter IFSC Code", Toast.LENGTH_SHORT).show();
                    } else if (et_account_no.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Account Number", Toast.LENGTH_SHORT).show();
                    } else if (mEtAmount.getText().toString().matches("")) {
                        Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(mEtAmount.getText().toString()) >= (exchangeRates.getMinimumCoins())) {

                        if (coinWallet.getCoins() >= exchangeRates.getMinimumCoins()) {
                            mWithdraw_Amount = Integer.parseInt(mEtAmount.getText().toString());
                            if (mWithdraw_Amount <= coinWallet.getCoins()) {
                                AlertDialog.Builder build = new AlertDialog.Builder(WheelGame_WithdrawAct.this, R.style.transparentstyle);
                                LayoutInflater inflater = getLayoutInflater();
                                final View dialogView = inflater.inflate(R.layout.wheelgame_diaoginternet, null);
                                build.setView(dialogView);
                                build.setCancelable(false);

                                TextView tv = dialogView.findViewById(R.id.tv_exit);
                                TextView tv_ok = dialogView.findViewById(R.id.tv_save);
                                tv_ok.setText("OK");
                                tv.setText("\uD83D\uDE0DYour payment request is Sent to the server..!");

                                // pay_type 2 uses WithdrawSubmitClickListener.
                                tv_ok.setOnClickListener(new WithdrawSubmitClickListener(WheelGame_WithdrawAct.this));

                                build.show();

                            } else {
                                Toast.makeText(WheelGame_WithdrawAct.this, "Sorry\uD83D\uDE13Your account have'nt the enter amount..\uD83D\uDE32", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(WheelGame_WithdrawAct.this, "Sorry\uD83D\uDE13Your account have'nt the enter amount.\uD83D\uDE32", Toast.LENGTH_SHORT).show();
                        }
                    } else {


                        // This below-minimum toast carries an extra leading emoji compared with
                        // the other two methods; the check itself is the same.
                        Toast.makeText(getApplicationContext(), "\uD83D\uDE32Add minimum " + exchangeRates.getMinimumCoins() + " \uD83D\uDCB0Coin", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Each of the three icon handlers sets pay_type and marks only its own icon as checked. It
        // also shows only its own detail panel and hides the other two.
        mImgPayment_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pay_type starts at 0 in its declaration, so submit validates the mobile-number
                // path until another icon is tapped.
                pay_type = 0;
                mImgPayment_paypal.setImageResource(R.drawable.ic_uncheck);
                mImgPayment_bank.setImageResource(R.drawable.ic_uncheck);
                mImgPayment_paytm.setImageResource(R.drawable.ic_checkmark);
                mLinPayment_PayTm.setVisibility(View.VISIBLE);
                mLinPayment_bank_detail.setVisibility(View.GONE);
                mLinPayment_Paypal.setVisibility(View.GONE);
            }
        });

        // Selecting pay_type 1 shows only the ID panel; text typed into hidden panels is kept but
        // not validated.
        mImgPayment_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 1;
                mImgPayment_paytm.setImageResource(R.drawable.ic_uncheck);
                mImgPayment_bank.setImageResource(R.drawable.ic_uncheck);
                mImgPayment_paypal.setImageResource(R.drawable.ic_checkmark);
                mLinPayment_PayTm.setVisibility(View.GONE);
                mLinPayment_bank_detail.setVisibility(View.GONE);
                mLinPayment_Paypal.setVisibility(View.VISIBLE);
            }
        });

        // Selecting pay_type 2 shows only the bank-detail panel holding the four fields checked on
        // submit.
        mImgPayment_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 2;
                mImgPayment_paypal.setImageResource(R.drawable.ic_uncheck);
                mImgPayment_paytm.setImageResource(R.drawable.ic_uncheck);
                mImgPayment_bank.setImageResource(R.drawable.ic_checkmark);
                mLinPayment_bank_detail.setVisibility(View.VISIBLE);
                mLinPayment_PayTm.setVisibility(View.GONE);
                mLinPayment_Paypal.setVisibility(View.GONE);
            }
        });
    }
}
