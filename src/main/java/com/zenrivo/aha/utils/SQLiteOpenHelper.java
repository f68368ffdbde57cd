package com.zenrivo.aha.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenrivo.aha.bean.DaoMaster;

import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Open helper that updates the DB Schema depending in current and old version.
 * When updating the DB with a new version, add a new migration to ALL_MIGRATIONS.
 * DO NOT re-create the DB for each version.
 */
public class SQLiteOpenHelper extends DaoMaster.OpenHelper {

  /**
   * One schema step, applied to the database being upgraded.
   */
  interface Migration {
    void migrate(SQLiteDatabase database);
  }

  private static final String DB_NAME = "aha.db";
  /**
   * A sorted map with all the migrations, ordered by version.
   */
  private static final SortedMap<Integer, Migration> ALL_MIGRATIONS = new TreeMap<>();

  public SQLiteOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
    super(context, DB_NAME, factory);
  }


  @Override
  public void onCreate(SQLiteDatabase db) {

    super.onCreate(db);

  }


  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(SQLiteOpenHelper.class.getSimpleName(),
        "Upgrade from" + oldVersion + "to" + newVersion);

    // subMap includes oldVersion and excludes newVersion. Upgrading from 2 to 4 runs the
    // migrations keyed 2 and 3.
    executeMigrations(db, ALL_MIGRATIONS.subMap(oldVersion, newVersion).keySet());
  }

  private void executeMigrations(SQLiteDatabase db, Set<Integer> migrationVersions) {
    for (Integer version : migrationVersions) {
      // Runs in ascending version order because the map is a TreeMap.
      ALL_MIGRATIONS.get(version).migrate(db);
    }
  }
}
