/*
 * Stores and reads offline-completed activity records in the OfflineCompletedActivity table
 * through a RoomDatabase. The constructor builds one reusable insert adapter and one shared delete
 * statement, and the insert and delete methods use them inside write transactions run as
 * suspending calls. The read method returns a Flow that runs the select again whenever the table
 * changes, mapping each row back into an OfflineCompletedActivity with its skipped flag restored
 * from a 0/1 integer.
 */
package level.game.level_core.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import level.game.level_core.room.entities.OfflineCompletedActivity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineActivitiesDao_Impl implements OfflineActivitiesDao {
  private final RoomDatabase db;

  // Built once in the constructor and reused by every insert, so the SQL is compiled only once per
  // adapter.
  private final EntityInsertionAdapter<OfflineCompletedActivity> insertionAdapter;

  // One compiled DELETE shared across calls; each use must acquire it and then release it, or
  // later deletes cannot reuse it.
  private final SharedSQLiteStatement deleteStatement;

  public OfflineActivitiesDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<OfflineCompletedActivity>(db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any other id, for
        // example 5, replaces the existing row 5 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `OfflineCompletedActivity` (`id`,`xp_points`,`meditation_id`,`activity_type`,`completed_at`,`is_activity_skipped`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OfflineCompletedActivity entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getXpPoints());
        stmt.bindString(3, entity.getMeditationId());
        stmt.bindLong(4, entity.getActivityType());
        stmt.bindString(5, entity.getCompletedAt());
        // SQLite has no boolean type, so the skipped flag is stored as 1 for true and 0 for false
        // and decoded again in getAllOfflineActivities.
        final int _tmp = entity.isActivitySkipped() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfflineCompletedActivity where id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertOfflineActivity(final OfflineCompletedActivity offlineActivity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must run before endTransaction, otherwise the insert is rolled
        // back; an exception skips it and so undoes the write.
        db.beginTransaction();
        try {
          insertionAdapter.insert(offlineActivity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOfflineActivity(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the try blocks, so each call overwrites the argument left by the
        // previous use of the shared statement.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, id);
        try {
          db.beginTransaction();
          try {
            // A missing id deletes nothing and raises no error; the affected-row count is
            // discarded.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Sits in the outer finally so the shared statement is handed back even when the
          // transaction throws.
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<OfflineCompletedActivity>> getAllOfflineActivities() {
    final String _sql = "SELECT * FROM OfflineCompletedActivity";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Room watches the named table and calls this Callable again after each change, emitting a new
    // list every time; reads here run outside a transaction.
    return CoroutinesRoom.createFlow(db, false, new String[] {"OfflineCompletedActivity"}, new Callable<List<OfflineCompletedActivity>>() {
      @Override
      public List<OfflineCompletedActivity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfXpPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "xp_points");
          final int _cursorIndexOfMeditationId = CursorUtil.getColumnIndexOrThrow(_cursor, "meditation_id");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_at");
          final int _cursorIndexOfIsActivitySkipped = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activity_skipped");
          // The row count presizes the list, and an empty table yields an empty list rather than
          // null.
          final List<OfflineCompletedActivity> _result = new ArrayList<OfflineCompletedActivity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfflineCompletedActivity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpXpPoints;
            _tmpXpPoints = _cursor.getInt(_cursorIndexOfXpPoints);
            final String _tmpMeditationId;
            _tmpMeditationId = _cursor.getString(_cursorIndexOfMeditationId);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final String _tmpCompletedAt;
            _tmpCompletedAt = _cursor.getString(_cursorIndexOfCompletedAt);
            final boolean _tmpIsActivitySkipped;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivitySkipped);
            // Any non-zero stored value reads back as true, so 1 means skipped and 0 means not
            // skipped.
            _tmpIsActivitySkipped = _tmp != 0;
            _item = new OfflineCompletedActivity(_tmpId,_tmpXpPoints,_tmpMeditationId,_tmpActivityType,_tmpCompletedAt,_tmpIsActivitySkipped);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query must outlive every re-run of the Flow, so it is released only when this
        // Callable is garbage-collected rather than after each query.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
