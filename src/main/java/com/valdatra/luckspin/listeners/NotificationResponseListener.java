/*
 * Volley success callback that reads the reply's "data" array, appends each entry's Notification
 * string to the home activity's notifications list and shows that list in its recycler. Entries
 * are added to whatever the list already holds, and any JSON error ends in a toast plus a log
 * line.
 */
package com.valdatra.luckspin.listeners;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.valdatra.luckspin.activity.WheelGame_HomeAct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class NotificationResponseListener implements Response.Listener<String> {

        public final WheelGame_HomeAct activity;

        public NotificationResponseListener(WheelGame_HomeAct activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(String strResp) {
            try {
                JSONObject jsnobject = new JSONObject(strResp);
                // The data value is turned into text and parsed again, which works whether it
                // arrived as a JSON array or as a string holding one.
                JSONArray jsonArray = new JSONArray(String.valueOf(jsnobject.get("data")));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    activity.notifications.add(explrObject.getString("Notification"));

                    // A new adapter is attached on each pass; with three entries the recycler is
                    // set up three times, the last time showing all three.
                    WheelGame_HomeAct.NotificationAdapter adapter = new WheelGame_HomeAct.NotificationAdapter(activity.notifications);
                    activity.notificationRecycler.setLayoutManager(activity.gridLayoutManager);
                    activity.notificationRecycler.setAdapter(adapter);
                }
            } catch (JSONException e) {
                Toast.makeText(activity.getApplicationContext(), "Try After some Time", Toast.LENGTH_SHORT).show();
                Log.e("errprrr", "" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
