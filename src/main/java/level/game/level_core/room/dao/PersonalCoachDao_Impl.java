/*
 * Persists chat messages in Chat_Bot_Table and reads them back either page by page or as a live
 * stream. The ai_message column holds a PersonalCoachResponse flattened to a string by
 * PersonalCoachTypeConverter, which converts in one direction when binding inserts and in the
 * other when reading rows. Inserts run in a write transaction. getChatsInRange is a one-shot
 * suspending query that lists the newest messages first, while getAllChats returns a Flow in
 * oldest-first order that runs the query again whenever the table changes. The id is not a
 * constructor argument, so both readers set it on each object after building it.
 */
package level.game.level_core.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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

import level.game.level_core.data.PersonalCoachResponse;
import level.game.level_core.room.entities.PersonalCoachMessages;
import level.game.level_core.room.typeconverters.PersonalCoachTypeConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersonalCoachDao_Impl implements PersonalCoachDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<PersonalCoachMessages> insertionAdapter;

  // One converter instance is shared by the insert adapter and both readers, so stored and read
  // values go through the same conversion.
  private final PersonalCoachTypeConverter personalCoachTypeConverter = new PersonalCoachTypeConverter();

  public PersonalCoachDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<PersonalCoachMessages>(db) {
      @Override
      protected String createQuery() {
        // The id is the fourth placeholder; an id of 0 becomes NULL so SQLite assigns a new one,
        // and a non-zero id replaces the row already holding that id.
        return "INSERT OR REPLACE INTO `Chat_Bot_Table` (`message_type`,`sender_message`,`ai_message`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PersonalCoachMessages entity) {
        stmt.bindString(1, entity.getMessageType());
        // sender_message may be absent, so null is bound explicitly instead of calling bindString.
        if (entity.getSenderMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSenderMessage());
        }
        // The response object is converted to text before binding, and a null result from the
        // converter is stored as SQL NULL.
        final String _tmp = personalCoachTypeConverter.fromCustomDataType(entity.getAiMessage());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, entity.getId());
      }
    };
  }

  @Override
  public Object insertChat(final PersonalCoachMessages myChat,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(myChat);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatsInRange(final int limit, final int offset,
      final Continuation<? super List<PersonalCoachMessages>> $completion) {
    // Pages run from newest to oldest: with limit 20 and offset 40 the query skips the 40 highest
    // ids and returns the next 20, still in descending order.
    final String _sql = "SELECT * FROM chat_bot_table ORDER BY id DESC LIMIT ? OFFSET ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // The signal lets the query stop when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<PersonalCoachMessages>>() {
      @Override
      public List<PersonalCoachMessages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfSenderMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_message");
          final int _cursorIndexOfAiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_message");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<PersonalCoachMessages> _result = new ArrayList<PersonalCoachMessages>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PersonalCoachMessages _item;
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpSenderMessage;
            // NULL is checked first because getString would not tell a NULL cell apart from stored
            // text.
            if (_cursor.isNull(_cursorIndexOfSenderMessage)) {
              _tmpSenderMessage = null;
            } else {
              _tmpSenderMessage = _cursor.getString(_cursorIndexOfSenderMessage);
            }
            final PersonalCoachResponse _tmpAiMessage;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAiMessage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAiMessage);
            }
            // Null text is passed to the converter as it is, and the value it returns for null
            // becomes the aiMessage.
            _tmpAiMessage = personalCoachTypeConverter.toCustomDataType(_tmp);
            _item = new PersonalCoachMessages(_tmpMessageType,_tmpSenderMessage,_tmpAiMessage);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // The constructor takes no id, so it is copied from the row afterwards; without this
            // each item keeps its default id.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so it is released right after the cursor closes, unlike the
          // Flow query below.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<PersonalCoachMessages>> getAllChats() {
    // Table names in SQLite ignore case, so this and the lowercase name in getChatsInRange refer
    // to the same table.
    final String _sql = "Select * from Chat_Bot_Table order by id ASC";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The observed table name drives the re-runs: each insert into Chat_Bot_Table makes the Flow
    // emit the full list again in ascending id order.
    return CoroutinesRoom.createFlow(db, false, new String[] {"Chat_Bot_Table"}, new Callable<List<PersonalCoachMessages>>() {
      @Override
      public List<PersonalCoachMessages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfSenderMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_message");
          final int _cursorIndexOfAiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_message");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<PersonalCoachMessages> _result = new ArrayList<PersonalCoachMessages>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PersonalCoachMessages _item;
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpSenderMessage;
            if (_cursor.isNull(_cursorIndexOfSenderMessage)) {
              _tmpSenderMessage = null;
            } else {
              _tmpSenderMessage = _cursor.getString(_cursorIndexOfSenderMessage);
            }
            final PersonalCoachResponse _tmpAiMessage;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAiMessage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAiMessage);
            }
            _tmpAiMessage = personalCoachTypeConverter.toCustomDataType(_tmp);
            _item = new PersonalCoachMessages(_tmpMessageType,_tmpSenderMessage,_tmpAiMessage);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on garbage collection because the same query object serves every re-run of
        // the Flow.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
