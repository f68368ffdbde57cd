/*
 * Downloads an apk, checks it and launches the installer, with every status sent on the main
 * thread. startDownload posts status 1 and then runs a worker thread. The worker streams the
 * response into a file named after the version, posts 2, compares the file's MD5 with the expected
 * one and, if they match, posts 4 together with an ACTION_VIEW install intent. copy serves both
 * the file write and the hashing. Any failure posts 3 and stops the worker.
 */
package com.zenrivo.aha.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an update apk on a background thread into the (external) cache dir, checks its MD5 and
 * hands it to the installer. Status goes to the callback on the main thread: 1 started,
 * 2 downloaded, 3 failed (download error or MD5 mismatch, nothing installed), 4 installing.
 */
public class DownloadApkUtil {

    private static final String TAG = DownloadApkUtil.class.getSimpleName();
    private final Context mContext;
    private final String mUrl;
    private final DownloadStatusCallBack mCallBack;
    /**
     * Bound to the main looper, so every callback runs on the main thread whatever thread reports
     * it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface DownloadStatusCallBack {
        void callBack(int downStatus);
    }

    public DownloadApkUtil(Context context, String url, DownloadStatusCallBack callBack) {
        mContext = context;
        mUrl = url;
        mCallBack = callBack;
    }

    public void startDownload(final String versionName, final String md5) {
        // Even when called on the main thread, status 1 is posted and reaches the callback only
        // after startDownload has returned.
        report(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The external cache dir is null when external storage is not available; the
                // internal cache is used then.
                File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
                // One file per version name; FileOutputStream overwrites an earlier download of
                // the same version.
                final File apk = new File(dir, "aha_" + versionName + ".apk");
                try {
                    download(apk);
                } catch (IOException e) {
                    LogUtils.t(TAG, e);
                    // Returning here skips the MD5 check and the install.
                    report(3);
                    return;
                }
                // Status 2 comes before the check, so a caller can see 2 followed by 3.
                report(2);
                // A null expected MD5 never matches, and a read failure makes md5Of return "",
                // which differs from any non-empty expected value; both post status 3.
                if (!md5Of(apk).equalsIgnoreCase(md5)) {
                    LogUtils.e(TAG, "MD5 mismatch of " + apk);
                    report(3);
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.callBack(4);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        // Needed to start an activity from a context that may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    private void download(File apk) throws IOException {
        // A new OkHttpClient with default settings, built for each download.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(mUrl).build()).execute();
        try {
            // A non-2xx reply becomes an IOException, which the worker reports as status 3.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + mUrl);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                copy(in, out, null);
            }
        } finally {
            // Closes the response on success and on failure alike, which releases its connection.
            response.close();
        }
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            copy(in, null, digest);
            // BigInteger(1, ...) reads the digest as positive, and %032x zero-pads to 32 hex
            // digits, so a digest starting with byte 0x0a keeps its leading "0a".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtils.t(TAG, e);
            return "";
        }
    }

    /**
     * Copies in 8 KB chunks; a null out or digest is skipped, so the one loop serves both saving
     * and hashing.
     */
    private static void copy(InputStream in, OutputStream out, MessageDigest digest) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            if (out != null) {
                out.write(buffer, 0, len);
            }
            if (digest != null) {
                digest.update(buffer, 0, len);
            }
        }
    }

    private void report(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.callBack(status);
            }
        });
    }
}
