/*
 * Maps UserInfo objects to the USER_INFO table: an autoincrement id plus three text columns.
 * Properties ordinals, createTable's column order, the bind indices and the cursor offsets all
 * follow the same order. Inserts bind the id and each non-null string; reads fill a UserInfo from
 * a cursor starting at an offset. After an insert, the new row id is copied back into the entity
 * as its key.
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
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property AvatarPath = new Property(2, String.class, "avatarPath", false, "AVATAR_PATH");
        public final static Property BackgroundPath = new Property(3, String.class, "backgroundPath", false, "BACKGROUND_PATH");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NICK_NAME\" TEXT,\"AVATAR_PATH\" TEXT,\"BACKGROUND_PATH\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Reused statements keep old bindings, so they are cleared before nulls are skipped and
        // left as NULL.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // A null id stays unbound, so the AUTOINCREMENT column picks the next id.
            stmt.bindLong(1, entity.getId());
        }
        String[] values = {entity.getNickName(), entity.getAvatarPath(), entity.getBackgroundPath()};
        for (int i = 0; i < values.length; i += 1) {
            if (values[i] != null) {
                // Strings start at parameter 2 because parameter 1 is the id. For example,
                // nickName at index 0 binds to 2 and backgroundPath at index 2 binds to 4.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked for NULL first so a missing key reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setNickName(cursor.getString(offset + 1));
        entity.setAvatarPath(cursor.getString(offset + 2));
        entity.setBackgroundPath(cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Writing the id back means later saves of the same object update this row instead of
        // inserting a new one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
