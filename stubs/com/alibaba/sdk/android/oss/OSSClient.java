/* Stand-in for the Alibaba OSS SDK (not served here): a working object store kept in the app's
 * files dir, "oss/<bucket>/<key>". Puts copy the file there on a background thread; a presigned
 * URL is a file:// URL of the stored object (image-processing styles after '@' are not applied:
 * the object is served as stored). The endpoint is only a name; nothing is dialled. */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient {

    private final File root;

    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentialProvider) {
        root = new File(context.getFilesDir(), "oss");
    }

    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(root, request.getBucketName() + "/" + request.getObjectKey());
                file.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(request.getUploadFilePath());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    callback.onFailure(request, new ClientException(e), null);
                    return;
                }
                callback.onSuccess(request, new PutObjectResult());
            }
        }).start();
    }

    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds)
            throws ClientException {
        int style = objectKey.indexOf('@');
        String key = style < 0 ? objectKey : objectKey.substring(0, style);
        return Uri.fromFile(new File(root, bucketName + "/" + key)).toString();
    }
}
