package com.zenrivo.aha.model;

import android.content.Context;

import com.zenrivo.aha.bean.UserInfo;

import java.util.List;

public interface UserInfoModel {

    /** The weather records of one day: year and "month-day". */
    List<UserInfo> queryUserInfo(Context context, String year, String monthDay);

    void insertUserInfo(Context context, UserInfo userInfo);

    void updateUserInfo(Context context, UserInfo userInfo);
}
