/*
 * Reads integer settings from the SharedPreferences file named after the package, each falling
 * back to 0 when its key is absent, and writes the daily gift flag.
 */
package com.valdatra.luckspin.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remote config that the splash screen stores, and the daily gift flag.
 */
public class AppPreferences {
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getRupeeRate() {
        // The tests set this to 100 and Dolar_price to 1000, so 1234 coins show as 12.34 rupees
        // and 1.23 dollars.
        return prefs.getInt("coin_rate", 0);
    }

    public int getDollarRate() {
        return prefs.getInt("Dolar_price", 0);
    }

    public int getMinimumCoins() {
        return prefs.getInt("Minimum_Amt", 0);
    }

    public int getSpinLimit() {
        return prefs.getInt("Total_creatch", 0);
    }

    public int getVideoLimit() {
        return prefs.getInt("show_video_count", 0);
    }

    public void setDailyBonus(boolean available) {
        // commit writes synchronously, so the flag is stored before the next read.
        prefs.edit().putBoolean("daily_bouns", available).commit();
    }
}
