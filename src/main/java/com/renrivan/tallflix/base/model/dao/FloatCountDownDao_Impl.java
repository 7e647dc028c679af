/*
 * Stores and reads ActivityProductRes records in the floatBean table through Room, with suspending
 * insert, per-user delete and per-user read operations. The constructor prepares two reusable
 * pieces tied to the same RoomDatabase: an insertion adapter that maps each entity field to a
 * positional parameter, and a shared delete statement. Every operation is handed to
 * CoroutinesRoom.execute together with the caller's Continuation, so callers use it from a
 * coroutine while the callable runs the SQL. Writes run inside an explicit transaction that
 * commits only when setTransactionSuccessful is reached. Reads close their cursor and release
 * their pooled query in a finally block.
 */
package com.renrivan.tallflix.base.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrivan.tallflix.base.model.bean.ActivityProductRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FloatCountDownDao_Impl implements FloatCountDownDao {
  private final RoomDatabase db;

  /**
   * Holds the INSERT OR REPLACE statement and its field binding, and is reused by every insert
   * call.
   */
  private final EntityInsertionAdapter<ActivityProductRes> __insertionAdapterOfActivityProductRes;

  /**
   * Compiled once and shared between calls, so each use must acquire it and release it afterwards
   * before another caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FloatCountDownDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfActivityProductRes = new EntityInsertionAdapter<ActivityProductRes>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Because of OR REPLACE, a new row that clashes with an existing row on a unique or
        // primary key removes the old row and stores the new one instead of failing. The 19 column
        // names here fix the positions used in bind below, so adding or reordering a column means
        // changing both together.
        return "INSERT OR REPLACE INTO `floatBean` (`saveTime`,`userId`,`tagType`,`tagsId`,`productId`,`bonus`,`extraBonus`,`productName`,`marketId`,`firstPrice`,`priceUsd`,`displayPriceUsd`,`coinsReceived`,`bonusRatio`,`campaignMinutes`,`productType`,`promptFrequency`,`campaignSeconds`,`localPrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ActivityProductRes entity) {
        // Indexes are 1-based and follow the column list: saveTime is parameter 1 and localPrice
        // is parameter 19.
        statement.bindLong(1, entity.getSaveTime());
        // String fields may be null and are then bound as SQL NULL. Primitive fields are bound
        // directly without that check.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        statement.bindLong(3, entity.getTagType());
        if (entity.getTagsId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTagsId());
        }
        if (entity.getProductId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductId());
        }
        statement.bindLong(6, entity.getBonus());
        statement.bindLong(7, entity.getExtraBonus());
        if (entity.getProductName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getProductName());
        }
        if (entity.getMarketId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getMarketId());
        }
        // The float prices are widened to double for binding and narrowed back with getFloat when
        // getAll reads them.
        statement.bindDouble(10, entity.getFirstPrice());
        statement.bindDouble(11, entity.getPriceUsd());
        statement.bindDouble(12, entity.getDisplayPriceUsd());
        statement.bindLong(13, entity.getCoinsReceived());
        statement.bindLong(14, entity.getBonusRatio());
        statement.bindLong(15, entity.getCampaignMinutes());
        statement.bindLong(16, entity.getProductType());
        statement.bindLong(17, entity.getPromptFrequency());
        statement.bindLong(18, entity.getCampaignSeconds());
        if (entity.getLocalPrice() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getLocalPrice());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null userId is bound as NULL, and userId = NULL never matches in SQL, so such a call
        // deletes nothing.
        final String _query = "Delete FROM floatBean where  userId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ActivityProductRes bean, final Continuation<? super Unit> continuation) {
    // The true argument tells Room that the callable runs a transaction, so Room dispatches it as
    // a write. The callable also opens its own transaction around the insert.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls the insert
          // back, and the exception reaches the caller.
          __insertionAdapterOfActivityProductRes.insert(bean);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final String userId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared compiled statement is bound here and given back in the outer finally. That
        // release happens after endTransaction, whether or not the delete succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
        }
        try {
          db.beginTransaction();
          try {
            // The count of removed rows returned by executeUpdateDelete is discarded, so the
            // method yields Unit whether zero or many rows went.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final String userId,
      final Continuation<? super List<ActivityProductRes>> continuation) {
    // Newest rows come first: rows saved at 300, 100 and 200 come back in the order 300, 200, 100.
    // A null userId matches no row and yields an empty list.
    final String _sql = "SELECT * FROM floatBean WHERE userId = ? ORDER BY saveTime DESC";
    // The second argument is the number of bound parameters. The query object comes from a pool
    // and is given back by release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The signal is passed to CoroutinesRoom.execute, which cancels it if the caller's coroutine
    // is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ActivityProductRes>>() {
      @Override
      @NonNull
      public List<ActivityProductRes> call() throws Exception {
        // The false argument asks for the cursor as it is, without first copying it into memory.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. If a column is missing
          // from the result, getColumnIndexOrThrow throws an IllegalArgumentException.
          final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
          final int _cursorIndexOfTagsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagsId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "bonus");
          final int _cursorIndexOfExtraBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "extraBonus");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          final int _cursorIndexOfFirstPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPrice");
          final int _cursorIndexOfPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "priceUsd");
          final int _cursorIndexOfDisplayPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "displayPriceUsd");
          final int _cursorIndexOfCoinsReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "coinsReceived");
          final int _cursorIndexOfBonusRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusRatio");
          final int _cursorIndexOfCampaignMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignMinutes");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfPromptFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "promptFrequency");
          final int _cursorIndexOfCampaignSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignSeconds");
          final int _cursorIndexOfLocalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "localPrice");
          // The list is sized from the row count so it does not grow while it fills. An empty
          // result gives an empty list, never null.
          final List<ActivityProductRes> _result = new ArrayList<ActivityProductRes>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActivityProductRes _item;
            final long _tmpSaveTime;
            _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
            final String _tmpUserId;
            // isNull is checked first so that a NULL text column becomes a Java null. Numeric
            // columns are read without that check.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpTagType;
            _tmpTagType = _cursor.getInt(_cursorIndexOfTagType);
            final String _tmpTagsId;
            if (_cursor.isNull(_cursorIndexOfTagsId)) {
              _tmpTagsId = null;
            } else {
              _tmpTagsId = _cursor.getString(_cursorIndexOfTagsId);
            }
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            final int _tmpBonus;
            _tmpBonus = _cursor.getInt(_cursorIndexOfBonus);
            final int _tmpExtraBonus;
            _tmpExtraBonus = _cursor.getInt(_cursorIndexOfExtraBonus);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpMarketId;
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _tmpMarketId = null;
            } else {
              _tmpMarketId = _cursor.getString(_cursorIndexOfMarketId);
            }
            final float _tmpFirstPrice;
            _tmpFirstPrice = _cursor.getFloat(_cursorIndexOfFirstPrice);
            final float _tmpPriceUsd;
            _tmpPriceUsd = _cursor.getFloat(_cursorIndexOfPriceUsd);
            final float _tmpDisplayPriceUsd;
            _tmpDisplayPriceUsd = _cursor.getFloat(_cursorIndexOfDisplayPriceUsd);
            final int _tmpCoinsReceived;
            _tmpCoinsReceived = _cursor.getInt(_cursorIndexOfCoinsReceived);
            final int _tmpBonusRatio;
            _tmpBonusRatio = _cursor.getInt(_cursorIndexOfBonusRatio);
            final long _tmpCampaignMinutes;
            _tmpCampaignMinutes = _cursor.getLong(_cursorIndexOfCampaignMinutes);
            final int _tmpProductType;
            _tmpProductType = _cursor.getInt(_cursorIndexOfProductType);
            final int _tmpPromptFrequency;
            _tmpPromptFrequency = _cursor.getInt(_cursorIndexOfPromptFrequency);
            final long _tmpCampaignSeconds;
            _tmpCampaignSeconds = _cursor.getLong(_cursorIndexOfCampaignSeconds);
            final String _tmpLocalPrice;
            if (_cursor.isNull(_cursorIndexOfLocalPrice)) {
              _tmpLocalPrice = null;
            } else {
              _tmpLocalPrice = _cursor.getString(_cursorIndexOfLocalPrice);
            }
            // The arguments follow the ActivityProductRes constructor order, which matches the
            // column order of the insert statement.
            _item = new ActivityProductRes(_tmpSaveTime,_tmpUserId,_tmpTagType,_tmpTagsId,_tmpProductId,_tmpBonus,_tmpExtraBonus,_tmpProductName,_tmpMarketId,_tmpFirstPrice,_tmpPriceUsd,_tmpDisplayPriceUsd,_tmpCoinsReceived,_tmpBonusRatio,_tmpCampaignMinutes,_tmpProductType,_tmpPromptFrequency,_tmpCampaignSeconds,_tmpLocalPrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, on both the normal path and
          // the throwing path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every field maps directly to an SQLite integer, real
    // or text value.
    return Collections.emptyList();
  }
}
