/*
 * Exercises the picture features through real activities under Robolectric. It covers adding a
 * picture entry through the arc menu, the image picker and compression; browsing and deleting
 * picked pictures; and choosing a built-in or a cropped custom background. Luban scaling and the
 * background fallback are called directly. Screens started for a result are opened by hand from
 * the caller's recorded intent, and their result is handed back with receiveResult. Image files
 * are written here with set modification times, so the picker's order is known in advance. Every
 * controller opened is kept in opened and destroyed after each test or when MainActivity is
 * started again.
 */
package com.zenrivo.aha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.zenrivo.aha.activity.BackgroundActivity;
import com.zenrivo.aha.activity.MainActivity;
import com.zenrivo.aha.activity.MineActivity;
import com.zenrivo.aha.activity.PictureBrowsingActivity;
import com.zenrivo.aha.activity.SettingActivity;
import com.zenrivo.aha.activity.WelcomeActivity;
import com.zenrivo.aha.adapter.ThingAdapter;
import com.zenrivo.aha.entity.PhotoEntity;
import com.zenrivo.aha.utils.FileUtil;
import com.zenrivo.aha.utils.Luban;
import com.zenrivo.aha.utils.OnCompressListener;
import com.zenrivo.aha.utils.SPUtils;
import com.zenrivo.aha.weight.capricorn.ArcMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picture entries and backgrounds, tried as a new user would from the welcome screen, with image files made here. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * openBackgrounds sets this field so tests can also check the settings screen's background.
     */
    private SettingActivity setting;

    @After
    public void closeAll() {
        Host.destroy(opened);
        opened.clear();
    }

    private static void idle() {
        // Runs only tasks that are already due, without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Builds and sets up the activity, records its controller for closeAll, then runs due
        // tasks.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private MainActivity startMain() {
        // Destroys everything opened so far, so a later call checks a new MainActivity against the
        // saved settings.
        closeAll();
        Host.network(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return open(MainActivity.class, shadowOf(welcome).getNextStartedActivity());
    }

    /** An image file as a camera app saves it; the picker takes the newest first. */
    private static File picture(File dir, String name, int w, int h, int color, long modified) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A ".png" name gives PNG, and any other name gives JPEG at quality 90.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private static File pictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Runs the screen the caller started for a result (picker, crop) and hands its result back. */
    private void answer(Activity caller, Class<? extends Activity> cls) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // Fails when the caller started a different screen from the one expected.
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        Activity callee = open(cls, started.intent);
        // The callee's result code and intent go back to the caller as if the callee had finished.
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    private static int[] size(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decodes only the bounds, so width and height come back without the pixels; width comes
        // first in the result.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return new int[]{o.outWidth, o.outHeight};
    }

    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Arc menu item 4, then the grid's "+" cell through the picker. */
    private GridView pickPictures(MainActivity main, boolean confirmEmptyFirst) {
        ArcMenu arc = main.findViewById(R.id.arc_menu);
        arc.mHintView.performClick();
        // Child 4 of the arc layout opens the picture panel.
        arc.mArcLayout.getChildAt(4).performClick();
        idle();
        if (confirmEmptyFirst) {
            // Confirming before any picture is picked must show the empty_image toast.
            main.findViewById(R.id.pic_confirm_iv).performClick();
            assertEquals(main.getString(R.string.empty_image), ShadowToast.getTextOfLatestToast());
        }
        GridView grid = main.findViewById(R.id.pic_gridview);
        // The last grid cell is the "+" cell that opens the picker.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageView).performClick();
        answer(main, MultiImageSelectorActivity.class);
        return grid;
    }

    private BackgroundActivity openBackgrounds(MainActivity main) {
        main.findViewById(R.id.setting_iv).performClick();
        // The path runs from main to settings to backgrounds, and the settings screen is kept in a
        // field for later checks.
        setting = open(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        setting.findViewById(R.id.select_bg_iv).performClick();
        return open(BackgroundActivity.class, shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void pictureEntryGoesThroughPickerAndCompressionIntoTimeline() throws Exception {
        MainActivity main = startMain();
        long now = System.currentTimeMillis();
        // A large PNG in the shared Pictures folder, two seconds older than a small JPEG in the
        // app's own Pictures folder. The newer small one comes first in the grid.
        picture(pictures(), "big.png", 2560, 1600, 0xff3366cc, now - 2000);
        picture(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "small.jpg", 200, 100, 0xffcc6633, now);
        GridView grid = pickPictures(main, true);

        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the "+" cell
        String small = ((PhotoEntity) grid.getAdapter().getItem(0)).getFilePath();
        String big = ((PhotoEntity) grid.getAdapter().getItem(1)).getFilePath();
        // The 2560×1600 picture is stored as a JPEG under files/images, scaled by 1280/2560 = 0.5
        // to 1280×800. The 200×100 picture keeps its size.
        assertTrue(big.startsWith(new File(main.getFilesDir(), "images").getPath()) && big.endsWith(".jpg"));
        assertArrayEquals(new int[]{1280, 800}, size(big)); // a JPEG at most 1280 on its long side
        assertArrayEquals(new int[]{200, 100}, size(small));

        EditText text = main.findViewById(R.id.pic_content_et);
        text.setText("two pictures"); // no view holds the focus
        main.findViewById(R.id.pic_confirm_iv).performClick();
        idle();

        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The entry's images field lists the paths in grid order, each followed by a comma.
        assertEquals(small + "," + big + ",", ((ThingAdapter) list.getAdapter()).getEntities().get(0).getImages());
        View row = list.getChildAt(0);
        assertEquals("two pictures", ((TextView) row.findViewById(R.id.thing_text_tv)).getText().toString());
        RecyclerView images = row.findViewById(R.id.thing_image_rv);
        assertEquals(2, images.getChildCount());
        assertTrue(((ImageView) images.getChildAt(1).findViewById(R.id.item_image)).getDrawable() instanceof BitmapDrawable);

        // A long press asks to delete the entry and opens no picture.
        shadowOf(main).clearNextStartedActivities();
        View image = images.getChildAt(0).findViewById(R.id.item_image);
        // A long press is built from a down event, then main-looper time 100 ms past the
        // long-press timeout, then an up event at the current uptime.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        image.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void browsingDeletesOneAndGridShowsTheRest() throws Exception {
        MainActivity main = startMain();
        // Five 12×9 PNGs, with p0 the newest and so first in the grid. Picture i is filled with
        // 0xff000000 + i × 0x330000.
        for (int i = 0; i < 5; i++) {
            picture(pictures(), "p" + i + ".png", 12, 9, 0xff000000 + i * 0x330000, System.currentTimeMillis() - i * 1000);
        }
        GridView grid = pickPictures(main, false);
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PictureBrowsingActivity browser = open(PictureBrowsingActivity.class, started.intent);
        ViewPager pager = browser.findViewById(R.id.vp);
        TextView current = browser.findViewById(R.id.currentTv);
        TextView total = browser.findViewById(R.id.totalTv);
        // totalTv holds the slash, so the two texts together read "1/5".
        assertEquals("1/5", current.getText().toString() + total.getText());

        // Deleting the first picture leaves four. The pager stays at index 0, which now holds p1.
        browser.findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals("/4", total.getText().toString());
        assertEquals("1", current.getText().toString());
        assertEquals(0, pager.getCurrentItem());
        for (int page : new int[]{1, 3, 2, 0}) { // the next one shows, then page through: each its own picture
            pager.setCurrentItem(page, false);
            idle();
            assertEquals(String.valueOf(page + 1), current.getText().toString());
            int shown = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Only the child whose left edge is at page × pager width is that item's view;
                // neighbouring pages are children as well.
                if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) { // the page at that item's place
                    shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getPixel(0, 0);
                }
            }
            // Item page shows p(page + 1) because p0 is gone. Page 2, for example, expects
            // 0xff000000 + 3 × 0x330000 = 0xff990000.
            assertEquals(0xff000000 + (page + 1) * 0x330000, shown);
        }
        browser.findViewById(R.id.backIv).performClick();
        // Back finishes the browser with a result, and main receives it and rebuilds the grid
        // without the deleted picture.
        shadowOf(main).receiveResult(started.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        idle();

        assertEquals(5, grid.getAdapter().getCount()); // four pictures and the "+" cell
        String first = ((PhotoEntity) grid.getAdapter().getItem(0)).getFilePath();
        assertEquals(0xff330000, BitmapFactory.decodeFile(first).getPixel(0, 0)); // the deleted first one is gone
    }

    @Test
    public void builtInBackgroundChangesMainSettingAndWeekAndStaysAfterRestart() {
        MainActivity main = startMain();
        BackgroundActivity backgrounds = openBackgrounds(main);
        ((RecyclerView) backgrounds.findViewById(R.id.bg_recyclerview)).getChildAt(3).findViewById(R.id.bg_iv).performClick();
        idle();

        int bg3 = MainActivity.BACKGROUND_RESOURCES[3];
        assertTrue(backgrounds.isFinishing());
        assertEquals(bg3, backgroundRes(main.findViewById(R.id.main_layout)));
        assertEquals(bg3, backgroundRes(setting.findViewById(R.id.setting_layout)));
        main.findViewById(R.id.week_iv).performClick();
        MineActivity week = open(MineActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(bg3, backgroundRes(week.findViewById(R.id.iv)));
        assertEquals(bg3, backgroundRes(startMain().findViewById(R.id.main_layout)));
    }

    @Test
    public void customBackgroundGoesThroughPickAndCropAsPosition11() throws Exception {
        MainActivity main = startMain();
        BackgroundActivity backgrounds = openBackgrounds(main);
        RecyclerView tiles = backgrounds.findViewById(R.id.bg_recyclerview);
        // Tile 11 is scrolled into view so that its view holder exists.
        tiles.scrollToPosition(11);
        idle();

        // the picked picture gone before the crop: the crop error toast, nothing kept
        File gone = picture(pictures(), "gone.png", 64, 96, 0xff00ff00, System.currentTimeMillis() - 5000);
        tiles.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.bg_iv).performClick();
        answer(backgrounds, MultiImageSelectorActivity.class);
        // The picked file is deleted between the picker and the crop, so the crop step fails.
        gone.delete();
        answer(backgrounds, UCropActivity.class);
        assertEquals("裁剪出错了~", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getString(main, "wallpaper_path"));

        picture(pictures(), "mine.png", 64, 96, 0xff8844aa, System.currentTimeMillis());
        tiles.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.bg_iv).performClick();
        answer(backgrounds, MultiImageSelectorActivity.class);
        answer(backgrounds, UCropActivity.class);

        // After a good crop, preferences hold the path of background.png in the cache folder and
        // position 11.
        assertEquals(new File(main.getCacheDir(), "background.png").getPath(), SPUtils.getString(main, "wallpaper_path"));
        assertEquals(11, SPUtils.getInt(main, "background"));
        for (View view : new View[]{backgrounds.findViewById(R.id.bg_layout), setting.findViewById(R.id.setting_layout),
                main.findViewById(R.id.main_layout), startMain().findViewById(R.id.main_layout)}) {
            // Pixel (10, 10) of each background bitmap has mine.png's color, including on a newly
            // started MainActivity.
            assertEquals(0xff8844aa, ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(10, 10));
        }
    }

    @Test
    public void lubanScalesATallPictureDownTo1280OnItsLongSide() throws Exception {
        File tall = picture(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png", 1000, 3000, 0xff123456, 0);
        final File[] out = new File[1];
        // out[0] is read right after launch(), so the test expects onSuccess to have run by then.
        new Luban(tall.getPath()).load(tall).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
            public void onStart() {
            }

            public void onSuccess(File file) {
                out[0] = file;
            }

            public void onError(Throwable e) {
            }
        }).launch();
        // The result sits beside the source, with its name ending in .jpg instead of .png.
        assertEquals(new File(tall.getParent(), "tall.jpg"), out[0]);
        // 500 × 1280 / 1500 = 426.7, which comes out as 427 pixels wide.
        assertArrayEquals(new int[]{427, 1280}, size(out[0].getPath())); // halved to 500x1500, then scaled
    }

    @Test
    public void backgroundFallsBackToBuiltInWhenCustomPictureIsGone() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        // Preferences point at position 11 and a background.jpg that was never written.
        // setBackground then falls back to the built-in resource at index 11.
        SPUtils.putInt(context, "background", 11);
        SPUtils.putString(context, "wallpaper_path", new File(context.getCacheDir(), "background.jpg").getPath());
        FileUtil.setBackground(view, context);
        assertEquals(MainActivity.BACKGROUND_RESOURCES[11], backgroundRes(view));
    }
}
