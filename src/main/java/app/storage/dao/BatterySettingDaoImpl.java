/*
 * Room data access for the battery_setting table, storing a ThreatFlags row whose fields stand in
 * for the two battery options. Inserts and the delete-all each run in their own transaction on the
 * shared RoomDatabase. The three getters each read one integer through readInt, which gives 0 when
 * the table is empty.
 */
package app.storage.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.scan.model.ThreatFlags;

/**
 * The battery_setting table: one row holding the two battery options as 1 or 0.
 */
public final class BatterySettingDaoImpl implements DaoMarker {
    public final RoomDatabase db;
    /**
     * Room compiles createQuery once and reuses the statement, binding each entity in turn through
     * bind.
     */
    public final EntityInsertionAdapter __insertAdapterOfThreatFlags;
    public final SharedSQLiteStatement deleteAdapter;

    public BatterySettingDaoImpl(RoomDatabase database) {
        this.db = database;
        this.__insertAdapterOfThreatFlags = new EntityInsertionAdapter(this.db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL in place of a zero severity, so a zero id is not stored
                // as 0; OR ABORT makes a conflicting row throw, which skips
                // setTransactionSuccessful in insert and rolls the whole call back.
                return "INSERT OR ABORT INTO `battery_setting`(`bsid`,`notification`,`brightness`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                // Bound by position: the id, then the first option as notification and the second
                // as brightness.
                ThreatFlags threatFlags = (ThreatFlags) value;
                statement.bindLong(1, threatFlags.severity);
                statement.bindLong(2, threatFlags.quarantined ? 1 : 0);
                statement.bindLong(3, threatFlags.ignored ? 1 : 0);
            }
        };
        // Shared so repeated deleteAll calls reuse one compiled statement; every acquire must be
        // matched by a release.
        this.deleteAdapter = new SharedSQLiteStatement(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM battery_setting";
            }
        };
    }

    public int getCount() {
        return readInt("SELECT COUNT(*) FROM battery_setting");
    }

    /**
     * Both option getters have no ORDER BY, so with more than one row SQLite decides which row's
     * value comes back.
     */
    public int getPrimaryOption() {
        return readInt("SELECT notification FROM battery_setting");
    }

    public int getSecondaryOption() {
        return readInt("SELECT brightness FROM battery_setting");
    }

    /**
     * First column of the first row; an empty table gives 0.
     */
    public int readInt(String sql) {
        // Zero bind arguments, because the SQL arrives complete; release in the finally block
        // returns this query object to Room's pool.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, 0);
        Cursor query = this.db.query(roomQuery);
        try {
            // An empty result gives 0, so callers cannot tell a missing row from a stored 0 or a
            // count of 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    public void deleteAll() {
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back, leaving the table unchanged.
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }

    public void insert(ThreatFlags... threatFlags) {
        this.db.beginTransaction();
        try {
            // All varargs rows share one transaction: if any insert aborts, none are kept; an
            // empty call inserts nothing and commits.
            this.__insertAdapterOfThreatFlags.insert(threatFlags);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
