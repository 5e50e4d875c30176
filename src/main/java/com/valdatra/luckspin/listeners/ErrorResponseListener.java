package com.valdatra.luckspin.listeners;

import android.util.Log;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.valdatra.luckspin.q1.TextBuilder;
import com.valdatra.luckspin.r1.ApiError;
import com.valdatra.luckspin.r1.ApiResponse;

    /**
     * Only logs network failures. The activity argument is not kept, so nothing on screen changes.
     */
    public class ErrorResponseListener implements ApiResponse.ErrorListener {
        public ErrorResponseListener(WheelGame_HomeAct activity) {
        }
        @Override
        public void onErrorResponse(ApiError error) {
            Log.e("TAG",TextBuilder.of("onErrorResponse: ").append(error.getMessage()).toString());
        }
    }
