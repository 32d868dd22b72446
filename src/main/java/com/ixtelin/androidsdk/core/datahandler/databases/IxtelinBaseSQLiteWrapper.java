package com.ixtelin.androidsdk.core.datahandler.databases;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the SQLite helpers that plugins keep.
 */
public abstract class IxtelinBaseSQLiteWrapper extends SQLiteOpenHelper {

    protected IxtelinBaseSQLiteWrapper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
