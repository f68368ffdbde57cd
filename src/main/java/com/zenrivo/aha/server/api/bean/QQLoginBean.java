package com.zenrivo.aha.server.api.bean;

/**
 * QQ Login account info: ID + Token
 *
 */
public class QQLoginBean {

    /**
     * Both fields stay null until assigned. This class does no checks.
     */
    public String accessToken;
    public String openId;

}
