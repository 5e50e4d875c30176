/*
 * Builds one Volley queue lazily, under the class lock, and hands the same queue back on every
 * call.
 */
package com.valdatra.luckspin.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue. With the system property luckspin.server set (for example
 * http://127.0.0.1:8080), every request goes to that server, with its path kept.
 */
public final class RequestQueueProvider {
    private static RequestQueue queue;

    private RequestQueueProvider() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            // The application context keeps the queue from holding an Activity. The rewriter reads
            // the property on every request, so changing it later redirects even this already
            // built queue.
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(url -> {
                String server = System.getProperty("luckspin.server");
                // The path starts at the first '/' after "//". For a URL whose host is followed by
                // /api/x, the result is the server value plus /api/x.
                return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
            }));
        }
        return queue;
    }
}
