/*
 * Robolectric tests that fake a last-known GPS fix, go from WelcomeActivity into MainActivity, and
 * check three things: the weather line, the weather row stored for the current year and month, and
 * the place panel reached through the arc menu. Each test sets the position before any activity
 * starts, because MainActivity reads it while it is being set up. Views are read by id only after
 * the main looper has idled for a fixed number of fake seconds, so that delayed posts have run.
 * Every controller built through start is kept in started so tearDown can pass it to Host.destroy.
 */
package com.zenrivo.aha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.MineActivity;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.bean.UserInfo;
import com.zenrivo.aha.model.UserInfoModelImpl;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.weight.capricorn.ArcMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The day's weather from the position, and place entries from the location panel. */
@RunWith(RobolectricTestRunner.class)
public class PlaceTest {
    /**
     * Holds the controllers built by start, for tearDown; the WelcomeActivity built in startMain
     * is not added here.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        Host.destroy(started);
    }

    /**
     * Stores the fix on the shadow LocationManager for the GPS provider; a null latitude stores a
     * null fix, which is how a restart with no position is faked. lon must be non-null whenever
     * lat is, since setLongitude unboxes it.
     */
    private static void position(Double lat, Double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        if (lat != null) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
        }
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Runs the main-looper tasks that fall due within the given span of fake time, so delayed work
     * completes before the caller reads views.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is recorded
     * before the three-second idle so it is torn down even if a later assertion fails.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle(3);
        return c.get();
    }

    /** The README's start: WelcomeActivity hands over to MainActivity. */
    private MainActivity startMain() {
        // getNextStartedActivity returns null if WelcomeActivity has not fired its hand-over
        // within that one idle second, and MainActivity would then be built from a null intent.
        Host.network(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1);
        return start(MainActivity.class, shadowOf(welcome).getNextStartedActivity());
    }

    /**
     * Throws rather than returning empty text if the id is absent under root or the view is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Clicking the hint view expands the menu; the second arc item (index 1) opens the place
     * panel, and three idle seconds let its list fill.
     */
    private static void openPlaces(MainActivity main) {
        ArcMenu menu = main.findViewById(R.id.arc_menu);
        menu.mHintView.performClick();
        menu.mArcLayout.getChildAt(1).performClick();
        idle(3);
    }

    /**
     * Only rows currently laid out are children of the RecyclerView, so rows scrolled off screen
     * are left out of the result.
     */
    private static List<String> timeline(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.thing_text_tv));
        }
        return texts;
    }

    /**
     * Drags at x=100 from five pixels above the bottom edge, through the middle, to five pixels
     * from the top, with events 50 ms apart; for a 400-pixel view the y values are 395, 200 and 5.
     * The idle second lets a load-more started by the pull finish.
     */
    private static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        int h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, h - 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, h / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 5, 0));
        idle(1);
    }

    /**
     * Reads the stored UserInfo rows for the current year and month; these tests treat them as the
     * day's weather record, with the weather text held in nickName.
     */
    private static List<UserInfo> todaysWeather() {
        return new UserInfoModelImpl().queryUserInfo(RuntimeEnvironment.getApplication(), DateUtils.getYear(), DateUtils.getMonth());
    }

    @Test
    public void weatherOfThePositionIsKeptForTheDay() {
        position(23.1259, 113.2442);
        MainActivity main = startMain();
        assertEquals("28°C 小雨", text(main, R.id.weather_tv));

        main.findViewById(R.id.week_iv).performClick();
        MineActivity week = start(MineActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("28°C 小雨", text(week, R.id.last_weather_tv));

        // Started again the same day with no position: the kept weather still shows.
        position(null, null);
        // A plain intent is used here instead of WelcomeActivity's hand-over, so this start sees
        // only the empty position and the stored record.
        MainActivity again = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("28°C 小雨", text(again, R.id.weather_tv));
    }

    @Test
    public void aLaterPositionReplacesTheDaysRecord() {
        position(23.1259, 113.2442);
        startMain();
        // Moving the fix before the second start must update the day's single row, not add one; so
        // the count stays 1 and its nickName holds the newer text.
        position(31.2317, 121.4846);
        MainActivity again = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("22°C 多云", text(again, R.id.weather_tv));
        assertEquals(1, todaysWeather().size());
        assertEquals("22°C 多云", todaysWeather().get(0).getNickName());
    }

    @Test
    public void noPositionKeepsThePlaceholderAndListsNoPlaces() {
        MainActivity main = startMain();
        // With no fix, the placeholder stays, nothing is stored and the place list has no rows.
        assertEquals("--°C --", text(main, R.id.weather_tv));
        assertEquals(0, todaysWeather().size());
        openPlaces(main);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.location_recycleView)).getChildCount());
    }

    @Test
    public void placesAreListedPagedPickedAndTyped() {
        position(39.9087, 116.3975);
        MainActivity main = startMain();
        openPlaces(main);
        RecyclerView places = main.findViewById(R.id.location_recycleView);
        EditText field = main.findViewById(R.id.custom_location_et);
        // The first page holds 11 entries; clicking the first copies its name into the custom
        // location field.
        assertEquals(11, places.getAdapter().getItemCount());
        places.getChildAt(0).performClick();
        assertEquals("北京市", field.getText().toString());

        // Drag the list up to its end (and pull again if need be): the next page is added.
        View pull = main.findViewById(R.id.refreshLoadMoreLayout);
        // Up to six drags are tried while the count is still 11, because a drag may only scroll to
        // the end before a later one triggers loading; the loop stops as soon as the count
        // changes.
        for (int i = 0; i < 6 && places.getAdapter().getItemCount() == 11; i++) {
            dragUp(pull);
        }
        // One page adds three entries, taking the count from 11 to 14.
        assertEquals(14, places.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition(13) below returns null unless that position has a bound
        // view, so the list is moved once more first.
        dragUp(pull);

        // Pick the last place of the new page.
        View last = places.findViewHolderForAdapterPosition(13).itemView;
        String picked = text(last, R.id.item_name);
        last.performClick();
        idle(1);
        assertEquals(picked, field.getText().toString());
        main.findViewById(R.id.location_confirm_iv).performClick();
        idle(1);
        // A confirmed place enters the timeline as its name prefixed with "在" and two spaces.
        assertTrue(timeline(main).contains("在  " + picked));

        openPlaces(main);
        assertEquals(11, places.getAdapter().getItemCount()); // opened again: the first page anew
        field.setText("家里");
        main.findViewById(R.id.location_confirm_iv).performClick();
        idle(1);
        assertTrue(timeline(main).contains("在  家里"));

        openPlaces(main);
        // By this point the field no longer holds the typed text, so confirming shows the
        // empty_location toast and adds nothing; only the two earlier entries remain.
        main.findViewById(R.id.location_confirm_iv).performClick();
        assertEquals(main.getString(R.string.empty_location), ShadowToast.getTextOfLatestToast());
        assertEquals(2, timeline(main).size());
    }
}
