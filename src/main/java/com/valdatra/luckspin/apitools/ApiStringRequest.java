package com.valdatra.luckspin.apitools;

import com.android.volley.toolbox.StringRequest;
import com.valdatra.luckspin.api.ApiError;
import com.valdatra.luckspin.api.ApiResponse;

/**
 * A request whose reply is read as text; method 1 is POST, with the form fields of getParams().
 */
public class ApiStringRequest extends StringRequest {
    public ApiStringRequest(int method, String url, ApiResponse.Listener listener, ApiResponse.ErrorListener errorListener) {
        super(method, url, listener::onResponse, error -> errorListener.onErrorResponse(new ApiError(error)));
    }
}
