/*
 * Exercises the update path against BackendServer on the port SignInTest.backendPort shares. A
 * published versionCode 2 makes the main screen show an update dialog; its download is checked
 * against an MD5 and handed to the installer, while the installed versionCode 1 shows no dialog.
 * CheckUpdateActivity is also driven directly with extras copied from the back end's version
 * record, including a failed download that is then retried. Toasts are matched by string resource.
 * An install is found as the next ACTION_VIEW intent, and its file must hold exactly the bytes of
 * APK. Every controller opened is destroyed in tearDown.
 */
package com.zenrivo.aha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenrivo.aha.activity.CheckUpdateActivity;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.stub.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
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

/** The update check at start, the update dialog's download, and CheckUpdateActivity. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * 1536 bytes, which CheckUpdateActivity shows as 1.50K (1536 / 1024).
     */
    private static final byte[] APK = new byte[1536];
    private BackendServer backend;
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(SignInTest.backendPort());
        backend.start();
        MainActivity.mRealmHelper = null;
        MainActivity.mLocalRealmHelper = null;
        Host.network(true);
        // Set before each test; both what the server sends and what assertInstalls reads back are
        // compared with this one array.
        APK[7] = 42;
    }

    @After
    public void tearDown() {
        Host.destroy(open);
        backend.stop();
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> controller = SignInTest.startApp();
        open.add(controller);
        return controller.get();
    }

    private Dialog updateDialog() throws InterruptedException {
        // Waits for a dialog holding update_tv, so any other dialog shown first is not taken for
        // it.
        SignInTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_tv) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean toasted(int id) {
        // True if this text was shown in any toast during the test, not only the latest.
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(id));
    }

    /** The next installer intent the activity started (other starts, e.g. permission requests, skipped). */
    private static Intent nextInstall(Activity activity) {
        // Takes recorded starts one by one and stops at the first ACTION_VIEW; skipped and taken
        // intents are consumed, and null means none was left.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The installer is handed the downloaded file. */
    private static void assertInstalls(Activity activity) throws Exception {
        Intent[] install = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found.
        SignInTest.waitFor(() -> (install[0] = nextInstall(activity)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file named by the intent's data URI must hold exactly the bytes published.
        assertArrayEquals(APK, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }

    @Test
    public void newerVersionDialogDownloadsChecksAndInstalls() throws Exception {
        backend.publish(2, "2.0", "fixes", APK);
        MainActivity main = startMain();
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        TextView update = dialog.findViewById(R.id.update_tv);
        update.performClick();
        assertInstalls(main);
        assertTrue(toasted(R.string.beginDownLoad) && toasted(R.string.downloadSuccess) && toasted(R.string.beginInstall));
        assertFalse(toasted(R.string.downloadFail));
        // After installing, the dialog's button reads beginUpdate again.
        assertEquals(main.getString(R.string.beginUpdate), update.getText().toString());

        // The next-time button closes the dialog.
        dialog.findViewById(R.id.update_next_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        MainActivity main = startMain(); // the back end serves versionCode 1, the installed one
        // About 1 s, in 20 rounds of 50 ms, for the version check to finish before the dialogs are
        // looked at.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.update_tv) == null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void fileWithOtherMd5IsReportedFailedAndNotInstalled() throws Exception {
        backend.publish(2, "2.0", "fixes", APK);
        // An MD5 that does not match APK: the download succeeds but the check fails, so nothing is
        // installed.
        backend.version.put("md5Value", "0123456789abcdef0123456789abcdef");
        MainActivity main = startMain();
        updateDialog().findViewById(R.id.update_tv).performClick();
        SignInTest.waitFor(() -> toasted(R.string.downloadFail));
        assertTrue(toasted(R.string.downloadSuccess) && toasted(R.string.downloadFail));
        assertFalse(toasted(R.string.beginInstall));
        assertNull(nextInstall(main));
    }

    /**
     * The extras mirror the version record the back end holds; forceVersion 0 or 1 is the only
     * thing the tests vary.
     */
    private CheckUpdateActivity openCheckUpdate(int forceVersion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckUpdateActivity.class)
                .putExtra("versionName", "2.0")
                .putExtra("updateDescription", "fixes")
                .putExtra("downloadUrl", (String) backend.version.get("downloadUrl"))
                .putExtra("fileSize", (long) backend.version.get("fileSize"))
                .putExtra("md5Value", (String) backend.version.get("md5Value"))
                .putExtra("versionCode", 2)
                .putExtra("forceVersion", forceVersion);
        ActivityController<CheckUpdateActivity> controller = Robolectric.buildActivity(CheckUpdateActivity.class, intent).setup();
        open.add(controller);
        return controller.get();
    }

    @Test
    public void checkUpdateActivityShowsTheVersionAndDownloads() throws Exception {
        backend.publish(2, "2.0", "fixes", APK);
        CheckUpdateActivity check = openCheckUpdate(0);
        String content = ((TextView) check.findViewById(R.id.update_content)).getText().toString();
        assertTrue(content, content.contains("最新版本：2.0") && content.contains("fixes") && content.contains("安装包大小：1.50K"));
        TextView update = check.findViewById(R.id.update_tv);
        update.performClick();
        assertInstalls(check);
        assertEquals(check.getString(R.string.common_download_finish), update.getText().toString());
        View next = check.findViewById(R.id.update_nextTime);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertTrue(check.isFinishing());

        // With forceVersion 1 the next-time button is hidden.
        assertEquals(View.GONE, openCheckUpdate(1).findViewById(R.id.update_nextTime).getVisibility());
    }

    @Test
    public void checkUpdateActivityRetriesAfterAFailedDownload() throws Exception {
        backend.publish(2, "2.0", "fixes", APK);
        CheckUpdateActivity check = openCheckUpdate(0);
        TextView update = check.findViewById(R.id.update_tv);
        // The server is stopped before the tap, so the download fails and the button shows
        // common_download_failed.
        backend.stop();
        update.performClick();
        String failed = check.getString(R.string.common_download_failed);
        SignInTest.waitFor(() -> failed.equals(update.getText().toString()));
        assertEquals(failed, update.getText().toString());
        assertNull(nextInstall(check));

        // A new server starts without the version, so it is published again before the server
        // starts.
        backend = new BackendServer(SignInTest.backendPort());
        backend.publish(2, "2.0", "fixes", APK);
        backend.start();
        update.performClick();
        assertInstalls(check);
    }
}
