/*
 * Performs the same add, delete, re-time and list operations on BackupThingEntity as
 * LocalRealmHelper, but takes its Realm from a supplied RealmConfiguration or from setRealm. The
 * no-argument constructor leaves the Realm null, so setRealm must run before any other method.
 * Each write runs in its own transaction, queries return detached copies, and close releases the
 * instance.
 */
package com.zenrivo.aha.utils;

import com.zenrivo.aha.entity.BackupThingEntity;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * 数据库操作：增，删，改（更新），查
 */
public class RealmHelper {
    private Realm mRealm;

    public static final String DB_NAME = "aha.realm";

    public RealmHelper() {

    }

    public RealmHelper(RealmConfiguration configuration) {
        if (mRealm == null) {
            mRealm = Realm.getInstance(configuration);
        }
    }

    public Realm getRealm() {
        return mRealm;
    }

    public void setRealm(Realm realm) {
        mRealm = realm;
    }

    public void close() {
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
    }

    public void addThing(BackupThingEntity thingEntity) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(thingEntity);
        mRealm.commitTransaction();
    }
    public void deleteThing(String thingId) {
        BackupThingEntity entity = mRealm.where(BackupThingEntity.class).equalTo("id", thingId).findFirst();
        mRealm.beginTransaction();
        // An id with no match deletes nothing.
        if (entity != null) {
            entity.deleteFromRealm();
        }
        mRealm.commitTransaction();
    }

    public void updateThing(BackupThingEntity thingEntity,String date, int hour) {
        // The record is found by the id of the passed entity. If no record matches, the data is
        // unchanged, but the empty transaction still commits.
        BackupThingEntity entity = mRealm.where(BackupThingEntity.class).equalTo("id", thingEntity.getId()).findFirst();
        mRealm.beginTransaction();
        if (entity != null) {
            // Hour 9 with date "05" stores "09:05". Hours of 10 and above are written as they are,
            // so for hours 0 to 23 the text order matches the hour order.
            if (hour < 10) {
                entity.setHourDate("0" + hour + ":" + date);
            } else {
                entity.setHourDate("" + hour + ":" + date);
            }
        }
        mRealm.commitTransaction();
    }

    public List<BackupThingEntity> queryDBByDate(String year, String month) {
        RealmResults<BackupThingEntity> results;
        // Unlike the LocalRealmHelper version, year and month always filter here, so only records
        // matching both are returned.
        results = mRealm.where(BackupThingEntity.class).equalTo("yearDate", year).equalTo("monthDate", month).findAll();
        results = results.sort("hourDate", Sort.DESCENDING);
        return mRealm.copyFromRealm(results);
    }


}
