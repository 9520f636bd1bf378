/*
 * Stores, updates, deletes and reads Book rows in a Room database. Writes run inside a transaction
 * and reads turn cursor columns back into Book objects or BooksInCategory groups. Every public
 * operation opens a Sentry child span under the current span when there is one, marks it OK or
 * INTERNAL_ERROR with the thrown exception, and finishes it. The write methods reuse adapters and
 * a shared delete statement that the constructor builds once. The Flowable queries bind their
 * arguments once and re-run whenever Room reports a change to the listed tables.
 * findBooksByCategory collects row ids in a first cursor pass, fills the matching book lists in
 * batches through __fetchRelationshipBook, and then builds its result in a second pass.
 */
package fi.welvalin.arttu.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fi.welvalin.arttu.models.Book;
import fi.welvalin.arttu.models.BooksInCategory;
import fi.welvalin.arttu.models.Category;

import io.reactivex.Flowable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookDao_Impl extends BookDao {
  /**
   * The database that every adapter, statement and query in this class runs against. All methods
   * share it, and it supplies the transaction calls they use.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter with REPLACE conflict handling, used by insertAll. A row that clashes with an
   * existing key replaces that row instead of failing the batch.
   */
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  /**
   * Insert adapter with ABORT conflict handling, used by insert. A clashing key makes the
   * statement throw, and the exception propagates out of insert.
   */
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook_1;

  /**
   * Update adapter used by update and updateBooks. It selects the row to change by the book's id.
   */
  private final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  /**
   * Shared, reusable DELETE statement. Each use must acquire it and later release it, as deleteAll
   * does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and statement once. They hold only SQL text and binding logic, so all
   * later calls reuse them.
   */
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders are bound in bind below in this same column order: id at index 1
        // through xmlUrl at index 8.
        return "INSERT OR REPLACE INTO `Book` (`id`,`bookCode`,`title`,`active`,`categoryId`,`coverUrl`,`datUrl`,`xmlUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Each nullable field is checked first and bound as SQL NULL, because bindLong and
        // bindString need a value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBookCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp;
        // active is a primitive boolean, so it is never null. It is stored as 1 for true and 0 for
        // false, and the readers below map any non-zero value back to true.
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCategoryId());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverUrl());
        }
        if (value.getDatUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDatUrl());
        }
        if (value.getXmlUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getXmlUrl());
        }
      }
    };
    this.__insertionAdapterOfBook_1 = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bindings as the REPLACE adapter above; only the conflict behaviour
        // differs.
        return "INSERT OR ABORT INTO `Book` (`id`,`bookCode`,`title`,`active`,`categoryId`,`coverUrl`,`datUrl`,`xmlUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Parameters 1 to 8 are bound exactly as in the REPLACE adapter, so the two adapters write
        // identical rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBookCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp;
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCategoryId());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverUrl());
        }
        if (value.getDatUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDatUrl());
        }
        if (value.getXmlUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getXmlUrl());
        }
      }
    };
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: the eight SET columns, then the WHERE id. A Book with id 5 therefore
        // binds 5 at both index 1 and index 9.
        return "UPDATE OR ABORT `Book` SET `id` = ?,`bookCode` = ?,`title` = ?,`active` = ?,`categoryId` = ?,`coverUrl` = ?,`datUrl` = ?,`xmlUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBookCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp;
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCategoryId());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverUrl());
        }
        if (value.getDatUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDatUrl());
        }
        if (value.getXmlUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getXmlUrl());
        }
        // Index 9 is the key that selects the row. With a null id the WHERE clause compares
        // against NULL, which matches nothing, so the update counts 0 rows.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Book row is removed.
        final String _query = "DELETE FROM Book";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, replacing rows whose key already exists. If any
   * insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every book of
   * the list. An empty list commits an empty transaction.
   */
  @Override
  public void insertAll(final List<Book> books) {
    // Sentry.getSpan gives null when no span is active. In that case _span stays null, every span
    // call below is skipped, and the database work runs unchanged.
    ISpan tmpResult = Sentry.getSpan();
    ISpan _span = null;
    if (tmpResult != null) {
        _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
    }
    // Room's guard that throws before any work if the call is made from inside a suspending
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook.insert(books);
      // Must run before endTransaction in the finally block. Without it, the transaction ends
      // rolled back even though no exception occurred.
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      // The exception is rethrown after being recorded on the span, so callers still see the
      // failure.
      throw e;
    } finally {
      // Runs on success and failure alike: it commits if the transaction was marked successful and
      // rolls back otherwise, then the span is finished.
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  /**
   * Inserts one book with ABORT on conflict. A clashing key throws, the transaction rolls back and
   * nothing is written.
   */
  @Override
  public void insert(final Book book) {
    ISpan tmpResult = Sentry.getSpan();
    ISpan _span = null;
    if (tmpResult != null) {
        _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
    }
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook_1.insert(book);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  /**
   * Updates each book by its id within one transaction and returns the total number of rows
   * changed. Books whose id matches no row add 0, so three books with one unknown id return 2.
   */
  @Override
  public int updateBooks(final List<Book> books) {
    ISpan tmpResult = Sentry.getSpan();
    ISpan _span = null;
    if (tmpResult != null) {
        _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
    }
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the update statement once per book and sums the affected-row counts.
      _total +=__updateAdapterOfBook.handleMultiple(books);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _total;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  /**
   * Single-book form of updateBooks. It returns the affected-row count, which is 0 when no row has
   * the book's id.
   */
  @Override
  public int update(final Book book) {
    ISpan tmpResult = Sentry.getSpan();
    ISpan _span = null;
    if (tmpResult != null) {
        _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
    }
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _total;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  /**
   * Deletes every book in one transaction and returns how many rows were removed; an empty table
   * returns 0.
   */
  @Override
  public int deleteAll() {
    ISpan tmpResult = Sentry.getSpan();
    ISpan _span = null;
    if (tmpResult != null) {
        _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
    }
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block. This returns it to the shared statement even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception e) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(e);
      }
      throw e;
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Emits the books whose categoryId equals id, and emits again whenever the book table changes. A
   * null id binds NULL, and "categoryId = NULL" never matches, so that stream only emits empty
   * lists.
   */
  @Override
  public Flowable<List<Book>> findBooksFromCategory(final Long id) {
    final String _sql = "SELECT * FROM book WHERE categoryId = ?";
    // The query is acquired and bound once here, outside the Callable, so every re-run reuses
    // these bindings. It is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // false means the read does not run inside a transaction. The array lists the tables whose
    // changes trigger a re-run of call.
    return RxRoom.createFlowable(__db, false, new String[]{"book"}, new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        // Each run of call opens its own child span and cursor, so each emission is traced
        // separately.
        ISpan tmpResult = Sentry.getSpan();
        ISpan _span = null;
        if (tmpResult != null) {
            _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Book> _result;
        try {
          try {
            // Column indexes are looked up by name once per cursor. A missing column throws before
            // any row is read, and that is reported through the span.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
            final int _cursorIndexOfDatUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "datUrl");
            final int _cursorIndexOfXmlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlUrl");
            // getCount sizes the list up front. A query with no rows yields an empty list, never
            // null.
            _result = new ArrayList<Book>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Book _item;
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final String _tmpBookCode;
              if (_cursor.isNull(_cursorIndexOfBookCode)) {
                _tmpBookCode = null;
              } else {
                _tmpBookCode = _cursor.getString(_cursorIndexOfBookCode);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final boolean _tmpActive;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfActive);
              // Any non-zero stored value reads as true, which matches the 1 or 0 that the
              // adapters write.
              _tmpActive = _tmp != 0;
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final String _tmpCoverUrl;
              if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                _tmpCoverUrl = null;
              } else {
                _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
              }
              final String _tmpDatUrl;
              if (_cursor.isNull(_cursorIndexOfDatUrl)) {
                _tmpDatUrl = null;
              } else {
                _tmpDatUrl = _cursor.getString(_cursorIndexOfDatUrl);
              }
              final String _tmpXmlUrl;
              if (_cursor.isNull(_cursorIndexOfXmlUrl)) {
                _tmpXmlUrl = null;
              } else {
                _tmpXmlUrl = _cursor.getString(_cursorIndexOfXmlUrl);
              }
              _item = new Book(_tmpId,_tmpBookCode,_tmpTitle,_tmpActive,_tmpCategoryId,_tmpCoverUrl,_tmpDatUrl,_tmpXmlUrl);
              _result.add(_item);
            }
          } catch (Exception e) {
            // The inner catch only records Exceptions on the span. The outer catch then handles
            // every Throwable.
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Failure path: the cursor is closed and the span finished before the Throwable is
          // rethrown, so neither stays open.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        // Success path: the cursor is closed before the span is finished with OK status.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when this Callable is garbage-collected, because the
        // Flowable may run call any number of times before then.
        _statement.release();
      }
    });
  }

  /**
   * Reads every book row and turns each into one BooksInCategory. Its category is a Category built
   * from that row's id and title. Its books are the Book rows whose categoryId equals that row's
   * id. The stream re-emits when the listed tables change.
   */
  @Override
  public Flowable<List<BooksInCategory>> findBooksByCategory() {
    final String _sql = "SELECT * FROM book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"Book","book"}, new Callable<List<BooksInCategory>>() {
      @Override
      public List<BooksInCategory> call() throws Exception {
        ISpan tmpResult = Sentry.getSpan();
        ISpan _span = null;
        if (tmpResult != null) {
            _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
        }
        // The cursor is walked twice below, once to collect keys and once to build results, so it
        // must be able to move back to the start.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        final List<BooksInCategory> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            // Maps each distinct row id to the list that will hold its books. LongSparseArray
            // keeps keys sorted and stores them as primitive longs.
            final LongSparseArray<ArrayList<Book>> _collectionBooks = new LongSparseArray<ArrayList<Book>>();
            while (_cursor.moveToNext()) {
              // A row with a null id adds no key, so its entry later gets an empty books list.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // An id seen before keeps its existing list. Duplicate ids therefore share one
                // list instead of replacing it.
                if (_collectionBooks.get(_tmpKey) == null) {
                  _collectionBooks.put(_tmpKey, new ArrayList<Book>());
                }
              }
            }
            // Rewinds to before the first row so that the second moveToNext loop starts again at
            // row 0.
            _cursor.moveToPosition(-1);
            // Fills the lists in the map in place. The lists fetched in the second pass already
            // hold their books.
            __fetchRelationshipBook(_collectionBooks);
            _result = new ArrayList<BooksInCategory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BooksInCategory _item;
              final Category _tmpCategory;
              // The Category is null only when both id and title are null. A row with just one of
              // them set still gets a Category, with the other field null.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle))) {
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
                _tmpCategory = new Category(_tmpId,_tmpTitle);
              } else {
                _tmpCategory = null;
              }
              // Rows sharing an id receive the same list instance from the map.
              ArrayList<Book> _tmpCollectionBooks = null;
              final long _tmpKey_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpCollectionBooks = _collectionBooks.get(_tmpKey_1);
              }
              // A row with no map entry, such as one with a null id, gets a fresh empty list, so
              // setBooks never receives null.
              if (_tmpCollectionBooks == null) {
                _tmpCollectionBooks = new ArrayList<Book>();
              }
              _item = new BooksInCategory();
              _item.setCategory(_tmpCategory);
              _item.setBooks(_tmpCollectionBooks);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Synchronous one-time read of all books on the calling thread. Unlike the Flowable queries, it
   * acquires and releases the statement within this call, both on success and on the Throwable
   * path.
   */
  @Override
  public List<Book> getAll() {
    ISpan tmpResult = Sentry.getSpan();
    ISpan _span = null;
    if (tmpResult != null) {
        _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
    }
    final String _sql = "SELECT * FROM book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // The query runs straight away on this thread, so the result reflects the table at the moment
    // of the call and is not refreshed later.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<Book> _result;
    try {
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
        final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
        final int _cursorIndexOfDatUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "datUrl");
        final int _cursorIndexOfXmlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlUrl");
        _result = new ArrayList<Book>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Book _item;
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpBookCode;
          if (_cursor.isNull(_cursorIndexOfBookCode)) {
            _tmpBookCode = null;
          } else {
            _tmpBookCode = _cursor.getString(_cursorIndexOfBookCode);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final boolean _tmpActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfActive);
          _tmpActive = _tmp != 0;
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          final String _tmpCoverUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpCoverUrl = null;
          } else {
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          final String _tmpDatUrl;
          if (_cursor.isNull(_cursorIndexOfDatUrl)) {
            _tmpDatUrl = null;
          } else {
            _tmpDatUrl = _cursor.getString(_cursorIndexOfDatUrl);
          }
          final String _tmpXmlUrl;
          if (_cursor.isNull(_cursorIndexOfXmlUrl)) {
            _tmpXmlUrl = null;
          } else {
            _tmpXmlUrl = _cursor.getString(_cursorIndexOfXmlUrl);
          }
          _item = new Book(_tmpId,_tmpBookCode,_tmpTitle,_tmpActive,_tmpCategoryId,_tmpCoverUrl,_tmpDatUrl,_tmpXmlUrl);
          _result.add(_item);
        }
      } catch (Exception e) {
        if (_span != null) {
          _span.setStatus(SpanStatus.INTERNAL_ERROR);
          _span.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      // Released here because no finalize owns the statement in this method; it is released before
      // the Throwable is rethrown.
      _statement.release();
      throw e;
    }
    _cursor.close();
    if (_span != null) {
      _span.finish(SpanStatus.OK);
    }
    // Success-path release, after the cursor is closed and the span finished with OK.
    _statement.release();
    return _result;
  }

  /**
   * Emits the books that have at least one Favorite row with the same bookCode, and re-runs when
   * either Book or Favorite changes. The inner join gives one row per match, so a book with two
   * matching Favorite rows appears twice.
   */
  @Override
  public Flowable<List<Book>> favoriteBooks() {
    final String _sql = "SELECT * FROM Book INNER JOIN Favorite ON Book.bookCode = Favorite.bookCode";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"Book","Favorite"}, new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        ISpan tmpResult = Sentry.getSpan();
        ISpan _span = null;
        if (tmpResult != null) {
            _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<Book> _result;
        try {
          try {
            // The joined rows carry columns of both tables. Only Book's eight fields are passed to
            // the Book constructor below.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
            final int _cursorIndexOfDatUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "datUrl");
            final int _cursorIndexOfXmlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlUrl");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
            _result = new ArrayList<Book>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Book _item;
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final String _tmpBookCode;
              if (_cursor.isNull(_cursorIndexOfBookCode)) {
                _tmpBookCode = null;
              } else {
                _tmpBookCode = _cursor.getString(_cursorIndexOfBookCode);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final boolean _tmpActive;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfActive);
              _tmpActive = _tmp != 0;
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final String _tmpCoverUrl;
              if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                _tmpCoverUrl = null;
              } else {
                _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
              }
              final String _tmpDatUrl;
              if (_cursor.isNull(_cursorIndexOfDatUrl)) {
                _tmpDatUrl = null;
              } else {
                _tmpDatUrl = _cursor.getString(_cursorIndexOfDatUrl);
              }
              final String _tmpXmlUrl;
              if (_cursor.isNull(_cursorIndexOfXmlUrl)) {
                _tmpXmlUrl = null;
              } else {
                _tmpXmlUrl = _cursor.getString(_cursorIndexOfXmlUrl);
              }
              final Long _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
              }
              final String _tmpBookCode_1;
              if (_cursor.isNull(_cursorIndexOfBookCode_1)) {
                _tmpBookCode_1 = null;
              } else {
                _tmpBookCode_1 = _cursor.getString(_cursorIndexOfBookCode_1);
              }
              _item = new Book(_tmpId,_tmpBookCode,_tmpTitle,_tmpActive,_tmpCategoryId,_tmpCoverUrl,_tmpDatUrl,_tmpXmlUrl);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the first Book whose bookCode equals the argument and re-runs when Book changes. LIMIT 1
   * with moveToFirst means only one row is read, even if several books share the code.
   */
  @Override
  public Flowable<Book> findBookByCode(final String bookCode) {
    final String _sql = "SELECT * FROM Book WHERE bookCode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookCode);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"Book"}, new Callable<Book>() {
      @Override
      public Book call() throws Exception {
        ISpan tmpResult = Sentry.getSpan();
        ISpan _span = null;
        if (tmpResult != null) {
            _span = tmpResult.startChild("db", "fi.welvalin.arttu.db.BookDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Book _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
            final int _cursorIndexOfDatUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "datUrl");
            final int _cursorIndexOfXmlUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlUrl");
            // moveToFirst returns false on an empty cursor. That happens when no book has this
            // code, including when bookCode is null, because "= NULL" never matches.
            if(_cursor.moveToFirst()) {
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final String _tmpBookCode;
              if (_cursor.isNull(_cursorIndexOfBookCode)) {
                _tmpBookCode = null;
              } else {
                _tmpBookCode = _cursor.getString(_cursorIndexOfBookCode);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final boolean _tmpActive;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfActive);
              _tmpActive = _tmp != 0;
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final String _tmpCoverUrl;
              if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                _tmpCoverUrl = null;
              } else {
                _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
              }
              final String _tmpDatUrl;
              if (_cursor.isNull(_cursorIndexOfDatUrl)) {
                _tmpDatUrl = null;
              } else {
                _tmpDatUrl = _cursor.getString(_cursorIndexOfDatUrl);
              }
              final String _tmpXmlUrl;
              if (_cursor.isNull(_cursorIndexOfXmlUrl)) {
                _tmpXmlUrl = null;
              } else {
                _tmpXmlUrl = _cursor.getString(_cursorIndexOfXmlUrl);
              }
              _result = new Book(_tmpId,_tmpBookCode,_tmpTitle,_tmpActive,_tmpCategoryId,_tmpCoverUrl,_tmpDatUrl,_tmpXmlUrl);
            } else {
              // No matching row: call returns null instead of a Book.
              _result = null;
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every mapped field binds directly as a long, a string or a 0/1
   * integer, with no type converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Adds to the lists in _map every Book row whose categoryId is one of the map's keys. Each key
   * takes one bind parameter in the IN list, so a map larger than MAX_BIND_PARAMETER_CNT is split
   * into batches of at most that size, and each batch is handled by a recursive call. With a limit
   * of 999 and 2,100 keys, the batches hold 999, 999 and 102 keys.
   */
  private void __fetchRelationshipBook(final LongSparseArray<ArrayList<Book>> _map) {
    // An empty map needs no lookup, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Batching is needed only above the limit. A map of exactly the limit size goes straight to a
    // single query.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Book>> _tmpInnerMap = new LongSparseArray<ArrayList<Book>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as the outer map, so rows added during the
        // recursive call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Flushes a full batch, then starts a new map and count so that no key is queried twice.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipBook(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Book>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial batch. It is skipped when the key count is an exact multiple of
      // the limit, because the final full batch was already flushed inside the loop.
      if (_tmpIndex > 0) {
        __fetchRelationshipBook(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`bookCode`,`title`,`active`,`categoryId`,`coverUrl`,`datUrl`,`xmlUrl` FROM `Book` WHERE `categoryId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated "?" per key, so three keys give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The number of arguments equals the number of keys, which the batching above keeps at or
    // below the bind limit.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's sorted key order, starting at parameter index 1.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The relation query runs on the calling thread inside the Callable of findBooksByCategory,
    // while its outer cursor is still open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A lookup that does not throw. If categoryId is absent, the method returns without adding
      // anything, and the cursor is still closed by finally.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "categoryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions 0 to 7 follow the explicit column list in the SELECT above, so no name
      // lookups are needed.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfBookCode = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfActive = 3;
      final int _cursorIndexOfCategoryId = 4;
      final int _cursorIndexOfCoverUrl = 5;
      final int _cursorIndexOfDatUrl = 6;
      final int _cursorIndexOfXmlUrl = 7;
      while (_cursor.moveToNext()) {
        // Rows with a null categoryId cannot equal any key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Book> _tmpRelation = _map.get(_tmpKey);
          // A null here means the row's categoryId is not a key of this batch, so the row is
          // ignored.
          if (_tmpRelation != null) {
            final Book _item_1;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpBookCode;
            if (_cursor.isNull(_cursorIndexOfBookCode)) {
              _tmpBookCode = null;
            } else {
              _tmpBookCode = _cursor.getString(_cursorIndexOfBookCode);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final String _tmpCoverUrl;
            if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
              _tmpCoverUrl = null;
            } else {
              _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            }
            final String _tmpDatUrl;
            if (_cursor.isNull(_cursorIndexOfDatUrl)) {
              _tmpDatUrl = null;
            } else {
              _tmpDatUrl = _cursor.getString(_cursorIndexOfDatUrl);
            }
            final String _tmpXmlUrl;
            if (_cursor.isNull(_cursorIndexOfXmlUrl)) {
              _tmpXmlUrl = null;
            } else {
              _tmpXmlUrl = _cursor.getString(_cursorIndexOfXmlUrl);
            }
            _item_1 = new Book(_tmpId,_tmpBookCode,_tmpTitle,_tmpActive,_tmpCategoryId,_tmpCoverUrl,_tmpDatUrl,_tmpXmlUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Runs on every exit, including the early return and any exception while reading rows.
      _cursor.close();
    }
  }
}
