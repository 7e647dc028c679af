/*
 * Stores purchase records of type GooglePayBean in the payBean table through Room. It offers
 * suspending insert, delete by orderId, lookup by purchaseToken and read-all operations. The
 * constructor prepares an insertion adapter and a shared delete statement on the given
 * RoomDatabase, and every call reuses both. Writes run inside a transaction that commits only once
 * setTransactionSuccessful is reached. Reads map each cursor row back into a GooglePayBean, then
 * close the cursor and release the pooled query in a finally block.
 */
package com.renrivan.tallflix.base.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrivan.tallflix.base.model.bean.GooglePayBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GooglePayDao_Impl implements GooglePayDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<GooglePayBean> __insertionAdapterOfGooglePayBean;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public GooglePayDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfGooglePayBean = new EntityInsertionAdapter<GooglePayBean>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Because of OR REPLACE, storing a record whose key clashes with an existing row on a
        // unique or primary key replaces that row instead of failing. The three columns fix the
        // parameter positions used in bind.
        return "INSERT OR REPLACE INTO `payBean` (`orderId`,`purchaseToken`,`isSub`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GooglePayBean entity) {
        if (entity.getOrderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getOrderId());
        }
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPurchaseToken());
        }
        // The boolean isSub is stored as an integer, with true as 1 and false as 0. Both readers
        // turn any non-zero value back into true.
        final int _tmp;
        _tmp = entity.isSub() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null orderId binds NULL, which never equals anything in SQL, so such a call removes no
        // row.
        final String _query = "DELETE FROM payBean WHERE orderId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final GooglePayBean payBean, final Continuation<? super Unit> continuation) {
    // The true argument marks this as transactional work for Room. If insert throws,
    // endTransaction runs without the success mark and the insert is rolled back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfGooglePayBean.insert(payBean);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final String orderId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired per call and given back in the outer finally, after the
        // transaction has ended, even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, orderId);
        }
        try {
          db.beginTransaction();
          try {
            // The count of deleted rows is ignored, so deleting an orderId that is not stored
            // still returns Unit.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object queryByToken(final String token, final Continuation<? super GooglePayBean> continuation) {
    // A null token binds NULL and matches no row, so the result is then null.
    final String _sql = "SELECT * FROM payBean WHERE purchaseToken =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (token == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, token);
    }
    // CoroutinesRoom.execute cancels this signal if the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<GooglePayBean>() {
      @Override
      @Nullable
      public GooglePayBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
          final int _cursorIndexOfIsSub = CursorUtil.getColumnIndexOrThrow(_cursor, "isSub");
          final GooglePayBean _result;
          // Only the first matching row is mapped. If several rows share the token, the query has
          // no ORDER BY, so which row comes first is not fixed. With no matching row, the result
          // is null.
          if (_cursor.moveToFirst()) {
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpPurchaseToken;
            if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
              _tmpPurchaseToken = null;
            } else {
              _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
            }
            final boolean _tmpIsSub;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSub);
            _tmpIsSub = _tmp != 0;
            _result = new GooglePayBean(_tmpOrderId,_tmpPurchaseToken,_tmpIsSub);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<GooglePayBean>> continuation) {
    final String _sql = "SELECT * FROM payBean";
    // There are zero bound parameters, but the pooled query must still be released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<GooglePayBean>>() {
      @Override
      @NonNull
      public List<GooglePayBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
          final int _cursorIndexOfIsSub = CursorUtil.getColumnIndexOrThrow(_cursor, "isSub");
          // Rows come back in no specified order, since the query has no ORDER BY. An empty table
          // yields an empty list.
          final List<GooglePayBean> _result = new ArrayList<GooglePayBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GooglePayBean _item;
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpPurchaseToken;
            if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
              _tmpPurchaseToken = null;
            } else {
              _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
            }
            final boolean _tmpIsSub;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSub);
            _tmpIsSub = _tmp != 0;
            _item = new GooglePayBean(_tmpOrderId,_tmpPurchaseToken,_tmpIsSub);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are required, because the boolean column is converted to and from an integer
    // by hand above.
    return Collections.emptyList();
  }
}
