/*
 * Checks the first launch alone: after 600 ms of looper time the welcome screen starts
 * MainActivity and finishes itself. The main screen built from that intent shows a date containing
 * the current month and an empty list. No BackendServer is started here; the test sets the network
 * state itself and destroys its controller at the end.
 */
package com.zenrivo.aha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.utils.DateUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the welcome screen hands over to the main screen, which shows today and no entries. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensMainWithTodayAndNoEntries() {
        Host.network(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        TextView date = main.findViewById(R.id.date_tv);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Printed for whoever reads the test output; the weather text is not asserted.
        System.out.println("main screen: date=" + date.getText() + " weather="
                + ((TextView) main.findViewById(R.id.weather_tv)).getText() + " entries=" + list.getAdapter().getItemCount());
        assertTrue(date.getText().toString().contains(DateUtils.getMonth()));
        assertEquals(0, list.getAdapter().getItemCount());
        // Destroyed here, since no tearDown exists in this class.
        controller.pause().stop().destroy();
    }
}
