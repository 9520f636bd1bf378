/*
 * Stores, finds and deletes Favorite rows that pair a book id with a book code in a Room database,
 * tracing each call as a Sentry child span when a span is current. The constructor builds three
 * reusable statements: an insert, a delete by the entity's id, and a shared delete-by-id
 * statement. The methods borrow these statements, run inside a transaction, and mark the span OK
 * or INTERNAL_ERROR before finishing it. removeFavorite(Book) only wraps the inherited
 * implementation in a transaction, and findFavorite reads at most one row by book code.
 */
package fi.welvalin.arttu.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fi.welvalin.arttu.models.Book;
import fi.welvalin.arttu.models.Favorite;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FavoritesDao_Impl extends FavoritesDao {
  private final RoomDatabase __db;

  /**
   * Built once; binds id, bookId and bookCode in that order to the three placeholders.
   */
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  /**
   * The delete adapter uses only id, so the Favorite's id alone decides which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<Favorite> __deletionAdapterOfFavorite;

  /**
   * One compiled delete statement reused across calls; acquire and release must be paired, as
   * removeFavorite(Long) does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveFavorite;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A clash on the key fails the insert, as the DAO declares, instead of overwriting the row.
        return "INSERT OR FAIL INTO `Favorite` (`id`,`bookId`,`bookCode`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // Each unset field binds SQL NULL, which keeps placeholder positions 1 to 3 aligned with
        // the column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBookId());
        }
        if (value.getBookCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookCode());
        }
      }
    };
    this.__deletionAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `Favorite` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such a Favorite deletes
        // nothing and deleteFave returns 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfRemoveFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the favorite with that id; a null id matches nothing and returns 0.
        final String _query = "DELETE FROM Favorite WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void addFavorite(final Favorite fav) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.FavoritesDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under INSERT OR FAIL a clash throws; the catch tags the span and rethrows, and
      // endTransaction in finally rolls back because setTransactionSuccessful was skipped.
      __insertionAdapterOfFavorite.insert(fav);
      __db.setTransactionSuccessful();
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.OK);
      }
    } catch (java.lang.Exception _sentry_e) {
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_child.setThrowable(_sentry_e);
      }
      throw _sentry_e;
    } finally {
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
    }
  }

  @Override
  public int deleteFave(final Favorite favorite) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.FavoritesDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows deleted, for example 1 for a Favorite whose id 7 is
      // stored and 0 for one whose id is not.
      _total +=__deletionAdapterOfFavorite.handle(favorite);
      __db.setTransactionSuccessful();
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.OK);
      }
      return _total;
    } catch (java.lang.Exception _sentry_e) {
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_child.setThrowable(_sentry_e);
      }
      throw _sentry_e;
    } finally {
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
    }
  }

  @Override
  public void removeFavorite(final Book book) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.FavoritesDao");
    }
    // The inherited logic runs inside this transaction, so any writes it makes through this
    // database are committed together, or rolled back together if it throws.
    __db.beginTransaction();
    try {
      super.removeFavorite(book);
      __db.setTransactionSuccessful();
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.OK);
      }
    } catch (java.lang.Exception _sentry_e) {
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_child.setThrowable(_sentry_e);
      }
      throw _sentry_e;
    } finally {
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
    }
  }

  @Override
  public int removeFavorite(final Long id) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.FavoritesDao");
    }
    __db.assertNotSuspendingTransaction();
    // Borrowed from the shared statement and bound before the transaction starts; release in
    // finally returns it after the transaction ends, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFavorite.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The number of rows deleted, for example 0 when no Favorite has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (java.lang.Exception _sentry_e) {
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_child.setThrowable(_sentry_e);
      }
      throw _sentry_e;
    } finally {
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
      __preparedStmtOfRemoveFavorite.release(_stmt);
    }
  }

  @Override
  public Favorite findFavorite(final String bookCode) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.FavoritesDao");
    }
    // The query has one placeholder, so it is acquired with one argument; a null bookCode binds
    // NULL, which no row equals, so the method returns null.
    final String _sql = "SELECT * FROM Favorite WHERE bookCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
        final Favorite _result;
        // Only the first matching row is mapped; any later rows with the same bookCode are
        // ignored, and no match gives null.
        if(_cursor.moveToFirst()) {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final Long _tmpBookId;
          if (_cursor.isNull(_cursorIndexOfBookId)) {
            _tmpBookId = null;
          } else {
            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
          }
          final String _tmpBookCode;
          if (_cursor.isNull(_cursorIndexOfBookCode)) {
            _tmpBookCode = null;
          } else {
            _tmpBookCode = _cursor.getString(_cursorIndexOfBookCode);
          }
          _result = new Favorite(_tmpId,_tmpBookId,_tmpBookCode);
        } else {
          _result = null;
        }
        if (_sentry_child != null) {
          _sentry_child.setStatus(SpanStatus.OK);
        }
        return _result;
      } catch (java.lang.Exception _sentry_e) {
        if (_sentry_child != null) {
          _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
          _sentry_child.setThrowable(_sentry_e);
        }
        throw _sentry_e;
      }
    } finally {
      _cursor.close();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
      // The statement is released last, after the cursor is closed and the span finished, whether
      // the read succeeded or threw.
      _statement.release();
    }
  }

  /**
   * Empty because every Favorite column is a plain Long or String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
