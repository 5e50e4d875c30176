/*
 * Shows a single-column list of the rows stored in the tbl_spin table, with a coin total read from
 * shared preferences above it. All the work happens once in onCreate: it sets up ads and the
 * layout, makes the total-coins row open the withdraw screen and the back icon call onBackPressed,
 * then reads every row into historyList and hands that list to a HistoryAdapter. The list is
 * complete before the adapter is built, so the adapter is never notified of changes.
 */
package com.valdatra.luckspin.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdatra.luckspin.R;
import com.valdatra.luckspin.adapter.HistoryAdapter;
import com.valdatra.luckspin.analytics.AnalyticsHelper;
import com.valdatra.luckspin.ads.AdManager;
import com.valdatra.luckspin.base.BaseActivity;
import com.valdatra.luckspin.model.WheelGame_Historymodel;

import java.util.ArrayList;

    public class WheelGame_HistoryAct extends BaseActivity {

        public ArrayList<WheelGame_Historymodel> historyList;
        public RecyclerView recyclerView;
        public GridLayoutManager layoutManager;
        public AnalyticsHelper dbHelper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AdManager.initialize(this);
            setContentView(R.layout.wheelgame_historyact);
            // The total comes from "winprice" in the "ScratchtoeinPref" file.
            SharedPreferences sp = getSharedPreferences("ScratchtoeinPref", MODE_PRIVATE);


            LinearLayout linearLayout = findViewById(R.id.linear_totalcoins);
            // Tapping the total-coins row opens WheelGame_WithdrawAct; the total text is set only
            // in onCreate, so it is not refreshed when the user comes back.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WheelGame_HistoryAct.this, WheelGame_WithdrawAct.class);
                    startActivity(intent);
                }
            });


            new AdManager(this).loadBanner(findViewById(R.id.lin_bannerview));

            // A span count of 1 makes the grid behave as a single-column list.
            layoutManager = new GridLayoutManager(this, 1);
            historyList = new ArrayList<>();
            recyclerView = findViewById(R.id.recy_history);
            TextView textView = findViewById(R.id.tv_total_coins);
            ImageView imageView = findViewById(R.id.iv_back);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onBackPressed();
                }
            });

            textView.setText(String.valueOf(sp.getInt("winprice", 0)));

            dbHelper = new AnalyticsHelper(this);
            SQLiteDatabase database = dbHelper.getReadableDatabase();


            // SELECT * is read by column position below, so the model fields follow the table's
            // column order: ID, description, coin, date, time, other.
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_spin", null);
            cursor.moveToFirst();

            // moveToFirst followed by getCount iterations visits each row once; with an empty
            // table getCount is 0 and the loop body never runs.
            for (int i = 0; i < cursor.getCount(); i++) {

                WheelGame_Historymodel wheelGame_historymodel = new WheelGame_Historymodel();

                wheelGame_historymodel.setID(cursor.getInt(0));
                wheelGame_historymodel.setDes(cursor.getString(1));
                wheelGame_historymodel.setCoin(cursor.getString(2));
                wheelGame_historymodel.setDate(cursor.getString(3));
                wheelGame_historymodel.setTime(cursor.getString(4));
                wheelGame_historymodel.setOther(cursor.getString(5));
                historyList.add(wheelGame_historymodel);
                cursor.moveToNext();
            }
            // The cursor and database are both closed before the adapter is built; the adapter
            // works only from the filled historyList.
            cursor.close();
            database.close();

            HistoryAdapter historyAdapter = new HistoryAdapter(historyList);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(historyAdapter);


        }
    }
