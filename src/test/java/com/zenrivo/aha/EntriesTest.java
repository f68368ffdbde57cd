/*
 * Drives MainActivity under Robolectric, launched through WelcomeActivity, to check the day's
 * timeline. It covers rows read at start, entries added from the arc menu's mood, thing and sleep
 * panels, re-timing through the time picker dialog, deletion by long press, and the move of old
 * greenDAO rows. Each test builds its activity with start(), and tearDown destroys whatever is
 * still open. steadyClock runs first, so the hour text the tests compare against
 * DateUtils.get24Hour() stays the same during a test. After every click the helpers advance the
 * main looper by one second, so posted UI work has run before the next assertion.
 */
package com.zenrivo.aha;

import static com.zenrivo.aha.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.bean.DaoMaster;
import com.zenrivo.aha.bean.Thing;
import com.zenrivo.aha.entity.BackupThingEntity;
import com.zenrivo.aha.model.ThingModelImpl;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.SQLiteOpenHelper;
import com.zenrivo.aha.weight.capricorn.ArcMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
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

/** The day's timeline, adding, re-timing and deleting entries, and the move of old greenDAO rows. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    /**
     * The application context, used for string resources and for opening the old greenDAO
     * database.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * start() sets this field and stop() clears it, so a test can stop and start again within one
     * method.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void steadyClock() throws InterruptedException {
        // Entries take the real clock's day and minute (DateUtils uses new Date()): keep each test clear of a
        // day roll, and the entries it makes in the minute in which it reads the clock.
        while (DateUtils.get24Hour().compareTo("23:58") >= 0 || DateUtils.get24Hour().compareTo("00:01") < 0
                || Calendar.getInstance().get(Calendar.SECOND) >= 40) {
            // Polls once a second until the clock leaves the guarded window. For example, at
            // 12:30:45 the seconds are 40 or more, so the test waits about 15 s for 12:31:00; at
            // 23:58:10 it waits until 00:01.
            Thread.sleep(1000);
        }
    }

    @After
    public void tearDown() {
        stop();
    }

    private void stop() {
        // The null check lets a test call stop() itself; the later call from tearDown then does
        // nothing.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The README's start: WelcomeActivity hands over to MainActivity. */
    private void start() {
        // Every start in this class runs with all networks reported connected.
        Host.network(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        // MainActivity is built from the intent that the welcome screen actually started, so it
        // gets the same extras as on a device.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        idle();
        main = controller.get();
    }

    private void arcItem(int i) {
        // Taps the hint view to open the menu, then taps child i. Going by the panels the tests
        // check next, 0 is mood, 2 is things and 3 is sleep.
        ArcMenu menu = main.findViewById(R.id.arc_menu);
        menu.mHintView.performClick();
        menu.mArcLayout.getChildAt(i).performClick();
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes this throw a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The timeline as shown: "hour text" per row, top first. */
    private List<String> timeline() {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // The loop counts from the adapter rather than the child views, so a row that is not bound
        // fails in row() instead of being skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(i);
            rows.add(((TextView) row.findViewById(R.id.thing_hour_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.thing_text_tv)).getText());
        }
        return rows;
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A thing entry as the old greenDAO store kept it. */
    private static Thing oldRow(String year, String monthDay, String hour, String text, Integer resource) {
        Thing t = new Thing();
        t.setYearDate(year);
        t.setMonthDate(monthDay);
        t.setHourDate(hour);
        t.setThingType(2);
        t.setText(text);
        t.setThingDrawableResource(resource);
        return t;
    }

    private void insertOld(Thing... rows) {
        // Each row goes in through a new DaoMaster session on the same writable database. The
        // helper is closed afterwards, so these rows must be inserted before start() for
        // MainActivity to see them.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(ctx, null);
        for (Thing t : rows) {
            new DaoMaster(helper.getWritableDb()).newSession().getThingDao().insert(t);
        }
        helper.close();
    }

    /** Taps the timeline row, sets the time picker to hour:minute and confirms with its positive button. */
    private void retime(int position, int hour, int minute) {
        row(position).performClick();
        idle();
        // The time picker's DialogFragment is the most recently added fragment in the platform
        // fragment manager, so it is taken from the end of the list.
        List<Fragment> fragments = main.getFragmentManager().getFragments();
        Dialog picker = ((android.app.DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
        // With a null text, find returns the first TimePicker in the dialog window, searching
        // depth first.
        TimePicker tp = find(picker.getWindow().getDecorView(), TimePicker.class, null);
        tp.setHour(hour);
        tp.setMinute(minute);
        // The positive button is located by its label "ok".
        find(picker.getWindow().getDecorView(), Button.class, "ok").performClick();
        idle();
    }

    @Test
    public void timelineShowsTheDaysEntriesNewestHourFirstAndNothingOnAnEmptyDay() {
        // The first start sees only a row from another day, so the list and the line view are
        // hidden. The second start sees three rows for today inserted out of order and lists them
        // by hour text, highest first: 21:05, then 13:45, then 09:30.
        insertOld(oldRow("2001", "01-02", "08:00", "另一天", null));
        start();
        assertEquals(0, timeline().size());
        assertFalse(shown(R.id.recyclerView));
        assertFalse(shown(R.id.line_view));
        stop();

        String y = DateUtils.getYear();
        String md = DateUtils.getMonth();
        insertOld(oldRow(y, md, "09:30", "早饭", null), oldRow(y, md, "21:05", "散步", null),
                oldRow(y, md, "13:45", "午饭", null));
        start();
        assertEquals(Arrays.asList("21:05 散步", "13:45 午饭", "09:30 早饭"), timeline());
        assertTrue(shown(R.id.recyclerView));
        assertTrue(shown(R.id.line_view));
    }

    @Test
    public void addMoodIsListedAndConfirmWithoutMoodToastsAndSavesNothing() {
        // Confirming with no mood picked shows the mood_select toast and adds nothing. After the
        // mood at position 1 is picked and text is typed, confirming closes the panel and lists
        // the text under the current minute.
        start();
        arcItem(0);
        assertTrue(shown(R.id.mood_layout));
        click(R.id.mood_confirm_iv);
        assertEquals(ctx.getString(R.string.mood_select), ShadowToast.getTextOfLatestToast());
        assertEquals(0, timeline().size());

        RecyclerView moods = main.findViewById(R.id.mood_recyclerview);
        moods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mood_iv).performClick();
        EditText text = main.findViewById(R.id.mood_et);
        text.setText("今天不错"); // no view holds the focus
        click(R.id.mood_confirm_iv);
        assertFalse(shown(R.id.mood_layout));
        assertEquals(Arrays.asList(DateUtils.get24Hour() + " 今天不错"), timeline());
    }

    @Test
    public void addPresetAndCustomThingsAndEmptyCustomToasts() {
        // The thing grid has 15 cells. Position 3 adds its preset entry at once, and position 14
        // opens the custom text dialog.
        start();
        arcItem(2);
        RecyclerView grid = main.findViewById(R.id.thing_recyclerview);
        assertEquals(15, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.thing_tv).performClick();
        idle();
        assertFalse(shown(R.id.thing_layout));
        assertEquals(Arrays.asList(DateUtils.get24Hour() + " 在吃饭"), timeline());

        arcItem(2);
        grid.scrollToPosition(14);
        idle();
        grid.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.custom_thing_tv).performClick();
        // An empty custom text shows the empty_thing toast, still closes the dialog, and leaves
        // only the preset entry.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.thing_dialog_confirm_iv).performClick();
        assertEquals(ctx.getString(R.string.empty_thing), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1, timeline().size());

        grid.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.custom_thing_tv).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.thing_et)).setText("练字");
        dialog.findViewById(R.id.thing_dialog_confirm_iv).performClick();
        idle();
        // Both entries share the current minute, so the test checks only membership, not their
        // order.
        assertEquals(2, timeline().size());
        assertTrue(timeline().contains(DateUtils.get24Hour() + " 练字"));
    }

    @Test
    public void addSleepAndWakeEntries() {
        // Each of night and morning closes the sleep panel after adding its entry. Both entries
        // carry the same minute, so the test compares sets and ignores order.
        start();
        arcItem(3);
        click(R.id.night_iv);
        assertFalse(shown(R.id.sleep_layout));
        arcItem(3);
        click(R.id.morning_iv);
        String now = DateUtils.get24Hour();
        assertEquals(new HashSet<>(Arrays.asList(now + " 在睡觉", now + " 已起床")), new HashSet<>(timeline()));
    }

    @Test
    public void tappedEntryTakesAnEarlierHourAndMovesButNotALaterOneToday() {
        start();
        arcItem(3);
        click(R.id.night_iv);
        arcItem(3);
        click(R.id.morning_iv);
        List<String> before = timeline();
        // Picks an hour earlier than the top row's and at most 9, so the new time is earlier today
        // and is a single digit. A top row at 14:20 gives min(13, 9) = 9, and one at 00:30 gives
        // max(0, -1) = 0.
        int hour = Math.max(0, Math.min(Integer.parseInt(before.get(0).substring(0, 2)) - 1, 9));

        // steadyClock keeps the clock before 23:58, so 23:59 is later today. The change is refused
        // with error_date and the timeline is unchanged.
        retime(0, 23, 59);
        assertEquals(ctx.getString(R.string.error_date), ShadowToast.getTextOfLatestToast());
        assertEquals(before, timeline());

        // The re-timed row, formerly on top, now sorts below the other one. Its expected text
        // keeps everything after the old row's five-character hour.
        retime(0, hour, 0);
        // single-digit hours are stored zero-padded so that they sort as text
        assertEquals(Arrays.asList(before.get(1), String.format("%02d:00", hour) + before.get(0).substring(5)), timeline());
    }

    @Test
    public void longPressDeleteConfirmRemovesTheEntryCancelKeepsIt() {
        // Cancel in the delete_thing dialog keeps the row. Confirm removes it and hides the list
        // and line view, and a new activity still shows nothing.
        start();
        arcItem(3);
        click(R.id.night_iv);
        row(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.delete_thing), ((TextView) dialog.findViewById(R.id.title_tv)).getText());
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, timeline().size());

        row(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        idle();
        assertEquals(0, timeline().size());
        assertFalse(shown(R.id.recyclerView));
        assertFalse(shown(R.id.line_view));
        stop();
        start();
        assertEquals(0, timeline().size());
        MainActivity.mLocalRealmHelper.deleteThing("gone"); // an id with no record changes nothing
        // An entry added after the deletions is listed normally.
        arcItem(3);
        click(R.id.morning_iv);
        assertEquals(1, timeline().size());
    }

    @Test
    public void oldGreenDaoRowsMoveIntoRealmAndLeaveTheOldTable() {
        // Two rows for today and one from 2001 sit in the old table. On start, today's two are
        // listed, the old table is left empty, and all three rows are in the Realm store.
        String y = DateUtils.getYear();
        String md = DateUtils.getMonth();
        insertOld(oldRow(y, md, "07:10", "在吃饭", 3), oldRow(y, md, "06:00", "在聚会", R.drawable.icon_party),
                oldRow("2001", "01-02", "08:00", "另一天", null));
        start();
        assertEquals(Arrays.asList("07:10 在吃饭", "06:00 在聚会"), timeline());
        assertEquals(0, new ThingModelImpl().queryThings(ctx, "", "").size());
        List<BackupThingEntity> moved = MainActivity.mLocalRealmHelper.queryDBByDate(null, null);
        assertEquals(3, moved.size());
        // an old row's drawable id becomes the index of its picture
        assertEquals(Integer.valueOf(10), moved.get(2).getThingDrawableResource());

        // A second start moves nothing again, so the store still holds three rows.
        stop();
        start();
        assertEquals(3, MainActivity.mLocalRealmHelper.queryDBByDate(null, null).size());
    }

    @Test
    public void entriesMadeAreShownByANewMainActivity() {
        // A new MainActivity lists the same rows, so entries are read back from storage rather
        // than kept only in the first activity.
        start();
        arcItem(3);
        click(R.id.morning_iv);
        List<String> before = timeline();
        stop();
        start();
        assertEquals(before, timeline());
    }
}
