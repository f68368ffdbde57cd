/* Stand-in for the Alibaba OSS SDK (not served here): the result of a put. */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
