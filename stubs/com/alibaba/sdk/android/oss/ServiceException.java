/* Stand-in for the Alibaba OSS SDK (not served here): a failure reported by the object store. */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
}
