/*
 * Reads, inserts and updates local UserInfo rows through greenDAO. Each call opens its own helper,
 * gets a DAO from a new session through dao() and closes the helper in finally. The query matches
 * year against the BackgroundPath column and monthDay against AvatarPath, and both must be equal.
 */
package com.zenrivo.aha.model;

import android.content.Context;

import com.zenrivo.aha.bean.DaoMaster;
import com.zenrivo.aha.bean.UserInfo;
import com.zenrivo.aha.bean.UserInfoDao;
import com.zenrivo.aha.utils.SQLiteOpenHelper;

import java.util.List;

public class UserInfoModelImpl implements UserInfoModel {

    @Override
    public List<UserInfo> queryUserInfo(Context context, String year, String monthDay) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, null);
        try {
            // The two conditions in one where are joined with AND.
            return dao(helper).queryBuilder().where(UserInfoDao.Properties.BackgroundPath.eq(year),
                    UserInfoDao.Properties.AvatarPath.eq(monthDay)).list();
        } finally {
            helper.close();
        }
    }

    @Override
    public void insertUserInfo(Context context, UserInfo userInfo) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, null);
        try {
            dao(helper).insert(userInfo);
        } finally {
            helper.close();
        }
    }

    @Override
    public void updateUserInfo(Context context, UserInfo userInfo) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, null);
        try {
            // update finds the row by the entity's key, so userInfo must already carry one.
            dao(helper).update(userInfo);
        } finally {
            helper.close();
        }
    }

    /**
     * The DAO works only until the caller closes the helper, so it must not be kept past the call.
     */
    private UserInfoDao dao(SQLiteOpenHelper helper) {
        return new DaoMaster(helper.getWritableDb()).newSession().getUserInfoDao();
    }
}
