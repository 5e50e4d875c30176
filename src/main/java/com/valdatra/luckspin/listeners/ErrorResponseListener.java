/*
 * Volley error callback that only logs the error message under the tag "TAG", ignoring the
 * activity it is given; a null message is logged as the text null.
 */
package com.valdatra.luckspin.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valdatra.luckspin.activity.WheelGame_HomeAct;

    public class ErrorResponseListener implements Response.ErrorListener {
        public ErrorResponseListener(WheelGame_HomeAct activity) {
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("TAG",new StringBuilder("onErrorResponse: ").append(error.getMessage()).toString());
        }
    }
