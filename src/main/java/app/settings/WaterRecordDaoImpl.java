/*
 * Implements WaterRecordDao with Room over the water_records table, whose five columns map one to
 * one onto a WaterRecord. The two write methods each run one prepared adapter inside a transaction
 * and must not be called on the main thread. The four read methods each bind their arguments to a
 * pooled query, run it, and build a list of WaterRecord rows from the cursor, closing the cursor
 * and releasing the query in a finally block. Three of the reads skip rows whose deleted column is
 * nonzero. getAll returns every row.
 */
package app.settings;

import android.database.Cursor;

import com.zaldadex.workout.lanredor.data.WaterRecord;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WaterRecordDaoImpl implements WaterRecordDao {
    // Every method runs against this database. The adapters below are built on it too.
    public final RoomDatabase __db;

    // Room compiles the insert statement once and reuses it for each insert.
    public final EntityInsertionAdapter<WaterRecord> __insertionAdapterOfWaterRecord;

    public final EntityDeletionOrUpdateAdapter<WaterRecord> __updateAdapterOfWaterRecord;

    public WaterRecordDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWaterRecord = new EntityInsertionAdapter<WaterRecord>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing one under the table's
                // unique constraints replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `water_records` (`date`,`day`,`deleted`,`cup_size`,`cup_unit`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final WaterRecord entity) {
                // Bind indices start at 1 and follow the column order in the INSERT text, so the
                // getters must stay in the same order as the columns.
                statement.bindLong(1, entity.getDate());
                statement.bindLong(2, entity.getDay());
                statement.bindLong(3, entity.getDeleted());
                statement.bindLong(4, entity.getCupSize());
                statement.bindLong(5, entity.getCupUnit());
            }
        };

        new AtomicBoolean(false);

        // Used by deleteRecord. It runs an UPDATE, not a DELETE, and writes every field of the
        // given record over the stored row.
        this.__updateAdapterOfWaterRecord = new EntityDeletionOrUpdateAdapter<WaterRecord>(__db) {
            @Override
            public String createQuery() {
                // The row to update is matched by date. With OR ABORT, a constraint violation
                // stops the statement, and the enclosing transaction then ends without being
                // marked successful.
                return "UPDATE OR ABORT `water_records` SET `date` = ?,`day` = ?,`deleted` = ?,`cup_size` = ?,`cup_unit` = ? WHERE `date` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final WaterRecord entity) {
                statement.bindLong(1, entity.getDate());
                statement.bindLong(2, entity.getDay());
                statement.bindLong(3, entity.getDeleted());
                statement.bindLong(4, entity.getCupSize());
                statement.bindLong(5, entity.getCupUnit());
                // The sixth argument binds the WHERE clause. Because it repeats the record's own
                // date, the row is found by its current date value.
                statement.bindLong(6, entity.getDate());
            }

        };
    }

    @Override
    public List<WaterRecord> queryByTimeRange(final long startTime, final long endTime) {
        // Both bounds are inclusive. With startTime 1000 and endTime 2000, records dated 1000 and
        // 2000 are both returned. If startTime is greater than endTime, the list is empty.
        final String _sql = "SELECT * FROM water_records WHERE date >= ? AND date <= ? AND deleted = 0";
        // acquire takes a query object from Room's shared pool, sized for two arguments. It must
        // be released once the cursor is done, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        // A read on a thread that is in a suspending transaction throws here rather than running
        // outside that transaction.
        __db.assertNotSuspendingTransaction();
        // The false argument means the cursor is used directly rather than copied, and null means
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up once before the loop. A missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfCupSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_size");
            final int _cursorIndexOfCupUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_unit");
            // getCount sizes the list in advance. With no matching rows, the method returns an
            // empty list, not null.
            final List<WaterRecord> _result = new ArrayList<WaterRecord>(_cursor.getCount());
            // Rows keep the order the database returns, since this query has no ORDER BY.
            while (_cursor.moveToNext()) {
                final WaterRecord _item;
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final long _tmpDay;
                _tmpDay = _cursor.getLong(_cursorIndexOfDay);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                final int _tmpCupSize;
                _tmpCupSize = _cursor.getInt(_cursorIndexOfCupSize);
                final int _tmpCupUnit;
                _tmpCupUnit = _cursor.getInt(_cursorIndexOfCupUnit);
                _item = new WaterRecord(_tmpDate,_tmpDay,_tmpDeleted,_tmpCupSize,_tmpCupUnit);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool. Both happen even
            // when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<WaterRecord> queryRecent() {
        // Descending order with LIMIT 1 returns only the latest-dated non-deleted record, or an
        // empty list when there is none.
        final String _sql = "SELECT * FROM water_records WHERE deleted = 0 ORDER BY date DESC LIMIT 1";
        // No arguments are bound, so the pooled query is acquired with zero slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfCupSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_size");
            final int _cursorIndexOfCupUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_unit");
            final List<WaterRecord> _result = new ArrayList<WaterRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WaterRecord _item;
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final long _tmpDay;
                _tmpDay = _cursor.getLong(_cursorIndexOfDay);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                final int _tmpCupSize;
                _tmpCupSize = _cursor.getInt(_cursorIndexOfCupSize);
                final int _tmpCupUnit;
                _tmpCupUnit = _cursor.getInt(_cursorIndexOfCupUnit);
                _item = new WaterRecord(_tmpDate,_tmpDay,_tmpDeleted,_tmpCupSize,_tmpCupUnit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<WaterRecord> queryAllDescending() {
        // Descending order returns every non-deleted record, latest-dated first.
        final String _sql = "SELECT * FROM water_records WHERE deleted = 0 ORDER BY date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfCupSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_size");
            final int _cursorIndexOfCupUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_unit");
            final List<WaterRecord> _result = new ArrayList<WaterRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WaterRecord _item;
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final long _tmpDay;
                _tmpDay = _cursor.getLong(_cursorIndexOfDay);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                final int _tmpCupSize;
                _tmpCupSize = _cursor.getInt(_cursorIndexOfCupSize);
                final int _tmpCupUnit;
                _tmpCupUnit = _cursor.getInt(_cursorIndexOfCupUnit);
                _item = new WaterRecord(_tmpDate,_tmpDay,_tmpDeleted,_tmpCupSize,_tmpCupUnit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertRecord(final WaterRecord record) {
        // Room's write methods check the thread first, so a call from the main thread throws
        // before the transaction begins.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        // setTransactionSuccessful is reached only if binding and executing succeeded. endTransaction in finally runs either way,
        // including when the insert throws.
        try {
            // Binds the record, executes the insert and releases the statement, also when it throws.
            final long _result = __insertionAdapterOfWaterRecord.insertAndReturnId(record);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteRecord(final WaterRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is discarded. A record
            // whose date matches no row changes nothing and raises no error, and the transaction
            // still commits.
            __updateAdapterOfWaterRecord.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WaterRecord> getAll() {
        // This query has no filter on deleted, so rows written back with a nonzero deleted value
        // are included, unlike in the other three reads.
        final String _sql = "SELECT * FROM water_records";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfCupSize = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_size");
            final int _cursorIndexOfCupUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cup_unit");
            final List<WaterRecord> _result = new ArrayList<WaterRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WaterRecord _item;
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final long _tmpDay;
                _tmpDay = _cursor.getLong(_cursorIndexOfDay);
                final int _tmpDeleted;
                _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
                final int _tmpCupSize;
                _tmpCupSize = _cursor.getInt(_cursorIndexOfCupSize);
                final int _tmpCupUnit;
                _tmpCupUnit = _cursor.getInt(_cursorIndexOfCupUnit);
                _item = new WaterRecord(_tmpDate,_tmpDay,_tmpDeleted,_tmpCupSize,_tmpCupUnit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
