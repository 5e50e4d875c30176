package com.valdatra.luckspin.listeners;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

    /**
     * A plain subclass of StringRequest. The activity argument is accepted but neither stored
     * nor passed on.
     */
    public class ApiRequest extends StringRequest {
        public ApiRequest(WheelGame_HomeAct activity, int postMethod, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
            super(postMethod, url, responseListener, errorListener);
        }
    }
