/*
 * AppHost.next catches each startActivity and sets up the screen it names. The loop therefore
 * follows the app's own chain of screens until WheelGame_HomeAct.
 */
package com.valdatra.luckspin;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: the stubs/ server up, the launcher activity started, then
 * each activity the app opens, until the home screen shows. Prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        AppHost.startServer();
        System.out.println("Server " + System.getProperty("luckspin.server"));
        Activity activity = AppHost.launch();
        System.out.println("Launched " + activity.getClass().getSimpleName());
        while (!(activity instanceof WheelGame_HomeAct)) {
            activity = AppHost.next(activity);
            System.out.println("Reached " + activity.getClass().getSimpleName());
        }
        WheelGame_HomeAct home = (WheelGame_HomeAct) activity;
        RecyclerView list = home.findViewById(R.id.recy_notification);
        // The result is not checked, so after 10 s the output lists whatever rows have arrived.
        AppHost.idleUntil(() -> list.getChildCount() > 0);
        // The rupee and dollar texts carry their own leading space and symbol, so only commas are
        // added between them.
        System.out.println("Balance: " + text(home, R.id.tv_total_coins) + " coins,"
                + text(home, R.id.txt_total_rupee) + "," + text(home, R.id.txt_total_dollar));
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Notification: " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_notification)).getText());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
