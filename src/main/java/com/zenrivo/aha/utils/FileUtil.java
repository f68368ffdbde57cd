package com.zenrivo.aha.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.zenrivo.aha.activity.MainActivity;

import java.io.File;

public class FileUtil {

    /**
     * Shows the custom background (the cropped picture kept under "wallpaper_path") on the view;
     * without that picture, the built-in one at the stored "background" position.
     */
    public static void setBackground(View view, Context context) {
        String path = SPUtils.getString(context, "wallpaper_path");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            view.setBackground(new BitmapDrawable(context.getResources(),
                    BitmapUtils.scaleBitmap(path, metrics.widthPixels, metrics.heightPixels)));
        } else {
            view.setBackgroundResource(MainActivity.BACKGROUND_RESOURCES[SPUtils.getInt(context, "background")]);
        }
    }

    /**
     * An intent for the system's crop screen (any app answering com.android.camera.action.CROP)
     * on the picture at uri, writing the crop to <cacheDir>/<cropImageName> in the format its
     * extension names. The caller checks that some app resolves it.
     */
    public static Intent getCropImageOptions(Context context, Uri uri, String cropImageName) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(context.getCacheDir(), cropImageName)));
        intent.putExtra("outputFormat", (cropImageName.endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG).toString());
        return intent;
    }
}
