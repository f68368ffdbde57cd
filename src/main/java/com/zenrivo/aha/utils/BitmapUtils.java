package com.zenrivo.aha.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BitmapUtils {

    /**
     * A new path for a copy of the picture at srcPath: <filesDir>/images/<uuid>.<its extension>,
     * the folder pictures of entries live in (downloads are saved there too).
     */
    public static String getImageSavePath(Context context, String srcPath) {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        return new File(dir, getUUID() + "." + getPicType(srcPath)).getAbsolutePath();
    }

    /**
     * Copies the file at srcPath to destPath.
     */
    public static void readFile(String srcPath, String destPath) {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtils.t("BitmapUtils", e);
        }
    }

    /**
     * Decodes the picture subsampled by a power of two, no smaller than width x height; null when
     * the file is no picture.
     */
    public static Bitmap scaleBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The media store's content uri of an image file; its file uri when the store does not list it
     * (the store takes no new entries by path).
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * The file's extension in lower case, e.g. "jpg" for ".../a.JPG"; "jpg" when it has none.
     */
    public static String getPicType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "jpg" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * A presigned object url encodes the '/' and '@' of the object key ("image%2Fuser%2Fname%401pr");
     * puts them back so the path and its image-style suffix read as written.
     */
    public static String replacePath(String url) {
        return url.replace("%2F", "/").replace("%40", "@");
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
