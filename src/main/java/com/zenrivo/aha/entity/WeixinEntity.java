package com.zenrivo.aha.entity;

import java.io.Serializable;

/**
 * Outcome of a WeChat login posted on RxBus: msg is "WEIXIN_LOG_SUCCESS" or "WEIXIN_LOG_FAIL",
 * code is the auth code of a success (null otherwise).
 */
public class WeixinEntity implements Serializable {

    private String msg;
    private String code;

    public WeixinEntity(String msg) {
        this.msg = msg;
    }

    public WeixinEntity(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
