/*
 * Stores, changes and reads reminder rows of the series_notification_reminder table, and each
 * operation takes a Continuation and runs through CoroutinesRoom.execute. The constructor builds,
 * once per instance, an insertion adapter, a delete adapter and an update adapter (both keyed on
 * notificationId), and three shared delete statements that later calls reuse. Every write method
 * wraps its statement in a transaction that begins, commits and ends on the same RoomDatabase.
 * Every read method builds a RoomSQLiteQuery, maps cursor rows column by column into
 * SeriesNotificationReminder objects, and closes the cursor and releases the query in a finally
 * block. Single-row reads give null when nothing matches, and list reads give an empty list.
 */
package level.game.level_core.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import level.game.level_core.room.entities.SeriesNotificationReminder;

/**
 * Implements SeriesNotificationSchedulerDao over one RoomDatabase. All adapters and shared
 * statements are bound to that database when the constructor runs, so a new instance is needed to
 * work against a different database.
 */
@SuppressWarnings("unchecked")
public final class SeriesNotificationSchedulerDao_Impl implements SeriesNotificationSchedulerDao {
  /**
   * The database that every adapter, shared statement and query runs against. Each write method
   * begins and ends its transaction here, and each read method passes it to DBUtil.query.
   */
  private final RoomDatabase db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so an entity whose notificationId matches an
   * existing row replaces that row instead of failing on the key conflict.
   */
  private final EntityInsertionAdapter<SeriesNotificationReminder> insertionAdapterOfSeriesNotificationReminder;

  /**
   * Deletes by notificationId only. The other fields of the entity passed in play no part in
   * choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<SeriesNotificationReminder> deletionAdapterOfSeriesNotificationReminder;

  /**
   * Rewrites all seventeen columns of the row whose notificationId equals the entity's own, using
   * UPDATE OR ABORT.
   */
  private final EntityDeletionOrUpdateAdapter<SeriesNotificationReminder> updateAdapterOfSeriesNotificationReminder;

