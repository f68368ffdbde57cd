/*
 * Compresses one image file into a JPEG in two decode passes. The first pass reads only the size.
 * The second decodes with a power-of-two sample size, and a final scale brings the longer side
 * down to MAX_SIDE. The builder setters only store state; launch runs compress and passes its file
 * or IOException to the listener.
 */
package com.zenrivo.aha.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses one picture to a JPEG next to it (same folder and name, extension ".jpg"), reporting
 * through OnCompressListener. launch() runs on the caller's thread, so the listener has been called
 * when it returns.
 */
public class Luban {

    /**
     * Scales the picture down so its longer side is at most MAX_SIDE; other gears re-encode it at
     * full size.
     */
    public static final int THIRD_GEAR = 3;
    /**
     * Upper bound in pixels on the longer side of the output under THIRD_GEAR.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality, on the 0 to 100 scale, passed to Bitmap.compress.
     */
    private static final int QUALITY = 60;

    private File mFile;
    private int mGear = THIRD_GEAR;
    private OnCompressListener mListener;

    public Luban(String path) {
        mFile = new File(path);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        if (mListener != null) {
            mListener.onStart();
        }
        try {
            File file = compress();
            if (mListener != null) {
                mListener.onSuccess(file);
            }
        } catch (IOException e) {
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }

    private File compress() throws IOException {
        String path = mFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and they stay
        // non-positive when the file is not a decodable image, which the check below turns into an
        // IOException.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        if (mGear == THIRD_GEAR) {
            // Doubles the sample while halving again still leaves at least MAX_SIDE. For a 5000 px
            // side, 2500 >= 1280 gives 2, then 1250 < 1280 stops, so about 2500 px is decoded.
            while (longSide / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Finishes the 2500 px example: scale 1280 / 2500 = 0.512 brings the longer side to 1280
        // and keeps the aspect ratio.
        if (mGear == THIRD_GEAR && side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        String name = mFile.getName();
        int dot = name.lastIndexOf('.');
        // photo.png becomes photo.jpg, and a name whose only dot is at index 0 keeps its whole
        // name. A .jpg source is written over after it has been decoded.
        File out = new File(mFile.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        }
        return out;
    }
}
