/*
 * Holds one OSS client, created lazily and shared, that is built from the application context and
 * the endpoint and key pair in AppConfig, and uses it to sign object urls.
 */
package com.zenrivo.aha.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.zenrivo.aha.AhaApplication;
import com.zenrivo.aha.config.AppConfig;

public class DownloadOssUtils {

    private static DownloadOssUtils instance;
    private final OSSClient oss = new OSSClient(AhaApplication.getInstance(), AppConfig.OSS_ENDPOINT,
            new OSSPlainTextAKSKCredentialProvider(AppConfig.OSS_ACCESS_KEY_ID, AppConfig.OSS_ACCESS_KEY_SECRET));

    /**
     * synchronized, so two threads calling this at once for the first time still create only one
     * instance.
     */
    public static synchronized DownloadOssUtils getInstance() {
        if (instance == null) {
            instance = new DownloadOssUtils();
        }
        return instance;
    }

    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTime) throws ClientException {
        // Signs a url for the object with the client's credentials; a ClientException from the SDK
        // goes to the caller.
        return oss.presignConstrainedObjectURL(bucketName, objectKey, expiredTime);
    }
}