  /**
   * Reused statement that removes every row of one series. It is acquired per call and must be
   * released after each use.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteNotification;

  /**
   * Reused statement that removes a single row chosen by notificationId.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteCoachReminderNotification;

  /**
   * Reused statement that removes every row whose seriesId differs from the bound value.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteNotificationOfDifferentSeries;

  /**
   * Only builds the adapters and statements from the given database and runs no SQL itself. The
   * SQL strings returned by each createQuery are handed to the library, which prepares and reuses
   * them on later calls.
   */
  public SeriesNotificationSchedulerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfSeriesNotificationReminder = new EntityInsertionAdapter<SeriesNotificationReminder>(__db) {
      @Override
      protected String createQuery() {
        // The column list sets the bind positions used in bind below, so the two must change
        // together. nullif(?, 0) sends a notificationId of 0 to the database as NULL and passes
        // any other id unchanged. For example, an entity with id 0 is written with a NULL key,
        // while one with id 42 is written as 42 and, through OR REPLACE, takes the place of any
        // row already holding 42.
        return "INSERT OR REPLACE INTO `series_notification_reminder` (`notificationId`,`coachImageUrl`,`activityId`,`activityName`,`totalActivitiesInSeries`,`currentDayOfNotification`,`numberOfDismisses`,`alarmDate`,`alarmMonth`,`alarmYear`,`alarmHours`,`alarmMinutes`,`isScheduled`,`activityType`,`seriesId`,`coachName`,`isCoachReminder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SeriesNotificationReminder value) {
        // Positions 1 to 17 follow the column order in the INSERT text. Swapping two bind lines
        // would silently store values in the wrong columns, because most of them are integers of
        // the same type.
        stmt.bindLong(1, value.getNotificationId());
        // coachImageUrl and activityName are bound as strings with no null check, unlike coachName
        // and isCoachReminder below. The entity is therefore expected to carry non-null values for
        // these two fields when inserted.
        stmt.bindString(2, value.getCoachImageUrl());
        stmt.bindLong(3, value.getActivityId());
        stmt.bindString(4, value.getActivityName());
        stmt.bindLong(5, value.getTotalActivitiesInSeries());
        stmt.bindLong(6, value.getCurrentDayOfNotification());
        stmt.bindLong(7, value.getNumberOfDismisses());
        stmt.bindLong(8, value.getAlarmDate());
        stmt.bindLong(9, value.getAlarmMonth());
        stmt.bindLong(10, value.getAlarmYear());
        stmt.bindLong(11, value.getAlarmHours());
        stmt.bindLong(12, value.getAlarmMinutes());
        // isScheduled is stored as a plain integer. Several reads below select only rows where it
        // equals 1, so any other value keeps a row out of those results.
        stmt.bindLong(13, value.isScheduled());
        stmt.bindLong(14, value.getActivityType());
        stmt.bindLong(15, value.getSeriesId());
        // coachName may be null, and then the column is stored as SQL NULL rather than as text.
        if (value.getCoachName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoachName());
        }
        // A null isCoachReminder is stored as SQL NULL. Such a row never matches "isCoachReminder
        // = 1" or "isCoachReminder = ?", because a comparison with NULL is never true in SQL.
        if (value.isCoachReminder() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isCoachReminder().intValue());
        }
      }
    };
    this.deletionAdapterOfSeriesNotificationReminder = new EntityDeletionOrUpdateAdapter<SeriesNotificationReminder>(__db) {
      @Override
      protected String createQuery() {
        // Removing a row that does not exist changes nothing and raises no error.
        return "DELETE FROM `series_notification_reminder` WHERE `notificationId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SeriesNotificationReminder value) {
        // Only the key is bound. The WHERE clause has one placeholder, so no other field of the
        // entity is read.
        stmt.bindLong(1, value.getNotificationId());
      }
    };
    this.updateAdapterOfSeriesNotificationReminder = new EntityDeletionOrUpdateAdapter<SeriesNotificationReminder>(__db) {
      @Override
      protected String createQuery() {
        // notificationId appears both in SET and in WHERE. Both values come from the same getter,
        // so the key of the row never changes. If no row has that id, the statement matches
        // nothing and the table stays as it was.
        return "UPDATE OR ABORT `series_notification_reminder` SET `notificationId` = ?,`coachImageUrl` = ?,`activityId` = ?,`activityName` = ?,`totalActivitiesInSeries` = ?,`currentDayOfNotification` = ?,`numberOfDismisses` = ?,`alarmDate` = ?,`alarmMonth` = ?,`alarmYear` = ?,`alarmHours` = ?,`alarmMinutes` = ?,`isScheduled` = ?,`activityType` = ?,`seriesId` = ?,`coachName` = ?,`isCoachReminder` = ? WHERE `notificationId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SeriesNotificationReminder value) {
        // Positions 1 to 17 mirror the insert binding exactly. The only addition is position 18
        // for the WHERE clause.
        stmt.bindLong(1, value.getNotificationId());
        stmt.bindString(2, value.getCoachImageUrl());
        stmt.bindLong(3, value.getActivityId());
        stmt.bindString(4, value.getActivityName());
        stmt.bindLong(5, value.getTotalActivitiesInSeries());
        stmt.bindLong(6, value.getCurrentDayOfNotification());
        stmt.bindLong(7, value.getNumberOfDismisses());
        stmt.bindLong(8, value.getAlarmDate());
        stmt.bindLong(9, value.getAlarmMonth());
        stmt.bindLong(10, value.getAlarmYear());
        stmt.bindLong(11, value.getAlarmHours());
        stmt.bindLong(12, value.getAlarmMinutes());
        stmt.bindLong(13, value.isScheduled());
        stmt.bindLong(14, value.getActivityType());
        stmt.bindLong(15, value.getSeriesId());
        if (value.getCoachName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoachName());
        }
        if (value.isCoachReminder() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isCoachReminder().intValue());
        }
        // Position 18 fills the WHERE placeholder. It uses the entity's own id, so the update can
        // only target the row it came from.
        stmt.bindLong(18, value.getNotificationId());
      }
    };
    this.preparedStmtOfDeleteNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every reminder of one series in a single statement, however many rows that
        // series has.
        final String _query = "delete from series_notification_reminder where seriesId = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteCoachReminderNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The match is on notificationId alone. isCoachReminder is not checked, so a row with that
        // id is removed whether or not it is a coach reminder.
        final String _query = "delete from series_notification_reminder where notificationId = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteNotificationOfDifferentSeries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only the rows of the given series. For example, binding 7 deletes the rows of
        // series 3 and 9 and leaves every row whose seriesId is 7.
        final String _query = "delete from series_notification_reminder where seriesId != ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one reminder and gives Unit when done. Any failure thrown by the insert
   * reaches the caller through the Continuation.
   */
  @Override
  public Object insertReminder(final SeriesNotificationReminder notification,
      Continuation<? super Unit> continuation) {
    // The second argument, true, marks this as a transactional call. CoroutinesRoom then runs the
    // Callable on the database's transaction executor instead of the query executor.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Order matters: setTransactionSuccessful must come after the insert and before
        // endTransaction. If the insert throws, the success flag is never set and endTransaction
        // in the finally block rolls the transaction back.
        db.beginTransaction();
        try {
          insertionAdapterOfSeriesNotificationReminder.insert(notification);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes the row whose notificationId equals the entity's. The rest of the entity may hold any
   * values.
   */
  @Override
  public Object deleteNotification(final SeriesNotificationReminder notification,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the delete with this entity's id bound. Its count of affected rows is not
          // passed back to the caller.
          deletionAdapterOfSeriesNotificationReminder.handle(notification);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Overwrites the stored row that has the entity's notificationId with every field of the entity.
   * It inserts nothing when no such row exists.
   */
  @Override
  public Object updateNotification(final SeriesNotificationReminder notification,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          updateAdapterOfSeriesNotificationReminder.handle(notification);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * This overload deletes by series and not by entity: every row whose seriesId equals the
   * argument is removed.
   */
  @Override
  public Object deleteNotification(final int seriesId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before binding and released in the outer finally block.
        // That way it returns for reuse even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteNotification.acquire();
        int _argIndex = 1;
        // The int seriesId is widened to long for binding, which does not change its value.
        _stmt.bindLong(_argIndex, seriesId);
        try {
          db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of deleted rows, which is dropped here. Zero
            // matching rows is not an error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // The release has to happen after endTransaction, which is why it sits in a separate,
          // outer finally block.
          preparedStmtOfDeleteNotification.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes the single row with this notificationId through the same acquire, transaction and
   * release steps as the series delete.
   */
  @Override
  public Object deleteCoachReminderNotification(final long notificationId,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteCoachReminderNotification.acquire();
        int _argIndex = 1;
        // The id is already a long, so it is bound with no widening.
        _stmt.bindLong(_argIndex, notificationId);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteCoachReminderNotification.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Clears all reminders except those of the given series, inside one transaction, so either every
   * non-matching row is deleted or none is.
   */
  @Override
  public Object deleteNotificationOfDifferentSeries(final int seriesId,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteNotificationOfDifferentSeries.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seriesId);
        try {
          db.beginTransaction();
          try {
            // One statement removes all non-matching rows. With only rows of the given series
            // present, it deletes nothing.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteNotificationOfDifferentSeries.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * The argument is compared with activityId, not notificationId. The method gives the first
   * matching row, or null when none match. With no ORDER BY, which row comes first among several
   * that share an activityId is not fixed.
   */
  @Override
  public Object getNotificationFromId(final int id,
      Continuation<? super SeriesNotificationReminder> continuation) {
    final String _sql = "select * from series_notification_reminder where activityId = ?";
    // Takes a query from the shared pool with one argument slot. It must be released exactly once,
    // which the finally block inside call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal is passed with the query, so cancelling the calling coroutine can
    // also stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read runs outside a transaction, on the query executor.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SeriesNotificationReminder>() {
      @Override
      public SeriesNotificationReminder call() throws Exception {
        // The third argument, false, tells DBUtil not to copy the cursor, so rows are read
        // straight from the live cursor before it is closed below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so they stay correct even if
          // SELECT * returns the columns in a different order. A missing column throws instead of
          // giving a wrong index.
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          final SeriesNotificationReminder _result;
          // moveToFirst is false on an empty result, and that leads to the null result. Rows after
          // the first are never read.
          if(_cursor.moveToFirst()) {
            final long _tmpNotificationId;
            // notificationId is the only column read as long. The other integer columns are read
            // as int, matching the types the entity constructor takes.
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            // Text columns go through an isNull check, so a stored NULL becomes a Java null and
            // not an empty string.
            if (_cursor.isNull(_cursorIndexOfCoachImageUrl)) {
              _tmpCoachImageUrl = null;
            } else {
              _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            }
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            if (_cursor.isNull(_cursorIndexOfActivityName)) {
              _tmpActivityName = null;
            } else {
              _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            }
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              // isCoachReminder is kept as a boxed Integer, so a NULL column comes back as null
              // and not as 0.
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            // The constructor arguments follow the same column order as the INSERT. Reordering
            // them would mix up fields of the same type without any compile error.
            _result = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, on both the found and the
          // not-found path, and also when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every row with isScheduled equal to 1, in whatever order SQLite gives without an ORDER
   * BY.
   */
  @Override
  public Object getScheduledNotification(
      Continuation<? super List<SeriesNotificationReminder>> continuation) {
    final String _sql = "select * from series_notification_reminder where isScheduled = 1";
    // No arguments are bound, so the query is taken from the pool with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SeriesNotificationReminder>>() {
      @Override
      public List<SeriesNotificationReminder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          // The list is sized from the cursor's row count up front. For example, three scheduled
          // rows give a list with room for three and no growth while filling it.
          final List<SeriesNotificationReminder> _result = new ArrayList<SeriesNotificationReminder>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. An empty
          // result skips the loop and gives an empty list, never null.
          while(_cursor.moveToNext()) {
            final SeriesNotificationReminder _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoachImageUrl)) {
              _tmpCoachImageUrl = null;
            } else {
              _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            }
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            if (_cursor.isNull(_cursorIndexOfActivityName)) {
              _tmpActivityName = null;
            } else {
              _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            }
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _item = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
            // Each row becomes its own new entity object. Rows in the list do not share instances.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cleanup here matches the single-row reads: close the cursor first, then return the
          // query to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs the same SQL as getScheduledNotification but keeps only the first scheduled row, or null
   * if no row is scheduled.
   */
  @Override
  public Object returnScheduledNotification(
      Continuation<? super SeriesNotificationReminder> continuation) {
    final String _sql = "select * from series_notification_reminder where isScheduled = 1";
    // The SQL text is identical to the list query, so the two methods select the same rows and
    // differ only in how many they map.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SeriesNotificationReminder>() {
      @Override
      public SeriesNotificationReminder call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          final SeriesNotificationReminder _result;
          // With several scheduled rows, only the first from the cursor is mapped and the rest are
          // discarded.
          if(_cursor.moveToFirst()) {
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoachImageUrl)) {
              _tmpCoachImageUrl = null;
            } else {
              _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            }
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            if (_cursor.isNull(_cursorIndexOfActivityName)) {
              _tmpActivityName = null;
            } else {
              _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            }
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _result = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
          } else {
            _result = null;
          }
          // The result is null when no row has isScheduled equal to 1.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Despite the plural name, this gives one row: the first scheduled row whose isCoachReminder
   * equals the argument, or null. For example, 1 finds a scheduled coach reminder and 0 finds a
   * scheduled row stored with 0. Rows with a NULL isCoachReminder match neither value.
   */
  @Override
  public Object getScheduledNotifications(final int isCoachReminder,
      Continuation<? super SeriesNotificationReminder> continuation) {
    final String _sql = "select * from series_notification_reminder where isCoachReminder = ? AND isScheduled = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int flag is bound as a long, so it is compared as an integer with the stored column.
    _statement.bindLong(_argIndex, isCoachReminder);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<SeriesNotificationReminder>() {
      @Override
      public SeriesNotificationReminder call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          final SeriesNotificationReminder _result;
          // The first row that meets both conditions is mapped, and any further matches are
          // ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoachImageUrl)) {
              _tmpCoachImageUrl = null;
            } else {
              _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            }
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            if (_cursor.isNull(_cursorIndexOfActivityName)) {
              _tmpActivityName = null;
            } else {
              _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            }
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _result = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
          } else {
            _result = null;
          }
          // null here means no scheduled row carries the requested isCoachReminder value.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every row with isCoachReminder equal to 1, whether scheduled or not. isScheduled is
   * not part of the filter.
   */
  @Override
  public Object getCoachReminderNotification(
      Continuation<? super List<SeriesNotificationReminder>> continuation) {
    final String _sql = "select * from series_notification_reminder where isCoachReminder = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SeriesNotificationReminder>>() {
      @Override
      public List<SeriesNotificationReminder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          // For example, two coach reminders, one scheduled and one not, both end up in this list.
          final List<SeriesNotificationReminder> _result = new ArrayList<SeriesNotificationReminder>(_cursor.getCount());
          // Iterates every matching row. If no coach reminder is stored, the result is an empty
          // list.
          while(_cursor.moveToNext()) {
            final SeriesNotificationReminder _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoachImageUrl)) {
              _tmpCoachImageUrl = null;
            } else {
              _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            }
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            if (_cursor.isNull(_cursorIndexOfActivityName)) {
              _tmpActivityName = null;
            } else {
              _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            }
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _item = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
            _result.add(_item);
          }
          // The list holds rows in cursor order and can be empty but never null.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Lists the scheduled rows for one activity: activityId must equal the argument and isScheduled
   * must be 1. Unscheduled rows of that activity are left out.
   */
  @Override
  public Object getDetailsFromActivityId(final int activityId,
      Continuation<? super List<SeriesNotificationReminder>> continuation) {
    final String _sql = "select * from series_notification_reminder where activityId = ? AND isScheduled = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The activity id is the only bound argument. The isScheduled condition is fixed in the SQL
    // text.
    _statement.bindLong(_argIndex, activityId);
    // As in the other reads, cancelling the caller can cancel the running query through this
    // signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SeriesNotificationReminder>>() {
      @Override
      public List<SeriesNotificationReminder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          // For example, an activity with two scheduled rows and one unscheduled row yields a list
          // of two.
          final List<SeriesNotificationReminder> _result = new ArrayList<SeriesNotificationReminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SeriesNotificationReminder _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            if (_cursor.isNull(_cursorIndexOfCoachImageUrl)) {
              _tmpCoachImageUrl = null;
            } else {
              _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            }
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            if (_cursor.isNull(_cursorIndexOfActivityName)) {
              _tmpActivityName = null;
            } else {
              _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            }
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _item = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
            // Rows are appended in cursor order, and no deduplication is done.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Gives an empty list because this DAO uses no type converters: every column maps straight to a
   * long, int, Integer or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
