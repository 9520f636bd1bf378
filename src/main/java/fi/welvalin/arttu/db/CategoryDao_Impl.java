/*
 * Reads and writes Category rows in a Room database, recording each database call as a Sentry
 * child span of whatever span is current. Inserts go through one shared insertion adapter inside a
 * transaction. Reads map the id and title columns of each cursor row into a Category, either once
 * on the calling thread or repeatedly as an RxJava Flowable that queries again when the category
 * table changes. Each database method sets its span to OK or INTERNAL_ERROR and finishes it in a
 * finally block.
 */
package fi.welvalin.arttu.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fi.welvalin.arttu.models.Category;

import io.reactivex.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CategoryDao_Impl extends CategoryDao {
  /**
   * The database that all queries and transactions run against; the insertion adapter built in the
   * constructor also uses it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert; it binds a Category's id and title to the two
    // placeholders of the statement below.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE skips, without error, any row that would break a constraint such as a
        // duplicate key, so a clashing category keeps its stored title.
        return "INSERT OR IGNORE INTO `Category` (`id`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Nullable fields bind SQL NULL instead of being unboxed, which would throw on null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<Category> cats) {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      // A span is created only when a trace is active; with none, every _sentry_child check below
      // is skipped and the insert runs untraced.
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.CategoryDao");
    }
    // Throws if the calling thread is inside a suspending transaction, where this blocking
    // transaction must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception part way through leaves none of it
      // stored; an empty list commits nothing.
      __insertionAdapterOfCategory.insert(cats);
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
      // If setTransactionSuccessful did not run, this rolls the transaction back; the span is
      // finished only after the transaction has closed.
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
    }
  }

  @Override
  public Flowable<List<Category>> all() {
    final String _sql = "SELECT * FROM category";
    // Acquired once for the Flowable's whole life rather than per emission, because the callable
    // may run many times; finalize below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flowable runs the callable again each time a write invalidates the category table and
    // emits the full list again; false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"category"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        // The span lookup happens inside call, so each new query gets its own span under whatever
        // span is current on the thread running it.
        ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_child = null;
        if (_sentry_tracer != null) {
          _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.CategoryDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          try {
            // Column indices are looked up by name once per query; a missing column throws, and
            // the catch records that on the span before rethrowing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Category _item;
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              _item = new Category(_tmpId,_tmpTitle);
              _result.add(_item);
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

      @Override
      protected void finalize() {
        // Returns the statement to the pool only when the callable is garbage collected, because
        // every emission reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Uses the same mapping as all(), but runs once on the calling thread and returns the list
   * directly; the statement is released in finally after the cursor is closed.
   */
  @Override
  public List<Category> listAll() {
    ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer != null) {
      _sentry_child = _sentry_tracer.startChild("db", "fi.welvalin.arttu.db.CategoryDao");
    }
    final String _sql = "SELECT * FROM category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Category _item;
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item = new Category(_tmpId,_tmpTitle);
          _result.add(_item);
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
      _statement.release();
    }
  }

  /**
   * Empty because id and title map directly to SQLite integer and text columns.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
