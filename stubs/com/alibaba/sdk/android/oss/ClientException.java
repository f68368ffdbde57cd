/* Stand-in for the Alibaba OSS SDK (not served here): a failure on the client side. */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}
