/* Stand-in for the Alibaba OSS SDK (not served here): access key credentials. The local store
 * below signs nothing, so they are only taken. */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider {
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
