package com.zenrivo.aha.server.api.bean;

/**
 * Facebook Login account info: ID + Token
 *
 */
public class FacebookLoginBean {

    /**
     * Both fields stay null until assigned. This class does no checks.
     */
    public String accessToken;
    public String userId;

}
