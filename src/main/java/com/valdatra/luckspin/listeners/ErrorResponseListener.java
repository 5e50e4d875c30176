package com.valdatra.luckspin.listeners;

import android.util.Log;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.valdatra.luckspin.text.TextBuilder;
import com.valdatra.luckspin.api.ApiError;
import com.valdatra.luckspin.api.ApiResponse;

    /**
     * Only logs network failures. The activity argument is not kept, so nothing on screen changes.
     */
    public class ErrorResponseListener implements ApiResponse.ErrorListener {
        public ErrorResponseListener(WheelGame_HomeAct activity) {
        }
        @Override
        public void onErrorResponse(ApiError error) {
            Log.e("TAG",TextBuilder.create("onErrorResponse: ").append(error.getMessage()).toString());
        }
    }
