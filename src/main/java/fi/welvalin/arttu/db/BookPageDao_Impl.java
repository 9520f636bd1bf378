/*
 * Writes and reads the page-link rows of the BookPage table through Room, reporting each operation
 * to Sentry. Both insertAll overloads and deletePages run synchronously on the calling thread
 * inside one database transaction. Each of them sets its span to OK or INTERNAL_ERROR, rethrows
 * any exception and ends the transaction in finally. The read methods bind their argument once, at
 * call time, and hand a callable to RxRoom: the three Flowable queries re-run whenever Room
 * reports a write to the bookpage table, while findBookPagesByPageId runs once per subscriber. The
 * list queries share __queryPages for row mapping, and countOfPages reads its single column
 * inline.
 */
package fi.welvalin.arttu.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fi.welvalin.arttu.models.Book;
import fi.welvalin.arttu.models.BookPage;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of BookPageDao for the `BookPage` table, one row per page link. Every
 * call opens a Sentry "db" child span when a span is active on the calling thread.
 */
@SuppressWarnings("unchecked")
public final class BookPageDao_Impl extends BookPageDao {
  /**
   * The database the constructor is given; every statement, transaction and invalidation-tracked
   * query in this class goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Turns each BookPage into one execution of the INSERT OR REPLACE from createQuery; insert(List)
   * runs it for every element in list order.
   */
  private final EntityInsertionAdapter<BookPage> __insertionAdapterOfBookPage;

