/*
 * Turns a list of logged wins into RecyclerView rows. onCreateViewHolder inflates
 * wheelgame_history_item, and the holder finds its three TextViews once. onBindViewHolder then
 * copies the description, coin and date strings of the item at that position into them.
 */
package com.valdatra.luckspin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdatra.luckspin.R;
import com.valdatra.luckspin.model.WheelGame_Historymodel;

import java.util.ArrayList;

/**
 * Shows each logged win with its description, coins and date.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * This is the caller's own list, not a copy, so getItemCount and binding read it live; later
     * changes show once the RecyclerView is notified.
     */
    public final ArrayList<WheelGame_Historymodel> historyList;

    public HistoryAdapter(ArrayList<WheelGame_Historymodel> historyList) {
        this.historyList = historyList;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wheelgame_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        WheelGame_Historymodel item = historyList.get(position);
        holder.tv_des.setText(item.getDes());
        // getCoin returns a String, so this calls the text overload of setText, not the one that
        // takes a resource id.
        holder.tv_coin.setText(item.getCoin());
        holder.tv_date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * Looks the three TextViews up once when the row is created, so binding a recycled row needs
     * no findViewById.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_des, tv_coin, tv_date;

        public HistoryViewHolder(View view) {
            super(view);
            tv_des = view.findViewById(R.id.tv_des);
            tv_coin = view.findViewById(R.id.tv_coin);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }
}
