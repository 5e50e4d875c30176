/*
 * A plain holder for one tbl_spin row, filled through its setters. Only description, coin and date
 * have getters, and those are what the history list reads.
 */
package com.valdatra.luckspin.model;

/**
 * One row of tbl_spin.
 */
public class WheelGame_Historymodel {
    public int id;
    /**
     * All stored as text, the coin amount included, as the table keeps them.
     */
    public String des, coin, date, time, other;

    public void setID(int id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
