/*
 * Robolectric tests for the settings screen, both feedback buttons, the offline notice, the two
 * test activities and back-key handling on MainActivity. Before each test, reset clears
 * MainActivity's static realm helpers, because statics outlive activities within one run. It then
 * turns the network on, and close passes every recorded controller to Host.destroy. start builds
 * WelcomeActivity, idles so its hand-over fires, and builds MainActivity from the intent it
 * started. startedBy drains an activity's queue of started intents until it finds one for a given
 * class.
 */
package com.zenrivo.aha;

import static com.zenrivo.aha.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.SettingActivity;
import com.zenrivo.aha.activity.TestActivity;
import com.zenrivo.aha.activity.TestActivity1;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.bean.UserInfo;
import com.zenrivo.aha.entity.EventMessage;
import com.zenrivo.aha.model.UserInfoModelImpl;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.LoginUtils;
import com.zenrivo.aha.utils.SPUtils;
import com.zenrivo.aha.utils.SharedPreferencesUtils;
import com.zenrivo.aha.weight.capricorn.ArcMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback, the network notice, the test screens and the back key on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void reset() {
        // Without this reset, a helper set by one test would still be set in the next, and the
        // assertNotNull after a signed-in start would prove nothing.
        MainActivity.mLocalRealmHelper = null;
        MainActivity.mRealmHelper = null;
        Host.network(true);
    }

    @After
    public void close() {
        Host.destroy(started);
    }

    /**
     * WelcomeActivity is not added to started; only the MainActivity controller is recorded and
     * then returned as the last element.
     */
    private MainActivity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(600);
        started.add(Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup());
        idle(0);
        return (MainActivity) started.get(started.size() - 1).get();
    }

    /** The activity of this class that the given one started, or null. */
    private static Intent startedBy(Activity activity, Class<?> type) {
        // Each getNextStartedActivity call removes that intent from the queue, so intents for
        // other classes ahead of the match are discarded and the match cannot be found twice;
        // intents with no component are skipped.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowMainDateWeatherAndBackgroundAndSwitchWifiTip() {
        // Background index 3 is expected to show icon_bg4 on the settings layout.
        SPUtils.putInt(app, "background", 3);
        // The row is keyed the way todays-weather queries read it, with year in backgroundPath and
        // month in avatarPath, and is inserted before start so the settings screen can show its
        // nickName.
        UserInfo weather = new UserInfo();
        weather.setBackgroundPath(DateUtils.getYear());
        weather.setAvatarPath(DateUtils.getMonth());
        weather.setNickName("20°C 多云");
        new UserInfoModelImpl().insertUserInfo(app, weather);
        MainActivity main = start();

        main.findViewById(R.id.setting_iv).performClick();
        // Built from the intent main started, so it carries main's extras; a missing intent would
        // make startedBy return null.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
                startedBy(main, SettingActivity.class)).setup();
        started.add(c);
        SettingActivity setting = c.get();
        assertEquals(text(main, R.id.date_tv), text(setting, R.id.setting_date_tv));
        assertEquals("20°C 多云", text(setting, R.id.setting_weather_tv));
        assertEquals(R.drawable.icon_bg4,
                shadowOf(setting.findViewById(R.id.setting_layout).getBackground()).getCreatedFromResId());

        // Each click of the toggle flips the tip: first wifi_tip1, then wifi_tip2.
        setting.findViewById(R.id.wifi_toggle_btn).performClick();
        assertEquals(setting.getString(R.string.wifi_tip1), text(setting, R.id.tip_tv));
        setting.findViewById(R.id.wifi_toggle_btn).performClick();
        assertEquals(setting.getString(R.string.wifi_tip2), text(setting, R.id.tip_tv));
        setting.findViewById(R.id.setting_back_iv).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackOpensOnlineAndToastsOffline() {
        MainActivity main = start();
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        started.add(c);
        // Both screens have a feedback_iv; each is clicked online, expecting FeedbackActivity,
        // then offline, expecting the toast and no started activity.
        View[] buttons = {main.findViewById(R.id.feedback_iv), c.get().findViewById(R.id.feedback_iv)};
        for (View feedback : buttons) {
            // Cleared so the assertion sees only the intent from this click, which is read from
            // the application's shadow.
            shadowOf(app).clearNextStartedActivities();
            feedback.performClick();
            assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        Host.network(false);
        for (View feedback : buttons) {
            // Reset so the latest toast is the one from this click.
            ShadowToast.reset();
            feedback.performClick();
            assertEquals(app.getString(R.string.NetWordUnConnect), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void startingOfflineSendsTheNetworkNotice() {
        Host.network(false);
        start();
        boolean sent = false;
        // Any broadcast with action NET_UNCONNECTED counts; the order and number of broadcasts are
        // not checked.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= "NET_UNCONNECTED".equals(intent.getAction());
        }
        assertTrue(sent);
        assertEquals(app.getString(R.string.NetWordUnConnect), ShadowToast.getTextOfLatestToast());
    }

    /**
     * EventBus subscriber that records the text of every EventMessage posted while it is
     * registered; EventBus needs its subscriber methods to be public.
     */
    public static class Catcher {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            messages.add(message.getMessage());
        }
    }

    @Test
    public void signedInEmptyDayOpensTestActivityOnce() {
        // Signed in with stored realm credentials before start, so start is expected to set
        // mRealmHelper and launch TestActivity.
        LoginUtils.setSignIn(app);
        SPUtils.putString(app, "realm_username", "1001");
        SPUtils.putString(app, "realm_password", "sync-pass");
        MainActivity main = start();
        assertNotNull(MainActivity.mRealmHelper);
        Intent test = startedBy(main, TestActivity.class);
        assertNotNull(test);

        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            // Built from the intent MainActivity started; after idling, the activity is expected
            // to have finished and posted "garfield" to the registered catcher.
            TestActivity activity = Robolectric.buildActivity(TestActivity.class, test).setup().get();
            idle(1000);
            assertTrue(activity.isFinishing());
            assertTrue(catcher.messages.contains("garfield"));
        } finally {
            EventBus.getDefault().unregister(catcher);
        }

        // The first controller in the list is the first MainActivity; it is torn down here and the
        // static helper cleared, so the second start runs like a fresh launch on the same day and
        // must not open TestActivity again.
        started.remove(0).pause().stop().destroy();
        MainActivity.mRealmHelper = null;
        assertNull(startedBy(start(), TestActivity.class));
    }

    @Test
    public void testActivity1RegistersUnknownUserThenSignsIn() {
        // The first launch expects two toasts, the registration message and then the login
        // success; the second launch in the same test expects only the success toast.
        Robolectric.buildActivity(TestActivity1.class).setup();
        idle(0);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Account does not exists."));
        assertEquals("Realm登录成功", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Robolectric.buildActivity(TestActivity1.class).setup();
        idle(0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Realm登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyClosesSubPanelThenAsksToPressAgain() {
        // The flag is stored as true before start; the back-key test then opens the first arc item
        // (index 0), which shows mood_layout and hides main_layout.
        SharedPreferencesUtils.putBoolean(app, "GUIDE_MAIN", true);
        MainActivity main = start();
        ArcMenu menu = main.findViewById(R.id.arc_menu);
        menu.mHintView.performClick();
        menu.mArcLayout.getChildAt(0).performClick();
        idle(700);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mood_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_layout).getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // onKeyUp is called directly with an ACTION_UP back event: the first press closes the open
        // panel and shows no toast, and the second press shows the press-again toast.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        idle(700);
        assertEquals(View.GONE, main.findViewById(R.id.mood_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
        assertNull(ShadowToast.getLatestToast());

        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
