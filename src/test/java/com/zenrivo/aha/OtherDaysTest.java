/*
 * Checks how MainActivity shows days other than today. This covers picking a date in the date
 * dialog, the seven-page week screen in MineActivity, the first-use drawer, login tip and guide
 * overlays, and DateUtils' date arithmetic. Entries are written straight into the local Realm
 * store through LocalRealmHelper before MainActivity starts, and all are dated relative to today.
 * reset clears MainActivity's two static helpers and reports the network as connected before each
 * test. close destroys every controller the test started.
 */
package com.zenrivo.aha;

import static com.zenrivo.aha.Host.find;
import static com.zenrivo.aha.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.MineActivity;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.bean.UserInfo;
import com.zenrivo.aha.entity.BackupThingEntity;
import com.zenrivo.aha.model.UserInfoModelImpl;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.LocalRealmHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Other days: the date picker, the week view and the first-use guide, on entries of several days. */
@RunWith(RobolectricTestRunner.class)
public class OtherDaysTest {
    /**
     * Weekday names with Monday first; header() indexes them with DayOfWeek.getValue() - 1.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Collects every controller a test starts, including the week screen, so close can destroy
     * them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final LocalDate today = LocalDate.now();

    @Before
    public void reset() {
        MainActivity.mLocalRealmHelper = null;
        MainActivity.mRealmHelper = null;
        Host.network(true);
    }

    @After
    public void close() {
        Host.destroy(started);
    }

    private MainActivity start() {
        // Builds the welcome screen and lets 600 ms of main-looper time pass. It then builds
        // MainActivity from the next activity the welcome screen started, records it, and returns
        // it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(600);
        started.add(Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup());
        idle(0);
        return (MainActivity) started.get(started.size() - 1).get();
    }

    private void entry(LocalDate day, String hour, String text) {
        // The text also serves as the record id, so texts must be unique within a test. The year
        // is four digits and the day is MM-dd, so 5 March 2024 gives "2024" and "03-05".
        BackupThingEntity thing = new BackupThingEntity();
        thing.setId(text);
        thing.setYearDate(String.format("%04d", day.getYear()));
        thing.setMonthDate(String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
        thing.setHourDate(hour);
        thing.setThingType(2);
        thing.setText(text);
        new LocalRealmHelper().addThing(thing);
    }

    private static String header(LocalDate day) {
        // The date bar's text; Tuesday 5 March 2024 gives "03-05 周二".
        return String.format("%02d-%02d %s", day.getMonthValue(), day.getDayOfMonth(), WEEK[day.getDayOfWeek().getValue() - 1]);
    }

    /** The entry texts the list shows. */
    static List<String> shown(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // Only bound child rows are read, and a list that is not visible yields an empty result.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.thing_text_tv)).getText().toString());
        }
        return texts;
    }

    private static int icon(ImageView view) {
        // Returns the resource id the drawable was created from, as recorded by Robolectric.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void pickDate(MainActivity main, LocalDate day) {
        main.findViewById(R.id.date_tv).performClick();
        idle(0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months start at 0, hence the minus one. The dialog is then confirmed with its
        // "ok" button.
        find(dialog, DatePicker.class, null).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        find(dialog, Button.class, "ok").performClick();
        idle(0);
    }

    @Test
    public void earlierDateShowsThatDayAndFutureDateIsRefused() {
        LocalDate earlier = today.minusDays(3);
        entry(today, "08:00", "today");
        entry(earlier, "07:00", "early");
        entry(earlier, "21:30", "late");
        entry(today.minusDays(5), "10:00", "other");
        MainActivity main = start();
        assertEquals(Arrays.asList("today"), shown(main.findViewById(R.id.main_layout)));

        pickDate(main, earlier);
        assertEquals(header(earlier), ((TextView) main.findViewById(R.id.date_tv)).getText().toString());
        assertEquals(Arrays.asList("late", "early"), shown(main.findViewById(R.id.main_layout)));
        assertEquals(R.drawable.icon_back, icon(main.findViewById(R.id.week_iv)));

        pickDate(main, today.plusDays(1));
        assertEquals(main.getString(R.string.error_date), ShadowToast.getTextOfLatestToast());
        assertEquals(header(earlier), ((TextView) main.findViewById(R.id.date_tv)).getText().toString());
        assertEquals(Arrays.asList("late", "early"), shown(main.findViewById(R.id.main_layout)));
    }

    @Test
    public void weekViewShowsSevenDaysAndOpensTheTappedOne() {
        LocalDate earlier = today.minusDays(2);
        entry(today, "08:00", "today");
        entry(earlier, "09:00", "walk");
        // The week page and the main screen read this record as weather for the earlier day. The
        // background path holds the year, the avatar path holds the MM-dd day, and the nick name
        // holds the text shown.
        UserInfo weather = new UserInfo();
        weather.setBackgroundPath(String.format("%04d", earlier.getYear()));
        weather.setAvatarPath(String.format("%02d-%02d", earlier.getMonthValue(), earlier.getDayOfMonth()));
        weather.setNickName("18°C 晴");
        new UserInfoModelImpl().insertUserInfo(RuntimeEnvironment.getApplication(), weather);
        MainActivity main = start();

        main.findViewById(R.id.week_iv).performClick();
        ActivityController<MineActivity> week = Robolectric.buildActivity(MineActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        started.add(week);
        idle(400);
        ViewPager pager = week.get().findViewById(R.id.vp);
        ViewGroup dots = week.get().findViewById(R.id.point_layout);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(7, pages.getCount());
        // The pager has seven pages with today last, at index 6, so index 4 is two days back.
        assertEquals(6, pager.getCurrentItem());
        View page = pages.getItem(6).getView();
        assertEquals(String.format("%02d月%02d日", today.getMonthValue(), today.getDayOfMonth()),
                ((TextView) page.findViewById(R.id.now_tv)).getText().toString());
        assertEquals(Arrays.asList("today"), shown(page));
        // A day without a weather record shows placeholders.
        assertEquals("--°C --", ((TextView) page.findViewById(R.id.last_weather_tv)).getText().toString());

        pager.setCurrentItem(4);
        idle(400);
        // The dot for the current page is the disabled one.
        assertFalse(dots.getChildAt(4).isEnabled());
        assertTrue(dots.getChildAt(6).isEnabled());
        page = pages.getItem(4).getView();
        assertEquals(String.format("%02d月%02d日", earlier.getMonthValue(), earlier.getDayOfMonth()),
                ((TextView) page.findViewById(R.id.now_tv)).getText().toString());
        assertEquals(Arrays.asList("walk"), shown(page));
        assertEquals("18°C 晴", ((TextView) page.findViewById(R.id.last_weather_tv)).getText().toString());

        // Tapping the page content closes the week screen and opens that day in MainActivity,
        // including its weather.
        page.findViewById(R.id.content_layout).performClick();
        idle(0);
        assertTrue(week.get().isFinishing());
        assertEquals(header(earlier), ((TextView) main.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("18°C 晴", ((TextView) main.findViewById(R.id.weather_tv)).getText().toString());
        assertEquals(Arrays.asList("walk"), shown(main.findViewById(R.id.main_layout)));
        assertEquals(R.drawable.icon_back, icon(main.findViewById(R.id.week_iv)));

        // Clearing the recorded intents makes the next check see only this click. On another day
        // the week button acts as back: it starts nothing, returns to today, and restores the week
        // icon.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.week_iv).performClick();
        idle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(header(today), ((TextView) main.findViewById(R.id.date_tv)).getText().toString());
        assertEquals(Arrays.asList("today"), shown(main.findViewById(R.id.main_layout)));
        assertEquals(R.drawable.icon_week, icon(main.findViewById(R.id.week_iv)));
    }

    /** Robolectric draws no frames of its own; the drawer's slide runs in the frames drawn here. */
    private static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Forty frames of 16 ms, about 640 ms of drawing and looper time, give the drawer time to
        // finish its slide.
        for (int i = 0; i < 40; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            idle(16);
        }
    }

    /** The text of the guide shown over the screen, or null. */
    private static TextView guide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // When the decor view has at least two children, the last one is taken as the guide and
        // its first child as the guide's text.
        return decor.getChildCount() < 2 ? null : (TextView) ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void firstUseShowsLoginTipThenThreeGuidesOnce() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertNull(guide(main));

        tip.findViewById(R.id.no_login_tv).performClick();
        idle(0);
        assertFalse(tip.isShowing());
        for (int text : new int[]{R.string.guide_week, R.string.guide_date, R.string.guide_add}) {
            assertEquals(main.getString(text), guide(main).getText().toString());
            guide(main).performClick();
            idle(0);
        }
        assertNull(guide(main));

        // Removing the first controller from the list keeps close from destroying it a second
        // time.
        started.remove(0).pause().stop().destroy();
        int dialogs = ShadowDialog.getShownDialogs().size();
        main = start();
        drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertNull(guide(main));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static String modified(int y, int m, int d) {
        // Joins the adjusted year, month and day as y-m-d. The month and day arguments may lie
        // outside the calendar, and the test checks how they roll over.
        return DateUtils.getModifyYear(y, m, d) + "-" + DateUtils.getModifyMonth(y, m, d) + "-" + DateUtils.getModifyDay(y, m, d);
    }

    @Test
    public void dateArithmeticRollsOverMonthAndYearEnds() {
        // Day 0 of January 2024 gives 31 December 2023. 30 February 2024 gives 1 March, since that
        // February has 29 days. Day 33 of December 2024 gives 2 January 2025.
        assertEquals("2023-12-31", modified(2024, 1, 0));
        assertEquals("2024-03-01", modified(2024, 2, 30));
        assertEquals("2025-01-02", modified(2024, 12, 33));
        // Day 0 of March 2024 is 29 February, which was a Thursday.
        assertEquals("周四", DateUtils.setDateToWeek(2024, 3, 0));
        // daysBetween counts from the first date to the second. 30 December 2023 to 2 January 2024
        // is 3 days, and 1 March 2024 back to 1 March 2023 is -366 because it crosses 29 February.
        // daysBetweenHour counts minutes, so 09:30 to 08:00 is -90.
        assertEquals(3, DateUtils.daysBetween("2023-12-30", "2024-01-02"));
        assertEquals(-366, DateUtils.daysBetween("2024-03-01", "2023-03-01"));
        assertEquals(-90, DateUtils.daysBetweenHour("09:30", "08:00"));
    }
}
