/*
 * Launches the app after AppHost.startServer, follows it to the home screen and waits until the
 * notification list holds three rows. It then checks that the second row shows the served text.
 */
package com.valdatra.luckspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdatra.luckspin.activity.WheelGame_HomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesHomeWithServerNotifications() throws Exception {
        AppHost.startServer();
        Activity home = AppHost.next(AppHost.launch());
        assertTrue(home instanceof WheelGame_HomeAct);
        RecyclerView list = home.findViewById(R.id.recy_notification);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 3));
        assertEquals("Scratch a card for up to 30 coins.",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_notification)).getText().toString());
    }
}
