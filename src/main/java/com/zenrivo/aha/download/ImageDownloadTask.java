/*
 * Loads a remote image into an ImageView and keeps a copy on the device. doInBackground treats the
 * first string argument as an object key, signs a URL for it and passes it through
 * BitmapUtils.replacePath. onPostExecute then has Picasso load that URL into the view at the given
 * size and starts saveImage. saveImage fetches the same URL again on an RxJava io worker and
 * writes it under files/images. An empty key or a ClientException yields a null path, and then
 * nothing is loaded or saved.
 */
package com.zenrivo.aha.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.squareup.picasso.Picasso;
import com.zenrivo.aha.R;
import com.zenrivo.aha.utils.BitmapUtils;
import com.zenrivo.aha.utils.DownloadOssUtils;
import com.zenrivo.aha.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载图片任务
 */
public class ImageDownloadTask extends AsyncTask {

    private Context context;
    private ImageView imageView;
    private String fileName;
    private int imageWidth;
    private int imageHeight;
    private String extension;

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first element of the arguments is used.
        return presignUrl((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        loadImage((String) o);
    }

    public ImageDownloadTask(Context context, ImageView imageView, String fileName, String extension, int imageWidth, int imageHeight) {
        this.context = context;
        this.imageView = imageView;
        this.extension = extension;
        this.fileName = fileName;
        LogUtils.i("ContentValues", "下载时fileName is :" + fileName);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    protected String presignUrl(String... params) {
        String path = null;
        try {
            if (!TextUtils.isEmpty(params[0])) {
                path = DownloadOssUtils.getInstance().presignConstrainedObjectURL("overseas-pro",
                        params[0] + "@1pr", 36000000L);
            }
        } catch (ClientException e) {
            e.printStackTrace();
        }
        // The rewrite is skipped when signing produced nothing, so loadImage receives null or an
        // empty string.
        if (!TextUtils.isEmpty(path)) {
            path = BitmapUtils.replacePath(path);
        }
        return path;
    }

    protected void loadImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The same drawable serves as placeholder and error image. RGB_565 stores 2 bytes per
            // pixel instead of 4 and has no alpha.
            Picasso.with(context).load(path)
                    .placeholder(R.drawable.icon_default_pic)
                    .error(R.drawable.icon_default_pic)
                    .resize(imageWidth, imageHeight)
                    .config(Bitmap.Config.RGB_565)
                    .into(imageView);
            // The save starts right after the display load is queued, so the URL is fetched twice:
            // resized for the view and at full size for disk.
            saveImage(path, fileName, extension);
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(final String url, final String name, final String extension) {

        // Picasso's get() blocks, so the fetch and file write run on an io worker rather than the
        // main thread.
        rx.schedulers.Schedulers.io().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {

                // Every failure, including OutOfMemoryError, is caught and at most printed, so
                // nothing tells the caller whether the save worked.
                try {
                    Bitmap bitmap = Picasso.with(context).load(url).get();
                    Log.e("lllllllll", bitmap+"");
                    if (bitmap != null) {
                        String imagePath;
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        // Always writes JPEG at quality 100, whatever the extension says. For
                        // example, name "photo" with "png" still gives files/images/photo.png
                        // holding JPEG data.
                        imagePath = context.getFilesDir().getAbsolutePath() + "/images";
                        File path = new File(imagePath);
                        File file = new File(path, name + "." + extension);
                        // The folder has to exist before FileOutputStream opens the file, or the
                        // open throws FileNotFoundException.
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        FileOutputStream out = new FileOutputStream(file);

                        if (bitmap.compress(format, 100, out)) {
                            LogUtils.i("22222", "保存成功*******");
                        } else {
                            LogUtils.i("22222", "保存失败*******");
                        }
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                }
            }
        });
    }
}
