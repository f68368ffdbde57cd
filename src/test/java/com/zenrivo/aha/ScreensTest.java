/*
 * Smoke tests that each activity builds with the extras it reads, and that several of
 * MainActivity's dialogs appear with their expected views. everyActivityOpens opens each entry of
 * an insertion-ordered map from activity class to intent and checks that the content frame gained
 * a child. dialogsShow reaches MainActivity through WelcomeActivity's hand-over, then triggers
 * dialogs one after another, checking the latest one each time. The network is switched on before
 * every test, and every opened controller goes to Host.destroy afterwards.
 */
package com.zenrivo.aha;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenrivo.aha.activity.BackgroundActivity;
import com.zenrivo.aha.activity.CheckUpdateActivity;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.MineActivity;
import com.zenrivo.aha.activity.PictureBrowsingActivity;
import com.zenrivo.aha.activity.SettingActivity;
import com.zenrivo.aha.activity.TestActivity;
import com.zenrivo.aha.activity.TestActivity1;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.server.api.bean.AppVersionBean;
import com.zenrivo.aha.weight.capricorn.ArcMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Every screen and dialog inflates. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Filled by open, so tearDown covers every activity built here, including WelcomeActivity.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.network(true);
    }

    @After
    public void tearDown() {
        Host.destroy(started);
    }

    /**
     * setClass writes the component into the given intent itself, so the map entries need only
     * extras; after setup the looper idles two fake seconds so posted work runs before views are
     * checked.
     */
    private Activity open(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return c.get();
    }

    /**
     * Looks only at the most recently shown dialog, so each call checks the dialog opened by the
     * step just before it; if no dialog has been shown, this throws instead of failing the
     * assertion.
     */
    private static void assertShows(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(viewId));
    }

    @Test
    public void everyActivityOpens() throws Exception {
        // Writes a real 8×8 PNG under the app's files directory so PictureBrowsingActivity has an
        // existing file path in listFilePath.
        File picture = new File(app.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same position, date and weather extras go to SettingActivity and, through a copy, to
        // BackgroundActivity.
        Intent fromMain = new Intent().putExtra("position", 0).putExtra("date", "05-01 星期三").putExtra("weather", "--°C --");
        // A LinkedHashMap keeps insertion order, so screens open in the listed order, starting
        // with WelcomeActivity.
        Map<Class<? extends Activity>, Intent> screens = new LinkedHashMap<>();
        screens.put(WelcomeActivity.class, new Intent());
        screens.put(MainActivity.class, new Intent());
        screens.put(SettingActivity.class, fromMain);
        screens.put(BackgroundActivity.class, new Intent(fromMain));
        screens.put(MineActivity.class, new Intent().putExtra("weather", "--°C --"));
        screens.put(PictureBrowsingActivity.class, new Intent().putExtra("pos", 0).putExtra("isShow", true)
                .putStringArrayListExtra("listFilePath", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // CheckUpdateActivity gets version name and code, description, file size in bytes,
        // download URL and md5 as extras.
        screens.put(CheckUpdateActivity.class, new Intent().putExtra("versionName", "2.0").putExtra("versionCode", 2)
                .putExtra("updateDescription", "修复问题").putExtra("fileSize", 2048L)
                .putExtra("downloadUrl", "http://127.0.0.1:8089/apk/aha-2.0.apk").putExtra("md5Value", "0"));
        screens.put(TestActivity.class, new Intent());
        screens.put(TestActivity1.class, new Intent());
        for (Map.Entry<Class<? extends Activity>, Intent> screen : screens.entrySet()) {
            ViewGroup content = open(screen.getKey(), screen.getValue()).findViewById(android.R.id.content);
            // The simple class name is the failure message, naming the screen whose content frame
            // stayed empty.
            assertTrue(screen.getKey().getSimpleName(), content.getChildCount() > 0);
        }
    }

    @Test
    public void dialogsShow() {
        WelcomeActivity welcome = (WelcomeActivity) open(WelcomeActivity.class, new Intent());
        // MainActivity is built from the intent WelcomeActivity started, the same way a launch
        // reaches it.
        MainActivity main = (MainActivity) open(MainActivity.class, shadowOf(welcome).getNextStartedActivity());

        main.findViewById(R.id.no_login_tv).performClick();
        assertShows(R.id.login_tv);

        // Nothing in the code calls showMoodDialog; the mood panel is what the arc menu opens.
        ReflectionHelpers.callInstanceMethod(main, "showMoodDialog");
        assertShows(R.id.mood_et);

        AppVersionBean version = new AppVersionBean();
        version.versionName = "2.0";
        // Passing true with a version whose versionName is "2.0" brings up the update dialog.
        main.replaceView(true, version);
        assertShows(R.id.update_tv);

        ArcMenu menu = main.findViewById(R.id.arc_menu);
        menu.mHintView.performClick();
        // Opens the fourth arc item (index 3), then night_iv; after one idle second the long press
        // needs the timeline to have a first row, or getChildAt(0) is null and this throws.
        menu.mArcLayout.getChildAt(3).performClick();
        main.findViewById(R.id.night_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performLongClick();
        assertShows(R.id.confirm_tv);
    }
}
