/*
 * Writes MemoryStats objects into the battery_details table and reads two values back. The
 * constructor prepares insert, delete by bdid, update by bdid and delete-all statements on the
 * shared RoomDatabase, and keeps the insert and delete-all ones in fields. getLevel and getCount
 * each run a pooled read query, then close the cursor and release the query in finally.
 */
package app.storage.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.scan.model.MemoryStats;

public final class BatteryDetailsDaoImpl implements BatteryDetailsDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter __insertAdapterOfMemoryStats;
    /**
     * Runs DELETE FROM battery_details, which empties the table in one statement.
     */
    public final SharedSQLiteStatement deleteAdapter;

    public BatteryDetailsDaoImpl(RoomDatabase database) {
        this.db = database;
        this.__insertAdapterOfMemoryStats = new EntityInsertionAdapter(this.db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `battery_details`(`bdid`,`scale`,`level`,`voltage`,`temperature`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                MemoryStats memoryStats = (MemoryStats) value;
                // Positional mapping: totalMemory goes to bdid, usedMemory to scale, freeMemory to
                // level, processCount to voltage and cacheMemory to temperature. A row inserted
                // with freeMemory 512 is therefore read back by getLevel as 512.
                statement.bindLong(1, memoryStats.totalMemory);
                statement.bindLong(2, memoryStats.usedMemory);
                statement.bindLong(3, memoryStats.freeMemory);
                statement.bindLong(4, memoryStats.processCount);
                statement.bindLong(5, memoryStats.cacheMemory);
            }
        };
        new EntityDeletionOrUpdateAdapter<MemoryStats>(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `battery_details` WHERE `bdid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MemoryStats value) {
                statement.bindLong(1, value.totalMemory);
            }
        };
        new EntityDeletionOrUpdateAdapter<MemoryStats>(this.db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `battery_details` SET `bdid` = ?,`scale` = ?,`level` = ?,`voltage` = ?,`temperature` = ? WHERE `bdid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MemoryStats memoryStats) {
                // The new values in column order, then the row's own id for the WHERE clause.
                statement.bindLong(1, memoryStats.totalMemory);
                statement.bindLong(2, memoryStats.usedMemory);
                statement.bindLong(3, memoryStats.freeMemory);
                statement.bindLong(4, memoryStats.processCount);
                statement.bindLong(5, memoryStats.cacheMemory);
                // Slots 1 and 6 both take totalMemory, so the SET writes bdid back to the value
                // the WHERE matched, and a row's id never changes through this update.
                statement.bindLong(6, memoryStats.totalMemory);
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM battery_details";
            }
        };
    }

    public int getLevel() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT level FROM battery_details", 0);
        Cursor query = this.db.query(roomQuery);
        try {
            // The SELECT is unordered: with several rows, whichever comes first gives the level,
            // and an empty table gives 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    public int getCount() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM battery_details", 0);
        Cursor query = this.db.query(roomQuery);
        try {
            // COUNT(*) returns one row even on an empty table, so an empty table reads as a count
            // of 0 from the query itself.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
}
