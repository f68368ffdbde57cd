package com.zenrivo.aha.utils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenrivo.aha.AhaApplication;
import com.zenrivo.aha.config.AppConfig;

/**
 * Uploads a picture to "image/<realm_username>/<key>" in the object store, the name the entries
 * keep as their objectName.
 */
public class UploadImgUtil {

    private OSSClient oss;

    public void upload(String filePath, String key, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        if (oss == null) {
            oss = new OSSClient(AhaApplication.getInstance(), AppConfig.OSS_ENDPOINT,
                    new OSSPlainTextAKSKCredentialProvider(AppConfig.OSS_ACCESS_KEY_ID, AppConfig.OSS_ACCESS_KEY_SECRET));
        }
        String user = SPUtils.getString(AhaApplication.getInstance(), "realm_username");
        oss.asyncPutObject(new PutObjectRequest(AppConfig.OSS_BUCKET, "image/" + user + "/" + key, filePath), callback);
    }

    /**
     * Lets the client go; the next upload makes a new one.
     */
    public void disableOss() {
        oss = null;
    }
}
