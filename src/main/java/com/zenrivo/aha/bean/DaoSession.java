/*
 * Builds one DAO per entity from the master's shared configurations, each with its own identity
 * scope. It registers them so the generic session methods can find a DAO by entity class. The
 * getters return these same two instances for the session's lifetime.
 */
package com.zenrivo.aha.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final ThingDao thingDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The shared config is cloned before its identity scope is set, so sessions do not share
        // cached entities through the master's map.
        DaoConfig thingDaoConfig = daoConfigMap.get(ThingDao.class).clone();
        thingDaoConfig.initIdentityScope(type);
        DaoConfig userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        thingDao = new ThingDao(thingDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        registerDao(Thing.class, thingDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public ThingDao getThingDao() {
        return thingDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
