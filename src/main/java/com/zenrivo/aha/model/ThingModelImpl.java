/*
 * Reads and deletes Thing rows through greenDAO. Each call opens its own helper, works through a
 * new DaoMaster session on the writable database and closes the helper in finally, so no
 * connection outlives a call.
 */
package com.zenrivo.aha.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivo.aha.bean.DaoMaster;
import com.zenrivo.aha.bean.Thing;
import com.zenrivo.aha.bean.ThingDao;
import com.zenrivo.aha.utils.SQLiteOpenHelper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ThingModelImpl implements ThingModel {

    @Override
    public List<Thing> queryThings(Context context, String yearDate, String monthDate) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, null);
        try {
            QueryBuilder<Thing> builder = new DaoMaster(helper.getWritableDb()).newSession().getThingDao()
                    .queryBuilder();
            // A null or empty year skips this filter; with both values empty every row comes back.
            if (!TextUtils.isEmpty(yearDate)) {
                builder.where(ThingDao.Properties.YearDate.eq(yearDate));
            }
            if (!TextUtils.isEmpty(monthDate)) {
                // A second where is ANDed with the first, so rows must match both the year and the
                // month-day.
                builder.where(ThingDao.Properties.MonthDate.eq(monthDate));
            }
            // greenDAO hands back an ArrayList, which MainActivity casts to.
            return builder.list();
        } finally {
            // list() has already loaded every row into memory, so the returned list stays usable
            // after the helper is closed.
            helper.close();
        }
    }

    @Override
    public void deleteThing(Context context, Thing thing) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, null);
        try {
            // greenDAO deletes by the entity's key, so the thing passed in must carry its row id.
            new DaoMaster(helper.getWritableDb()).newSession().getThingDao().delete(thing);
        } finally {
            helper.close();
        }
    }
}
