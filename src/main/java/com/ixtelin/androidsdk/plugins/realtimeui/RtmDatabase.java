/*
 * Stores each story campaign's last seen slide in SQLite. onCreate makes the "stories" table on
 * first open, updateSeenSlide writes one row per uuid, and delete passes its table, clause and
 * arguments straight to the writable database.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;

/**
 * The real-time UI plugin's store: "stories" holds, per story campaign (uuid), the index of the
 * last slide seen.
 */
public class RtmDatabase extends IxtelinBaseSQLiteWrapper {

    public RtmDatabase(Context context, String name) {
        super(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE stories (uuid TEXT PRIMARY KEY, seen_index INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void delete(String table, String where, String[] args) {
        getWritableDatabase().delete(table, where, args);
    }

    public void updateSeenSlide(String configId, int index) {
        ContentValues values = new ContentValues();
        values.put("uuid", configId);
        values.put("seen_index", index);
        // CONFLICT_REPLACE swaps out any row with the same uuid, so the last write wins: writing 3
        // and then 1 leaves 1.
        getWritableDatabase().insertWithOnConflict("stories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
