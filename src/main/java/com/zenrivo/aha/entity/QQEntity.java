package com.zenrivo.aha.entity;

import java.io.Serializable;

/**
 * The JSON a QQ login answers with, read by Gson; field names follow the JSON keys.
 */
public class QQEntity implements Serializable {

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Leaves the access token out, so logging this does not expose it.
     */
    @Override
    public String toString() {
        return "QQEntity{openid='" + openid + "'}";
    }
}
