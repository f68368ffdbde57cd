/*
 * Wraps one Realm from the default configuration to add, delete, re-time and list
 * BackupThingEntity records, with each write in its own transaction. setRealm can swap the
 * instance, and callers must call close when finished. Queries return detached copies, so edits to
 * the returned list do not reach the database.
 */
package com.zenrivo.aha.utils;

import android.text.TextUtils;

import com.zenrivo.aha.entity.BackupThingEntity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * 数据库操作：增，删，改（更新），查
 */
public class LocalRealmHelper {
    private Realm mRealm;

    public LocalRealmHelper() {
        mRealm = Realm.getDefaultInstance();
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
        BackupThingEntity entity = mRealm.where(BackupThingEntity.class).equalTo("id", thingEntity.getId()).findFirst();
        mRealm.beginTransaction();
        if (entity != null) {
            // Pads single-digit hours so the stored text sorts by hour: hour 7 with date "15"
            // stores "07:15", and hour 14 stores "14:15".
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
        // Filtering needs both year and month; if either is null or empty, every record is
        // returned.
        if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)) {
            results = mRealm.where(BackupThingEntity.class).equalTo("yearDate", year).equalTo("monthDate", month).findAll();
        } else {
            results = mRealm.where(BackupThingEntity.class).findAll();
        }
        // Sorting the padded hourDate text in descending order puts later hours first, so "14:15"
        // comes before "07:15".
        results = results.sort("hourDate", Sort.DESCENDING);
        return mRealm.copyFromRealm(results);
    }


}
