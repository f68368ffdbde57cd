package com.zenrivo.aha.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picked picture: its file path, the thumbnail shown in the grid and the file name without
 * extension (used as the upload object name).
 */
public class PhotoEntity implements Serializable {

    private String filePath;
    private transient Bitmap bitmap;
    private String fileName;

    public PhotoEntity(String filePath, Bitmap bitmap, String fileName) {
        this.filePath = filePath;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFileName() {
        return fileName;
    }
}
