package com.zenrivo.aha.server.api.bean;

/**
 * The signed-in user as the server returns it; passWd is the user's Realm sync password.
 */
public class UserInfo {

    private long userId;

    private String name;

    private String passWd;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPassWd() {
        return passWd;
    }
}
