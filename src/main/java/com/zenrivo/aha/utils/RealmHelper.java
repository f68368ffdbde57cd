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

    /**
     * Leaves the realm unset, so setRealm must be called before any method other than close().
     */
    public RealmHelper() {

    }

    public RealmHelper(RealmConfiguration configuration) {
        if (mRealm == null) {
            mRealm = Realm.b(configuration);
        }
    }

    public Realm getRealm() {
        return mRealm;
    }

    public void setRealm(Realm realm) {
        mRealm = realm;
    }

    public void close() {
        // Does nothing when no realm is set.
        if (mRealm != null && !mRealm.j()) {
            mRealm.close();
        }
    }

    public void addThing(BackupThingEntity thingEntity) {
        mRealm.b();
        mRealm.a(thingEntity);
        mRealm.c();
    }
    public void deleteThing(String thingId) {
        BackupThingEntity entity = mRealm.a(BackupThingEntity.class).a("id", thingId).b();
        mRealm.b();
        entity.deleteFromRealm();
        mRealm.c();
    }

    public void updateThing(BackupThingEntity thingEntity,String date, int hour) {
        BackupThingEntity entity = mRealm.a(BackupThingEntity.class).a("id", thingEntity.getId()).b();
        mRealm.b();
        // An id with no match changes no record.
        if (entity != null) {
            // Single-digit hours are zero-padded so hourDate orders correctly as text. For
            // example, hour 7 with date "x" gives "07:x".
            if (hour < 10) {
                entity.setHourDate("" + "0" + hour + ":" + date);
            } else {
                entity.setHourDate("" + hour + ":" + date);
            }
        }
        mRealm.c();
    }

    public List<BackupThingEntity> queryDBByDate(String year, String month) {
        RealmResults<BackupThingEntity> results;
        // Always filters by both year and month, with no fallback to all rows when either is
        // empty.
        results = mRealm.a(BackupThingEntity.class).a("yearDate", year).a("monthDate", month).a();
        // Newest hourDate first, compared as text.
        results = results.a("hourDate", Sort.DESCENDING);
        return mRealm.a(results);
    }


}
