package com.valdatra.luckspin.api;

/**
 * The callbacks of a server request: the reply, or the error.
 */
public final class ApiResponse {
    private ApiResponse() {
    }

    public interface Listener {
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onErrorResponse(ApiError error);
    }
}