  /**
   * Shared holder for the DELETE by bookCode; deletePages must pair each acquire with a release
   * and bind the code in between.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePages;

  /**
   * Only wraps the database and defines the SQL of the two statements; createQuery supplies that
   * SQL when a statement is first acquired.
   */
  public BookPageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookPage = new EntityInsertionAdapter<BookPage>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row with the same book, page and link replaces the stored one.
        return "INSERT OR REPLACE INTO `BookPage` (`id`,`bookId`,`bookCode`,`pageId`,`url`,`type`,`locationX`,`locationY`,`linkId`,`title`,`description`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers follow the column list in createQuery, so a column change must update
      // both. id, bookId, title, description and icon may be null and then bind NULL; the other
      // seven values are bound as their getters return them, with locationX and locationY widened
      // to long.
      @Override
      public void bind(SupportSQLiteStatement stmt, BookPage value) {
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
        stmt.bindString(3, value.getBookCode());
        stmt.bindString(4, value.getPageId());
        stmt.bindString(5, value.getUrl());
        stmt.bindString(6, value.getType());
        stmt.bindLong(7, value.getLocationX());
        stmt.bindLong(8, value.getLocationY());
        stmt.bindString(9, value.getLinkId());
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIcon());
        }
      }
    };
    this.__preparedStmtOfDeletePages = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookpage WHERE bookpage.bookCode = ?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in order inside a single transaction; an empty list commits an empty
   * transaction. assertNotSuspendingTransaction makes Room throw IllegalStateException when this
   * is called from inside a coroutine-based Room transaction.
   */
  @Override
  public void insertAll(final List<BookPage> pages) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      // With no span current on this thread the child stays null, and every later span step is
      // skipped while the database work runs the same.
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.BookPageDao");
    }
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list: a failing row rolls back all of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookPage.insert(pages);
      // Reached only when every row was written; an exception jumps past it, so endTransaction in
      // finally rolls back instead of committing.
      __db.setTransactionSuccessful();
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.OK);
      }
    } catch (java.lang.Exception _sentry_e) {
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentry_child.setThrowable(_sentry_e);
      }
      // The caller gets the same exception after it has been attached to the span; nothing is
      // swallowed or wrapped.
      throw _sentry_e;
    } finally {
      // endTransaction runs on every path, and the span is finished after it, so the recorded time
      // includes the commit or rollback.
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
    }
  }

  /**
   * Hands the work to the parent class's implementation with the same pages and book; a failure
   * there is recorded on the span and rethrown once the transaction has ended.
   */
  @Override
  public void insertAll(final List<BookPage> pages, final Book book) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.BookPageDao");
    }
    // The parent method's delete and insert run in one transaction, so observers see only the
    // result and a failing insert rolls the delete back.
    __db.beginTransaction();
    try {
      super.insertAll(pages, book);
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

  /**
   * Returns the number of rows removed, as counted by executeUpdateDelete, for example 0 when no
   * page has that code.
   */
  @Override
  public int deletePages(final String bookCode) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.BookPageDao");
    }
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the holder gets
    // the statement back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePages.acquire();
    int _argIndex = 1;
    // A null bookCode binds NULL, which matches no row, so nothing is deleted.
    if (bookCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookCode);
    }
    __db.beginTransaction();
    try {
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
      __preparedStmtOfDeletePages.release(_stmt);
    }
  }

  /**
   * Emits every row ordered by bookCode, and emits again after each write Room sees on bookpage.
   * The false passed to createFlowable means each run is not wrapped in a transaction.
   */
  @Override
  public Flowable<List<BookPage>> all() {
    final String _sql = "SELECT * FROM bookpage ORDER BY bookCode ASC";
    // Created once with no arguments and reused by every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room's invalidation tracker which writes trigger a re-query; writes to
    // other tables do not.
    return RxRoom.createFlowable(__db, false, new String[]{"bookpage"}, new Callable<List<BookPage>>() {
      @Override
      public List<BookPage> call() throws Exception {
        return __queryPages(_statement);
      }

      // Shared by every re-run of the query, so released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Filters on the bookCode column. The code is bound here, once, so every emission of this
   * Flowable re-runs the query for that same value.
   */
  @Override
  public Flowable<List<BookPage>> findBookPagesByBookId(final String bookCode) {
    final String _sql = "SELECT * FROM bookpage WHERE bookpage.bookCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bookCode matches no row, so the list is empty.
    if (bookCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookCode);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"bookpage"}, new Callable<List<BookPage>>() {
      @Override
      public List<BookPage> call() throws Exception {
        return __queryPages(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Single that emits one list. No matching rows still gives an empty list rather than
   * an error, because __queryPages never returns null.
   */
  @Override
  public Single<List<BookPage>> findBookPagesByPageId(final String pageId) {
    final String _sql = "SELECT * FROM bookpage WHERE bookpage.pageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pageId binds NULL, which matches no row, so the Single emits an empty list.
    if (pageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageId);
    }
    // Runs once per subscription and does not observe the table.
    return RxRoom.createSingle(new Callable<List<BookPage>>() {
      @Override
      public List<BookPage> call() throws Exception {
        return __queryPages(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the number of rows with the given code, and emits a new count after each write to
   * bookpage; with a null code the count is 0.
   */
  @Override
  public Flowable<Integer> countOfPages(final String bookCode) {
    final String _sql = "SELECT count(*) FROM bookpage WHERE bookpage.bookCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookCode);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"bookpage"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The span is opened inside the callable, so each re-run is measured separately on the
        // thread RxRoom runs it on.
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = null;
        if (_sentry_tracer != null) {
          _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.BookPageDao");
        }
        // Passing false leaves the cursor uncopied, and the null means the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          try {
            final Integer _result;
            // count(*) always returns exactly one row, so for a code with no pages the value read
            // is 0, boxed as an Integer.
            if(_cursor.moveToFirst()) {
              if (_cursor.isNull(0)) {
                _result = null;
              } else {
                _result = _cursor.getInt(0);
              }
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
          // Closed on success and on failure, before the span is finished.
          _cursor.close();
          if (_sentry_child != null) {
            _sentry_child.finish();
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
   * Runs a bound SELECT over the BookPage table and reads every row. The statement is not released
   * here, because the Rx callables re-run it.
   */
  private List<BookPage> __queryPages(final RoomSQLiteQuery _statement) throws Exception {
    // Opened per call, so each Flowable re-run or Single subscription gets its own span. The span
    // covers the query, the column lookups and the reading of every row.
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.BookPageDao");
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      try {
        // Columns are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws IllegalArgumentException, which the catch below records on the
        // span.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
        final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
        final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfLocationX = CursorUtil.getColumnIndexOrThrow(_cursor, "locationX");
        final int _cursorIndexOfLocationY = CursorUtil.getColumnIndexOrThrow(_cursor, "locationY");
        final int _cursorIndexOfLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
        // Sized from getCount; a query with no match returns this list empty, never null.
        final List<BookPage> _result = new ArrayList<BookPage>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext visits each row exactly once, in
        // the order the query returns them.
        while(_cursor.moveToNext()) {
          // The isNull check turns a NULL id into a null Long, where getLong alone would give 0.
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
          // The NOT NULL columns are read directly. BookPage's constructor derives the page
          // number, content type and icon type from them.
          final String _tmpBookCode = _cursor.getString(_cursorIndexOfBookCode);
          final String _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
          final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpType = _cursor.getString(_cursorIndexOfType);
          final int _tmpLocationX = _cursor.getInt(_cursorIndexOfLocationX);
          final int _tmpLocationY = _cursor.getInt(_cursorIndexOfLocationY);
          final String _tmpLinkId = _cursor.getString(_cursorIndexOfLinkId);
          final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
          final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
          final String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
          // Values go to the constructor by position, in table column order, so the argument list
          // and the reads above must stay aligned.
          _result.add(new BookPage(_tmpId,_tmpBookId,_tmpBookCode,_tmpPageId,_tmpUrl,_tmpType,_tmpLocationX,_tmpLocationY,_tmpLinkId,_tmpTitle,_tmpDescription,_tmpIcon));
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
    }
  }

  /**
   * Returns the shared immutable empty list, so a caller cannot add to it.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters: every column maps to Long, int or String.
    return Collections.emptyList();
  }
}
