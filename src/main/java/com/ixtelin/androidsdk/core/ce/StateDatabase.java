/*
 * SQLite store for the engine, created at schema version 1. open() must run before any other
 * method, since each query uses the db handle it sets. Writes go through save() by table index or
 * through updateTerminationState. Reads derive counts and latest times from the shown rows and
 * read termination and condition rows per campaign. Most reads return 0 or null for a missing row
 * rather than throwing.
 */
package com.ixtelin.androidsdk.core.ce;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The engine's store. save() takes a table index: 0 display counts per campaign and day, 1 configs
 * per action type, 2 one row per show (time and session), 3 condition states. termination_state
 * holds per campaign the target clicks, context and termination flags, activity, display type and
 * first show time.
 */
class StateDatabase extends IxtelinBaseSQLiteWrapper {
    /**
     * Array order defines save()'s index: 0 to 3 in this order, with 2 the only table without a
     * key.
     */
    private static final String[] TABLES = {"display_count", "configs", "shown", "condition_state"};
    /**
     * Null until open() runs.
     */
    private SQLiteDatabase db;

    StateDatabase(Context context, String name) {
        // With an empty onUpgrade, a higher version here would change the version number but no
        // tables.
        super(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The (uuid, date) key keeps one row per campaign and day, and save() replaces it.
        db.execSQL("CREATE TABLE display_count (uuid TEXT, date TEXT, count INTEGER, PRIMARY KEY (uuid, date))");
        db.execSQL("CREATE TABLE configs (action_type TEXT, uuid TEXT, config TEXT, PRIMARY KEY (action_type, uuid))");
        // With no key, every show is its own row, and counts and latest values are computed over
        // these rows.
        db.execSQL("CREATE TABLE shown (uuid TEXT, last_shown INTEGER, last_shown_session INTEGER)");
        // The uuid column lets removeConfigStates delete all states of a campaign at once.
        db.execSQL("CREATE TABLE condition_state (condition_id TEXT PRIMARY KEY, uuid TEXT, state TEXT)");
        // The DEFAULT 0 values fill the columns a partial insert from updateTerminationState
        // leaves out.
        db.execSQL("CREATE TABLE termination_state (uuid TEXT PRIMARY KEY, target_clicks INTEGER DEFAULT 0, "
                + "context_satisfied INTEGER DEFAULT 0, terminated INTEGER DEFAULT 0, activity TEXT, display_type TEXT, "
                + "first_shown INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void open() {
        db = getWritableDatabase();
    }

    /**
     * Rows of the keyed tables replace the row with the same key; the shown table keeps every row.
     */
    void save(int table, ContentValues contentValues) {
        // Table 2 gets a plain insert, so shows accumulate; an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        if (table == 2) {
            db.insert(TABLES[table], null, contentValues);
        } else {
            // CONFLICT_REPLACE deletes the row with the same key and inserts the new one, so
            // columns absent from contentValues go back to defaults or null.
            db.insertWithOnConflict(TABLES[table], null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Sets the given columns of a campaign's termination_state row, creating the row if needed.
     */
    void updateTerminationState(String uuid, ContentValues contentValues) {
        // update returns the number of rows changed; 0 means the campaign has no row yet.
        if (db.update("termination_state", contentValues, "uuid = ?", new String[]{uuid}) == 0) {
            // Copying keeps the uuid out of the caller's values.
            ContentValues row = new ContentValues(contentValues);
            row.put("uuid", uuid);
            db.insert("termination_state", null, row);
        }
    }

    /**
     * The stored configs of an action type as {"configs": [...]}, or null when none is stored.
     */
    JSONObject getConfigs(String actionType) {
        JSONArray configs = new JSONArray();
        // try-with-resources closes the cursor on every return path, including the error path.
        try (Cursor cursor = db.rawQuery("SELECT config FROM configs WHERE action_type = ?", new String[]{actionType})) {
            while (cursor.moveToNext()) {
                // One unreadable stored config makes the whole call return null, not just skip
                // that config.
                configs.put(new JSONObject(cursor.getString(0)));
            }
            // None stored gives null rather than an empty array.
            if (configs.length() == 0) {
                return null;
            }
            return new JSONObject().put("configs", configs);
        } catch (JSONException e) {
            Logger.e("A", "Stored config unreadable for " + actionType, e);
            return null;
        }
    }

    void dropConfigs(String actionType, JSONArray ids) {
        for (int i = 0, len = ids.length(); i < len; i++) {
            // One delete per id; ids not stored for the action type delete nothing.
            db.delete("configs", "action_type = ? AND uuid = ?", new String[]{actionType, ids.optString(i)});
        }
    }

    /**
     * The ids among the given ones that are stored for the action type.
     */
    Set<String> getUuidsForPids(String actionType, JSONArray pids) {
        Set<String> uuids = new HashSet<>();
        // One query, then a set lookup per id: stored {a, b} and pids [b, c] give {b}.
        HashSet<String> stored = getPidMids(actionType);
        for (int i = 0, len = pids.length(); i < len; i++) {
            if (stored.contains(pids.optString(i))) {
                uuids.add(pids.optString(i));
            }
        }
        return uuids;
    }

    HashSet<String> getPidMids(String actionType) {
        // The selection starts with a space because getColumnFromTable appends it right after the
        // table name.
        return new HashSet<>(getColumnFromTable("configs", "uuid", " WHERE action_type = ?", new String[]{actionType}));
    }

    void deleteRows(String table, String where, String[] args) {
        db.delete(table, where, args);
    }

    void removeConfigStates(Set<String> uuids) {
        for (String uuid : uuids) {
            db.delete("condition_state", "uuid = ?", new String[]{uuid});
        }
    }

    void removeStateExceptForConditionIds(String uuid, Set<String> conditionIds) {
        ArrayList<String> args = new ArrayList<>();
        args.add(uuid);
        args.addAll(conditionIds);
        String placeholders = String.join(",", Collections.nCopies(conditionIds.size(), "?"));
        // The empty case needs its own clause to avoid an empty NOT IN list; ids {c1, c2} give
        // "uuid = ? AND condition_id NOT IN (?,?)" with args [uuid, c1, c2].
        String where = conditionIds.isEmpty() ? "uuid = ?" : "uuid = ? AND condition_id NOT IN (" + placeholders + ")";
        db.delete("condition_state", where, args.toArray(new String[0]));
    }

    /**
     * A column of the campaign's row: an Integer for integer values, else the text, or null.
     */
    Object getValue(String table, String column, String uuid) {
        try (Cursor cursor = db.query(table, new String[]{column}, "uuid = ?", new String[]{uuid}, null, null, null)) {
            // Only the first matching row is read.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            // Only integer storage gives an Integer; any other stored type comes back through
            // getString.
            return cursor.getType(0) == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getInt(0) : cursor.getString(0);
        }
    }

    int isTerminated(String uuid) {
        Object terminated = getValue("termination_state", "terminated", uuid);
        // 0 when there is no row or the value is not an integer.
        return terminated instanceof Integer ? (int) terminated : 0;
    }

    long getFirstShown(String uuid) {
        return queryLong("SELECT first_shown FROM termination_state WHERE uuid = ?", uuid);
    }

    long getLastShownTime(String uuid) {
        // MAX over no rows is NULL, which queryLong turns into 0 for a campaign never shown.
        return queryLong("SELECT MAX(last_shown) FROM shown WHERE uuid = ?", uuid);
    }

    long getLastShownSession(String uuid) {
        return queryLong("SELECT MAX(last_shown_session) FROM shown WHERE uuid = ?", uuid);
    }

    int getShownCountForSession(String uuid, int sessionId) {
        // The session id is bound as text; the INTEGER column's affinity lets SQLite compare it as
        // a number.
        return (int) queryLong("SELECT COUNT(*) FROM shown WHERE uuid = ? AND last_shown_session = ?", uuid, String.valueOf(sessionId));
    }

    /**
     * Shows over the whole lifetime, or in the current session.
     */
    int getShownCountForLifecycle(String uuid, boolean lifeCycle) {
        if (lifeCycle) {
            return (int) queryLong("SELECT COUNT(*) FROM shown WHERE uuid = ?", uuid);
        }
        // The session id is read from the controller, defaults to 0 and is cast to int.
        return getShownCountForSession(uuid, (int) SDKController.getInstance().getLong("session_id", 0));
    }

    /**
     * As getShownCountForLifecycle, counting only a campaign whose activity is the given one.
     */
    int getShownCountForActivity(String uuid, boolean lifeCycle, String activityId) {
        // A campaign with no termination_state row or another activity counts 0; since uuid is
        // that table's key, each show row is counted at most once.
        String sql = "SELECT COUNT(*) FROM shown s JOIN termination_state t ON s.uuid = t.uuid WHERE s.uuid = ? AND t.activity = ?";
        if (lifeCycle) {
            return (int) queryLong(sql, uuid, activityId);
        }
        String session = String.valueOf(SDKController.getInstance().getLong("session_id", 0));
        return (int) queryLong(sql + " AND s.last_shown_session = ?", uuid, activityId, session);
    }

    JSONObject getStateForCondition(String conditionId) {
        try (Cursor cursor = db.rawQuery("SELECT state FROM condition_state WHERE condition_id = ?", new String[]{conditionId})) {
            // Null both when no row exists and when the stored text is not JSON.
            return cursor.moveToFirst() ? new JSONObject(cursor.getString(0)) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The values of one column; selection is the WHERE clause with "?" placeholders for args.
     */
    ArrayList<String> getColumnFromTable(String table, String column, String selection, String[] args) {
        ArrayList<String> values = new ArrayList<>();
        // Only args are bound; table, column and selection go into the SQL text as given.
        try (Cursor cursor = db.rawQuery("SELECT " + column + " FROM " + table + selection, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private long queryLong(String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // 0 for no row or a NULL value, such as MAX or a column read when nothing matches.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        }
    }
}
