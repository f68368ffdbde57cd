/*
 * Drives the app under Robolectric against a BackendServer that each test starts on one port
 * shared across the JVM. Each test starts the app from the welcome screen and adds entries through
 * the arc menu. It then signs in with QQ or WeChat, or fails to, and checks where the entries end
 * up: the local realm or the user's synced realm. It also checks what the list, drawer and toasts
 * show. The static realm helpers on MainActivity are cleared in setUp and restart, so every start
 * picks its realm afresh. Every controller opened is kept in open and destroyed in tearDown, and
 * waitFor pumps the main looper while background work finishes.
 */
package com.zenrivo.aha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.SettingActivity;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.config.AppConfig;
import com.zenrivo.aha.entity.BackupThingEntity;
import com.zenrivo.aha.net.TokenManager;
import com.zenrivo.aha.stub.BackendServer;
import com.zenrivo.aha.utils.DateUtils;
import com.zenrivo.aha.utils.DownloadOssUtils;
import com.zenrivo.aha.utils.LocalRealmHelper;
import com.zenrivo.aha.utils.LoginUtils;
import com.zenrivo.aha.weight.capricorn.ArcMenu;
import com.zenrivo.aha.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sign-in with QQ or WeChat: entries made before move to the user's synced realm, pictures go to the object store. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * tearDown stops whichever server this field holds, so a test that stops the back end puts a
     * fresh server here before going on.
     */
    private BackendServer backend;
    /**
     * The current main screen; restart replaces it with a newly started one.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Controllers still alive and destroyed in tearDown; restart removes the one it destroys
     * itself, so none is destroyed twice.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    /** The back end's port: a free one set as aha.base.url unless AppConfig (read once per JVM) already has one. */
    static synchronized int backendPort() throws Exception {
        // Only the first call in the JVM sets the property; later calls, including those from
        // UpdateTest, keep the same URL.
        if (System.getProperty("aha.base.url") == null) {
            // Port 0 makes the system pick a free port, which is only read here and then released
            // for BackendServer to bind.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("aha.base.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
        }
        return URI.create(AppConfig.BASE_URL).getPort();
    }

    /**
     * Checks up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so
     * results posted from background threads get delivered; on timeout it just returns and the
     * caller's assertion decides.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs whatever the awaited work posted, even when the condition held at the
        // first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the welcome screen to the main screen, as the app starts. */
    static ActivityController<MainActivity> startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 600 ms of looper time lets the welcome screen's delayed hand-over run; Robolectric only
        // records the start, so its intent is then used to build the real MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(backendPort());
        backend.start();
        // With both helpers null, the next MainActivity chooses its realm afresh instead of
        // reusing the last test's.
        MainActivity.mRealmHelper = null;
        MainActivity.mLocalRealmHelper = null;
        AppConfig.weixinLoginEnabled = true;
        // Each test begins with no stored token.
        TokenManager.removeToken(RuntimeEnvironment.getApplication());
        Host.network(true);
    }

    @After
    public void tearDown() {
        // Destroys every controller still listed in open.
        Host.destroy(open);
        backend.stop();
        // The refused-sign-in test sets this; clearing it keeps it out of later tests.
        System.clearProperty("qq.token");
    }

    private MainActivity main() {
        return controller.get();
    }

    /**
     * Number of entries the main list shows.
     */
    private int shown() {
        return ((RecyclerView) main().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * The tests expect LOCK_MODE_LOCKED_CLOSED while signed in and LOCK_MODE_UNLOCKED while signed
     * out.
     */
    private int drawerLock() {
        return ((DrawerLayout) main().findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.END);
    }

    private void start() {
        controller = startApp();
        open.add(controller);
    }

    /** A new process: statics gone, the app started again. */
    private void restart(boolean online) {
        // The old screen is destroyed and dropped from open before start adds the new one.
        controller.pause().stop().destroy();
        open.remove(controller);
        MainActivity.mRealmHelper = null;
        MainActivity.mLocalRealmHelper = null;
        // With online false, the new start has to show what it has without reaching the back end.
        Host.network(online);
        start();
    }

    /**
     * Arc menu child 3, then morning_iv, adds one entry.
     */
    private void addWakeEntry() {
        ((ArcMenu) main().findViewById(R.id.arc_menu)).mArcLayout.getChildAt(3).performClick();
        main().findViewById(R.id.morning_iv).performClick();
    }

    /** Arc menu item 4, one image through the picker, a text, confirm. */
    private void addPictureEntry() throws Exception {
        // The picture is written to the app's pictures dir as a 40×30 PNG before the picker is
        // opened.
        File dir = main().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "beach.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ArcMenu) main().findViewById(R.id.arc_menu)).mArcLayout.getChildAt(4).performClick();
        GridView grid = main().findViewById(R.id.pic_gridview);
        // A cell view is built straight from the adapter and its image clicked, which starts the
        // picker for a result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main()).getNextStartedActivityForResult();
        // The picker runs as a real activity on the recorded intent, and its result is then handed
        // back to the main screen.
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get());
        shadowOf(main()).receiveResult(pick.intent, picker.getResultCode(), picker.getResultIntent());
        EditText text = main().findViewById(R.id.pic_content_et);
        text.setText("at the beach");
        main().findViewById(R.id.pic_confirm_iv).performClick();
        // Lets the work posted by confirm finish before the caller counts entries.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat answers by starting the app's callback activity, as the system would. */
    private void answerWeChat(String code) {
        // The WeChat tap recorded an application-level start of WXEntryActivity; the answer
        // carries wx_code only when code is not null.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        if (code != null) {
            answer.putExtra("wx_code", code);
        }
        open.add(Robolectric.buildActivity(WXEntryActivity.class, answer).setup());
    }

    private static int localCount() {
        // Counts what a new LocalRealmHelper returns for a null year and month; the tests use it
        // to count entries left in the local realm.
        return new LocalRealmHelper().queryDBByDate(null, null).size();
    }

    /**
     * Two entries made while signed out move into the realm under realm-object-server/10001/ on QQ
     * sign-in, and the local realm is left empty. The picture is stored under image/10001/, and
     * both entries are still shown after an online and an offline restart.
     */
    @Test
    public void qqSignInMovesEntriesAndPicturesToTheUsersRealmAndKeepsThemAfterRestart() throws Exception {
        start();
        addWakeEntry();
        addPictureEntry();
        assertEquals(2, shown());

        main().findViewById(R.id.qq_iv).performClick();
        waitFor(() -> MainActivity.mRealmHelper != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtils.isAppHasSignIn(main()));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
        assertTrue(MainActivity.mRealmHelper.getRealm().getPath().contains("realm-object-server/10001/"));
        List<BackupThingEntity> synced = MainActivity.mRealmHelper.queryDBByDate(DateUtils.getYear(), DateUtils.getMonth());
        assertEquals(2, synced.size());
        assertEquals(2, shown());
        assertEquals(0, localCount());
        // Thing type 4 is the picture entry (arc menu child 4); the other one is the wake entry.
        BackupThingEntity picture = synced.get(0).getThingType() == 4 ? synced.get(0) : synced.get(1);
        // objectName holds comma-separated keys; the first is looked for where the object store
        // keeps files, files/oss/<bucket>/<key>.
        File uploaded = new File(main().getFilesDir(), "oss/" + AppConfig.OSS_BUCKET + "/" + picture.getObjectName().split(",")[0]);
        // The upload copies on a background thread, so the file may appear only after sign-in.
        waitFor(uploaded::isFile);
        assertTrue(picture.getObjectName(), picture.getObjectName().startsWith("image/10001/") && uploaded.isFile());

        restart(true);
        waitFor(() -> MainActivity.mRealmHelper != null);
        assertEquals(2, shown());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
        // Offline restart: the two entries are still shown.
        restart(false);
        assertEquals(2, shown());
    }

    @Test
    public void pictureMadeOnAnotherDeviceIsFetchedFromTheObjectStoreAndShown() throws Exception {
        ReflectionHelpers.setStaticField(DownloadOssUtils.class, "instance", null); // held the last test's files dir
        start();
        addPictureEntry();
        main().findViewById(R.id.qq_iv).performClick();
        waitFor(() -> MainActivity.mRealmHelper != null);
        // The picture is the only entry, so index 0 is it.
        BackupThingEntity picture = MainActivity.mRealmHelper.queryDBByDate(DateUtils.getYear(), DateUtils.getMonth()).get(0);
        File uploaded = new File(main().getFilesDir(), "oss/" + AppConfig.OSS_BUCKET + "/" + picture.getObjectName().split(",")[0]);
        waitFor(uploaded::isFile);
        // images holds comma-separated local paths; the first is the file the picker gave.
        File local = new File(picture.getImages().split(",")[0]);
        assertTrue(local.delete()); // as if the entry was made on another device

        restart(true);
        // After an online restart the app must bring the missing file back from the store before
        // the test goes on.
        waitFor(() -> MainActivity.mRealmHelper != null && local.isFile());
        ImageView image = main().findViewById(R.id.item_image);
        // Up to 50 rounds while the image still shows the default placeholder.
        for (int i = 0; i < 50 && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.icon_default_pic; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso hands its results over in 200 ms batches
            Thread.sleep(50);
        }
        assertTrue(local.isFile() && local.length() > 0);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertNotEquals(R.drawable.icon_default_pic, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * A WeChat sign-in moves the one entry to the synced realm. A logout with the back end stopped
     * fails and keeps the user signed in. Once the back end is back, logout succeeds, and a new
     * entry goes to the local realm and is the only one shown.
     */
    @Test
    public void weChatSignInThenLogOutSendsNewEntriesToTheLocalRealm() throws Exception {
        start();
        addWakeEntry();
        main().findViewById(R.id.weixin_iv).performClick();
        answerWeChat(null);
        waitFor(() -> MainActivity.mRealmHelper != null);
        assertTrue(LoginUtils.isAppHasSignIn(main()));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
        assertEquals(1, shown());
        assertEquals(0, localCount());

        main().findViewById(R.id.setting_iv).performClick();
        // Settings is started from main; its recorded intent is built into a real SettingActivity.
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main()).getNextStartedActivity()).setup();
        open.add(setting);
        backend.stop(); // the back end unreachable: logging out fails and changes nothing
        setting.get().findViewById(R.id.login_iv).performClick();
        waitFor(() -> "退出失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("退出失败", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtils.isAppHasSignIn(main()));
        // A new server on the same port, since BASE_URL no longer changes in this JVM.
        backend = new BackendServer(backendPort());
        backend.start();
        setting.get().findViewById(R.id.login_iv).performClick();
        waitFor(() -> !LoginUtils.isAppHasSignIn(main()));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
        setting.get().findViewById(R.id.setting_back_iv).performClick();

        addWakeEntry();
        // Only the new local entry is shown; the synced one no longer is.
        assertEquals(1, shown());
        assertEquals(1, localCount());
    }

    /**
     * Signed in but offline and with no realm helper yet: the list starts empty while the drawer
     * stays locked as when signed in.
     */
    @Test
    public void signedInStartOfflineWithNoSyncUserYetShowsAnEmptyDay() {
        LoginUtils.setSignIn(RuntimeEnvironment.getApplication());
        Host.network(false);
        start();
        assertEquals(0, shown());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
    }

    /**
     * Two taps more than 2 s apart, then settings is destroyed before WeChat answers; that answer
     * must not sign the app in.
     */
    @Test
    public void weChatTappedTwiceInSettingsListensNoMoreOnceSettingsClose() throws Exception {
        start();
        main().findViewById(R.id.setting_iv).performClick();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main()).getNextStartedActivity()).setup();
        setting.get().findViewById(R.id.weixin_iv).performClick();
        Thread.sleep(2100); // the button takes one tap in 2 s
        setting.get().findViewById(R.id.weixin_iv).performClick();
        // Settings is destroyed here rather than added to open, so tearDown does not destroy it
        // again.
        setting.pause().stop().destroy();
        answerWeChat(null);
        // Expected to run its full wait; a sign-in during it fails the next assertion.
        waitFor(() -> LoginUtils.isAppHasSignIn(main()));
        assertFalse(LoginUtils.isAppHasSignIn(main()));
    }

    @Test
    public void refusedSignInShowsItsToastAndLeavesTheUserSignedOut() throws Exception {
        start();
        addWakeEntry();
        // With qq.token set to bad, the QQ sign-in is refused, as the failure toast then shows.
        System.setProperty("qq.token", "bad");
        main().findViewById(R.id.qq_iv).performClick();
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        main().findViewById(R.id.weixin_iv).performClick();
        // The code expired makes the WeChat request fail.
        answerWeChat("expired");
        waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());

        assertFalse(LoginUtils.isAppHasSignIn(main()));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
        // The entry made before stays in the local realm and is still shown.
        assertEquals(1, localCount());
        assertEquals(1, shown());
    }

    /**
     * The token is stored in SP_URIEL_TOKEN under URIEL_TOKEN, not in plain text; getToken reads
     * it back and loginOut removes it.
     */
    @Test
    public void tokenIsKeptEncryptedAndReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        TokenManager.setToken(app, "tok-123");
        String stored = app.getSharedPreferences("SP_URIEL_TOKEN", Context.MODE_PRIVATE).getString("URIEL_TOKEN", null);
        assertFalse(stored.contains("tok-123"));
        assertEquals("tok-123", TokenManager.getToken(app));
        LoginUtils.loginOut(app);
        assertNull(TokenManager.getToken(app));
    }
}
