package com.valdatra.luckspin.api;

/**
 * A failed server request.
 */
public class ApiError extends Exception {
    public ApiError(Throwable cause) {
        super(cause);
    }
}
