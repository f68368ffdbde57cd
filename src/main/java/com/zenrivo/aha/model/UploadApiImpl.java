package com.zenrivo.aha.model;

/**
 * Implements UploadApi, which declares no methods, so it has nothing to do.
 */
public class UploadApiImpl implements UploadApi {
}
