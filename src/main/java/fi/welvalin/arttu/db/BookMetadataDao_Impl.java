/*
 * Stores and reads BookMetadata rows in SQLite through Room. Each write method opens a
 * transaction, runs a prepared adapter or statement, marks the transaction successful and ends it
 * in finally, so a thrown exception rolls the work back. Every method runs inside a Sentry child
 * span of the current span, if one exists; the span gets OK or INTERNAL_ERROR and is finished on
 * every path. The two read methods return Flowables that rerun their query whenever Room reports a
 * change to the BookMetadata table, and they map each cursor row to a BookMetadata by column name.
 */
package fi.welvalin.arttu.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fi.welvalin.arttu.models.BookMetadata;

import io.reactivex.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookMetadataDao_Impl extends BookMetadataDao {
  /**
   * Shared by every adapter and statement below. Every method also uses it for its transaction and
   * its thread-context assertion.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for every insert. INSERT OR REPLACE means that a row
   * conflicting on a unique constraint is deleted and replaced instead of raising an error.
   */
  private final EntityInsertionAdapter<BookMetadata> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<BookMetadata> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<BookMetadata> updateAdapter;

  private final SharedSQLiteStatement deleteMetadataStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public BookMetadataDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<BookMetadata>(db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind() below. Changing one
        // requires changing the other.
        return "INSERT OR REPLACE INTO `BookMetadata` (`id`,`bookCodeNumber`,`bookCodeString`,`bookTitle`,`bookIsLocked`,`dateLastUnlocked`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMetadata value) {
        // A null id is written as SQL NULL rather than as a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // bookCodeNumber is a primitive long, so it needs no null branch.
        stmt.bindLong(2, value.getBookCodeNumber());
        if (value.getBookCodeString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookCodeString());
        }
        if (value.getBookTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookTitle());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 or 0. The readers turn any non-zero value back
        // into true, so a stored 1 reads as true.
        _tmp = value.getBookIsLocked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getDateLastUnlocked() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateLastUnlocked());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BookMetadata>(db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row. The other fields of the passed object play no part in
        // the delete.
        return "DELETE FROM `BookMetadata` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMetadata value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so the delete removes
        // nothing and reports 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookMetadata>(db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation stops the statement and throws. The row is found
        // by id, and every column, including id itself, is rewritten from the object.
        return "UPDATE OR ABORT `BookMetadata` SET `id` = ?,`bookCodeNumber` = ?,`bookCodeString` = ?,`bookTitle` = ?,`bookIsLocked` = ?,`dateLastUnlocked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMetadata value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getBookCodeNumber());
        if (value.getBookCodeString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookCodeString());
        }
        if (value.getBookTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBookTitle());
        }
        final int _tmp;
        _tmp = value.getBookIsLocked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getDateLastUnlocked() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateLastUnlocked());
        }
        // The same id is bound twice, once as the SET value and once in WHERE, so the id column is
        // rewritten to its own value. A null id matches no row and the update counts 0.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getId());
        }
      }
    };
    // Compiled once and reused. Each acquire() must be paired with a release(), which the delete
    // methods do in their finally blocks.
    this.deleteMetadataStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Matches on bookCodeNumber, not id, so one call can remove several rows that share a
        // code.
        final String _query = "DELETE FROM BookMetadata WHERE bookCodeNumber = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookMetadata";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<BookMetadata> bookMetadataList) {
    // getSpan() yields the current span or null. A child span is created only when a parent
    // exists, which is why every later span call checks for null.
    final ISpan iSpan = Sentry.getSpan();
    ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
    // Room's thread-context check, made before any blocking transaction is opened on this thread.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any element also rolls back the
      // elements inserted before it.
      insertionAdapter.insert(bookMetadataList);
      // This must come before endTransaction(); without it, endTransaction() rolls the work back.
      this.db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
        if (span != null) {
            span.setStatus(SpanStatus.INTERNAL_ERROR);
            span.setThrowable(e);
        }
        // The exception is rethrown so that the caller sees the failure. The span records it
        // first.
        throw e;
    } finally {
      // Runs on both the success and the failure path. It commits only if
      // setTransactionSuccessful() ran, and otherwise rolls back.
      this.db.endTransaction();
      if (span != null) {
          span.finish();
      }
    }
  }

  @Override
  public void insert(final BookMetadata bookMetadata) {
    final ISpan iSpan = Sentry.getSpan();
    ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Same transaction and span flow as insertAll, for a single row.
      insertionAdapter.insert(bookMetadata);
      this.db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
        if (span != null) {
            span.setStatus(SpanStatus.INTERNAL_ERROR);
            span.setThrowable(e);
        }
        throw e;
    } finally {
      this.db.endTransaction();
      if (span != null) {
          span.finish();
      }
    }
  }

  @Override
  public int deleteMetadata(final BookMetadata item) {
    final ISpan iSpan = Sentry.getSpan();
    ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      int _total = 0;
      // handle() returns the number of rows deleted, which is 1 if a row with that id existed and
      // 0 otherwise.
      _total += deletionAdapter.handle(item);
      this.db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
      return _total;
    } catch (Exception e) {
        if (span != null) {
            span.setStatus(SpanStatus.INTERNAL_ERROR);
            span.setThrowable(e);
        }
        throw e;
    } finally {
      this.db.endTransaction();
      if (span != null) {
          span.finish();
      }
    }
  }

  @Override
  public int updateBooksMetadata(final List<BookMetadata> bookMetadataList) {
    final ISpan iSpan = Sentry.getSpan();
    ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple() runs the update once per element and sums the row counts. For example, a
      // list of 3 where only 2 ids exist in the table returns 2.
      _total += updateAdapter.handleMultiple(bookMetadataList);
      this.db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
      return _total;
    } catch (Exception e) {
        if (span != null) {
            span.setStatus(SpanStatus.INTERNAL_ERROR);
            span.setThrowable(e);
        }
        throw e;
    } finally {
      this.db.endTransaction();
      if (span != null) {
          span.finish();
      }
    }
  }

  @Override
  public int update(final BookMetadata bookMetadata) {
    final ISpan iSpan = Sentry.getSpan();
    ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      int _total = 0;
      // Returns 1 when a row with the object's id was updated and 0 when no such row exists.
      _total += updateAdapter.handle(bookMetadata);
      this.db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
      return _total;
    } catch (Exception e) {
        if (span != null) {
            span.setStatus(SpanStatus.INTERNAL_ERROR);
            span.setThrowable(e);
        }
        throw e;
    } finally {
      this.db.endTransaction();
      if (span != null) {
          span.finish();
      }
    }
  }

  @Override
  public int deleteMetadata(final Long bookCode) {
    final ISpan iSpan = Sentry.getSpan();
    ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins. It is released in finally
    // only after the transaction has ended.
    final SupportSQLiteStatement _stmt = deleteMetadataStatement.acquire();
    int _argIndex = 1;
    // A null bookCode binds NULL. `bookCodeNumber = NULL` matches nothing, so the method returns
    // 0.
    if (bookCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, bookCode);
    }
    this.db.beginTransaction();
    try {
      // Returns the number of rows deleted. This can exceed 1 when several rows share the same
      // book code.
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
        if (span != null) {
            span.setStatus(SpanStatus.INTERNAL_ERROR);
            span.setThrowable(e);
        }
        throw e;
    } finally {
      this.db.endTransaction();
      if (span != null) {
          span.finish();
      }
      deleteMetadataStatement.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    final ISpan iSpan = Sentry.getSpan();
    ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
    this.db.assertNotSuspendingTransaction();
    // Takes no bind arguments, so the acquired statement is executed as it is.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    this.db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
        if (span != null) {
            span.setStatus(SpanStatus.INTERNAL_ERROR);
            span.setThrowable(e);
        }
        throw e;
    } finally {
      this.db.endTransaction();
      if (span != null) {
          span.finish();
      }
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<BookMetadata> findBookMetadataFromBookCode(final long bookCode) {
    // LIMIT 1 means that when several rows share the code, only one of them is returned.
    final String _sql = "SELECT * FROM BookMetadata WHERE bookCodeNumber = ? LIMIT 1";
    // The query is acquired with room for 1 argument and bound once here. The same bound query is
    // reused on every rerun of call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookCode);
    // Room observes the BookMetadata table and calls call() again after each change to it, passing
    // false for its in-transaction flag. Room builds this on Maybe, so a null from call() produces
    // no item instead of a null element.
    return RxRoom.createFlowable(db, false, new String[]{"BookMetadata"}, new Callable<BookMetadata>() {
      @Override
      public BookMetadata call() throws Exception {
        final ISpan iSpan = Sentry.getSpan();
        ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
        // The query runs directly against the database, with no copy of the cursor and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run. A missing column throws, and the
          // catch below records the error on the span before rethrowing it.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBookCodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCodeNumber");
          final int _cursorIndexOfBookCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCodeString");
          final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
          final int _cursorIndexOfBookIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookIsLocked");
          final int _cursorIndexOfDateLastUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastUnlocked");
          final BookMetadata _result;
          // When no row matches, moveToFirst() is false and the result is null.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            // Nullable columns are checked with isNull() first, so that a stored NULL stays null
            // instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpBookCodeNumber;
            _tmpBookCodeNumber = _cursor.getLong(_cursorIndexOfBookCodeNumber);
            final String _tmpBookCodeString;
            if (_cursor.isNull(_cursorIndexOfBookCodeString)) {
              _tmpBookCodeString = null;
            } else {
              _tmpBookCodeString = _cursor.getString(_cursorIndexOfBookCodeString);
            }
            final String _tmpBookTitle;
            if (_cursor.isNull(_cursorIndexOfBookTitle)) {
              _tmpBookTitle = null;
            } else {
              _tmpBookTitle = _cursor.getString(_cursorIndexOfBookTitle);
            }
            final boolean _tmpBookIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBookIsLocked);
            // Any non-zero integer becomes true, so 1 gives true and 0 gives false.
            _tmpBookIsLocked = _tmp != 0;
            final String _tmpDateLastUnlocked;
            if (_cursor.isNull(_cursorIndexOfDateLastUnlocked)) {
              _tmpDateLastUnlocked = null;
            } else {
              _tmpDateLastUnlocked = _cursor.getString(_cursorIndexOfDateLastUnlocked);
            }
            _result = new BookMetadata(_tmpId,_tmpBookCodeNumber,_tmpBookCodeString,_tmpBookTitle,_tmpBookIsLocked,_tmpDateLastUnlocked);
          } else {
            _result = null;
          }
          if (span != null) {
              span.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            throw e;
        } finally {
          // The cursor is closed on both paths before the span is finished, so no cursor stays
          // open between reruns.
          _cursor.close();
          if (span != null) {
              span.finish();
          }
        }
      }

      // The pooled query cannot be released after each call() because later reruns still need it.
      // It is handed back only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<BookMetadata>> getAll() {
    final String _sql = "SELECT * FROM BookMetadata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, false, new String[]{"BookMetadata"}, new Callable<List<BookMetadata>>() {
      @Override
      public List<BookMetadata> call() throws Exception {
        final ISpan iSpan = Sentry.getSpan();
        ISpan span = iSpan != null ? iSpan.startChild("db", "fi.welvalin.arttu.db.BookMetadataDao") : null;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBookCodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCodeNumber");
          final int _cursorIndexOfBookCodeString = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCodeString");
          final int _cursorIndexOfBookTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bookTitle");
          final int _cursorIndexOfBookIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookIsLocked");
          final int _cursorIndexOfDateLastUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLastUnlocked");
          // The list is sized to the row count. An empty table yields an empty list, not null.
          final List<BookMetadata> _result = new ArrayList<BookMetadata>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext() visits each row exactly once.
          while(_cursor.moveToNext()) {
            final BookMetadata _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpBookCodeNumber;
            _tmpBookCodeNumber = _cursor.getLong(_cursorIndexOfBookCodeNumber);
            final String _tmpBookCodeString;
            if (_cursor.isNull(_cursorIndexOfBookCodeString)) {
              _tmpBookCodeString = null;
            } else {
              _tmpBookCodeString = _cursor.getString(_cursorIndexOfBookCodeString);
            }
            final String _tmpBookTitle;
            if (_cursor.isNull(_cursorIndexOfBookTitle)) {
              _tmpBookTitle = null;
            } else {
              _tmpBookTitle = _cursor.getString(_cursorIndexOfBookTitle);
            }
            final boolean _tmpBookIsLocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBookIsLocked);
            _tmpBookIsLocked = _tmp != 0;
            final String _tmpDateLastUnlocked;
            if (_cursor.isNull(_cursorIndexOfDateLastUnlocked)) {
              _tmpDateLastUnlocked = null;
            } else {
              _tmpDateLastUnlocked = _cursor.getString(_cursorIndexOfDateLastUnlocked);
            }
            // The constructor takes its arguments in the same order as the table columns. This
            // mapping is repeated in findBookMetadataFromBookCode, so a new column needs changes
            // in both places.
            _item = new BookMetadata(_tmpId,_tmpBookCodeNumber,_tmpBookCodeString,_tmpBookTitle,_tmpBookIsLocked,_tmpDateLastUnlocked);
            _result.add(_item);
          }
          if (span != null) {
              span.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            throw e;
        } finally {
          _cursor.close();
          if (span != null) {
              span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column maps directly to a long, a string or a boolean, so
   * no type converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
