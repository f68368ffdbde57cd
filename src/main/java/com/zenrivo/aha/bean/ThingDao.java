/*
 * Maps Thing objects to the THING table. Properties gives each field an ordinal that matches its
 * column position, so createTable, bindValues and readEntity must keep the same column order.
 * Inserts bind values by that order; reads fill a Thing from a cursor starting at a given offset.
 * After an insert, the new row id is written back into the entity as its key.
 */
package com.zenrivo.aha.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "THING".
 */
public class ThingDao extends AbstractDao<Thing, Long> {

    public static final String TABLENAME = "THING";

    public static class Properties {
        /**
         * Ordinal 0 and column "_id" mark the primary key; each later ordinal equals the column's
         * offset from it in the cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomThing = new Property(1, String.class, "customThing", false, "CUSTOM_THING");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        public final static Property YearDate = new Property(3, String.class, "yearDate", false, "YEAR_DATE");
        public final static Property MonthDate = new Property(4, String.class, "monthDate", false, "MONTH_DATE");
        public final static Property HourDate = new Property(5, String.class, "hourDate", false, "HOUR_DATE");
        public final static Property ThingType = new Property(6, Integer.class, "thingType", false, "THING_TYPE");
        public final static Property MoodType = new Property(7, String.class, "moodType", false, "MOOD_TYPE");
        public final static Property Images = new Property(8, String.class, "images", false, "IMAGES");
        public final static Property Location = new Property(9, String.class, "location", false, "LOCATION");
        public final static Property SleepFlag = new Property(10, String.class, "sleepFlag", false, "SLEEP_FLAG");
        public final static Property ThingDrawableResource = new Property(11, Integer.class, "thingDrawableResource", false, "THING_DRAWABLE_RESOURCE");
    }

    public ThingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite choose the id when the _id slot is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"THING\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CUSTOM_THING\" TEXT,\"TEXT\" TEXT,\"YEAR_DATE\" TEXT,\"MONTH_DATE\" TEXT,\"HOUR_DATE\" TEXT," +
                "\"THING_TYPE\" INTEGER,\"MOOD_TYPE\" TEXT,\"IMAGES\" TEXT,\"LOCATION\" TEXT,\"SLEEP_FLAG\" TEXT," +
                "\"THING_DRAWABLE_RESOURCE\" INTEGER);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Thing entity) {
        // Clearing first matters because statements are reused: null values are skipped below, so
        // without this they would keep the previous entity's bindings instead of NULL.
        stmt.clearBindings();
        // Array order must follow the Properties ordinals, since element i is bound to parameter i
        // + 1.
        Object[] values = {entity.getId(), entity.getCustomThing(), entity.getText(), entity.getYearDate(),
                entity.getMonthDate(), entity.getHourDate(), entity.getThingType(), entity.getMoodType(),
                entity.getImages(), entity.getLocation(), entity.getSleepFlag(), entity.getThingDrawableResource()};
        // SQLite parameters are 1-based, so element 0, the id, goes to parameter 1. Strings bind
        // as text, Long and Integer bind through longValue, and nulls are left unbound, which
        // stores NULL. A null id therefore lets the table assign one.
        for (int i = 0; i < values.length; i += 1) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] != null) {
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Thing entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL is checked first because getLong would return 0 for a NULL column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Thing readEntity(Cursor cursor, int offset) {
        Thing entity = new Thing();
        // Delegates so the fill-in logic exists once for both new and reused entities.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Thing entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setCustomThing(cursor.getString(offset + 1));
        entity.setText(cursor.getString(offset + 2));
        entity.setYearDate(cursor.getString(offset + 3));
        entity.setMonthDate(cursor.getString(offset + 4));
        entity.setHourDate(cursor.getString(offset + 5));
        // Integer columns are null-checked before getInt for the same reason as the key; getString
        // already returns null for NULL.
        entity.setThingType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMoodType(cursor.getString(offset + 7));
        entity.setImages(cursor.getString(offset + 8));
        entity.setLocation(cursor.getString(offset + 9));
        entity.setSleepFlag(cursor.getString(offset + 10));
        entity.setThingDrawableResource(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Thing entity, long rowId) {
        // Stores the id SQLite assigned, so a second save of this object updates the row instead
        // of inserting a duplicate.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Thing entity) {
        // A null entity gives a null key instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Thing entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
