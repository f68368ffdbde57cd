package com.zenrivo.aha.bean;

/**
 * The day's weather record: backgroundPath holds the year, avatarPath the "month-day" and
 * nickName the weather text, as MainActivity stores them.
 */
public class UserInfo {

    private Long id;
    private String nickName;
    private String avatarPath;
    private String backgroundPath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }
}
