package com.valdatra.luckspin.listeners;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.valdatra.luckspin.api.ApiResponse;
import com.valdatra.luckspin.apitools.ApiStringRequest;

    /**
     * A plain subclass of ApiStringRequest. The activity argument is accepted but neither stored
     * nor passed on.
     */
    public class ApiRequest extends ApiStringRequest {
        public ApiRequest(WheelGame_HomeAct activity, int postMethod, String url, ApiResponse.Listener responseListener, ApiResponse.ErrorListener errorListener) {
            super(postMethod, url, responseListener, errorListener);
        }
    }
