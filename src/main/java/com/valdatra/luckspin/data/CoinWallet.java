/*
 * Each count is an int in one SharedPreferences file. Reads default to 0, or to an empty string
 * for the date. Writes go through a single shared editor that commits on every set.
 */
package com.valdatra.luckspin.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's coins, spins and scratches, and the daily counters, in the "ScratchtoeinPref" file.
 */
public class CoinWallet {
    public final SharedPreferences prefs;
    /**
     * Reused by every setter and by tests that put extra keys; each put is committed in the same
     * call, so no edit is left pending.
     */
    public final SharedPreferences.Editor editor;

    public CoinWallet(Context context) {
        prefs = context.getSharedPreferences("ScratchtoeinPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getCoins() {
        return prefs.getInt("winprice", 0);
    }

    public void setCoins(int coins) {
        // Replaces the balance outright; with no add method, a change means reading getCoins,
        // computing and writing back.
        editor.putInt("winprice", coins).commit();
    }

    public int getSpins() {
        return prefs.getInt("spin_count", 0);
    }

    public void setSpinCount(int spins) {
        editor.putInt("spin_count", spins).commit();
    }

    public int getScratches() {
        return prefs.getInt("scratch_count", 0);
    }

    public void setScratches(int scratches) {
        editor.putInt("scratch_count", scratches).commit();
    }

    public void setShareCount(int count) {
        editor.putInt("sharepluse_count", count).commit();
    }

    public void setAdsCount(int count) {
        editor.putInt("adscount", count).commit();
    }

    public String getCurrentDate() {
        return prefs.getString("currdate", "");
    }
}
