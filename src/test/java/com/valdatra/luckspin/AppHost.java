/*
 * Shared helpers for the Robolectric tests. startServer runs ConfigServer once, keeps it in a
 * static field and sets the system properties the app reads. The start methods build and set up
 * activities from intents. idleUntil turns the main looper until an asynchronous result shows up,
 * which is how tests wait for network replies and timers.
 */
package com.valdatra.luckspin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valdatra.luckspin.analytics.AnalyticsHelper;
import com.valdatra.luckspin.server.ConfigServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the app under Robolectric: the stubs/ server, the launcher, and the
 * start of each activity that the app asks for.
 */
public final class AppHost {
    private static HttpServer server;

    private AppHost() {
    }

    /** Starts the stubs/ server once and points the app's server URLs at it. */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            // The port system property picks a fixed port; without it, 0 lets the system choose a
            // free one.
            server = ConfigServer.start(Integer.getInteger("port", 0), Path.of("stubs/server/data"));
        }
        // Set on every call, not only the first, so a test that pointed luckspin.server elsewhere
        // is put back by the next startServer.
        System.setProperty("luckspin.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // No way out to the store page: its read fails here at once.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    /** Starts the app as a phone's launcher would. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // Loads the class that the intent names, so the intent must carry an explicit component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts a screen of the app by its class. */
    public static <T extends Activity> T start(Class<T> screen) throws Exception {
        return screen.cast(start(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    /** Waits until the activity asks for another one, and starts that. */
    public static Activity next(Activity from) throws Exception {
        // A one-slot array lets the lambda hand out the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** The text of a TextView under a view, a dialog's or an activity's. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest dialog's view, to read and click. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Each row of tbl_spin as "description|coin". */
    public static List<String> loggedRows() {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor; a fresh helper opens the same luckspin.db that the
        // app writes.
        try (Cursor cursor = new AnalyticsHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT description, coin FROM tbl_spin", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "|" + cursor.getString(1));
            }
        }
        return rows;
    }

    /** Runs the main looper, its clock 50 ms on a step, until the condition holds; false when 10 s pass first. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Moves the looper's clock 50 ms and runs what falls due, so posted work and timers
            // fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline uses wall-clock time, while the looper clock only moves 50 ms a step.
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            // A short real pause gives background threads, such as Volley's, time to post their
            // results.
            Thread.sleep(10);
        }
    }
}
