/*
 * Stores and reads ScanFlags rows in battery_change_receiver_status. The constructor builds
 * insert, delete by bcrsid, update by bcrsid and delete-all statements on the shared RoomDatabase.
 * Only the insert adapter is kept, and insert() runs it inside a transaction.
 * isBatteryChangeReceiverRegistered reads the flag of the row with the highest id.
 */
package app.storage.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.scan.model.ScanFlags;

public final class BatteryChangeReceiverDaoImpl implements BatteryChangeReceiverDao {
    public final RoomDatabase db;
    /**
     * insert() passes its whole array to this adapter, which binds and runs the statement once per
     * element.
     */
    public final EntityInsertionAdapter __insertAdapterOfScanFlags;

    public BatteryChangeReceiverDaoImpl(RoomDatabase database) {
        this.db = database;
        this.__insertAdapterOfScanFlags = new EntityInsertionAdapter(this.db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `battery_change_receiver_status`(`bcrsid`,`battery_change_receiver_registered`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                ScanFlags scanFlags = (ScanFlags) value;
                // level fills bcrsid; nullif(?, 0) stores a level of 0 as NULL in that column and
                // any other level as given.
                statement.bindLong(1, scanFlags.level);
                // enabled becomes 1 or 0, and the read side treats any non-zero value as true.
                statement.bindLong(2, scanFlags.enabled ? 1 : 0);
            }
        };
        new EntityDeletionOrUpdateAdapter<ScanFlags>(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `battery_change_receiver_status` WHERE `bcrsid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanFlags value) {
                statement.bindLong(1, value.level);
            }
        };
        new EntityDeletionOrUpdateAdapter<ScanFlags>(this.db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `battery_change_receiver_status` SET `bcrsid` = ?,`battery_change_receiver_registered` = ? WHERE `bcrsid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ScanFlags scanFlags) {
                // The new values in column order, then the row's own id for the WHERE clause.
                statement.bindLong(1, scanFlags.level);
                statement.bindLong(2, scanFlags.enabled ? 1 : 0);
                statement.bindLong(3, scanFlags.level);
            }
        };
        new SharedSQLiteStatement(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM battery_change_receiver_status";
            }
        };
    }

    /**
     * Empty input still opens and commits an empty transaction. If any element's insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the rows this call already
     * wrote.
     */
    public void insert(ScanFlags... scanFlags) {
        this.db.beginTransaction();
        try {
            this.__insertAdapterOfScanFlags.insert(scanFlags);
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so it runs even when the insert or the success mark
            // throws; the mark is reached only after every insert returned.
            this.db.endTransaction();
        }
    }

    public boolean isBatteryChangeReceiverRegistered() {
        boolean registered = false;
        // The highest bcrsid wins: with rows 3 and 7, row 7's flag is read. An empty table leaves
        // registered false.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT battery_change_receiver_registered FROM battery_change_receiver_status ORDER BY bcrsid DESC LIMIT 1", 0);
        Cursor query = this.db.query(roomQuery);
        try {
            if (query.moveToFirst()) {
                if (query.getInt(0) != 0) {
                    registered = true;
                }
            }
            return registered;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
}
