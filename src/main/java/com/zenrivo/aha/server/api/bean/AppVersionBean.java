/*
 * Plain data holder for app update details; every field is public and set directly, with no
 * validation.
 */
package com.zenrivo.aha.server.api.bean;

/**
 *
 * App Update info
 *
 */
public class AppVersionBean {

    public Long id;

    public String versionName;

    public Integer versionCode;

    public Integer forceVersion;

    public String objectKey;

    public String updateDescription;

    public String md5Value;

    public String downloadUrl;

    public long fileSize;

}
