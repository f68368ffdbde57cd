package com.zenrivo.aha.model;

/**
 * Picture uploads go straight to the object store (UploadImgUtil); the back end has no call for them.
 */
public interface UploadApi {
}
