/*
 * Starts a picture upload from a file path to the given OSS key, optionally announcing success.
 */
package com.zenrivo.aha.presenter;

public interface PicUploader {
    void uploadPic(String filePath, String ossKey, boolean notifyOnSuccess);
}
