/*
 * Maps StorageStats2 objects onto the admob table and reads one value back. The constructor binds
 * four write statements to the shared RoomDatabase: an insert, a delete by amid, an update by amid
 * and a delete of every row. Each one fills its placeholders from the object's fields by position.
 * getScan runs a pooled read query through the same db and hands back both the cursor and the
 * query object once it has the value.
 */
package app.storage.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.scan.model.StorageStats2;

public final class AdmobDaoImpl implements AdmobDao {
    public final RoomDatabase db;

    public AdmobDaoImpl(RoomDatabase database) {
        this.db = database;
        new EntityInsertionAdapter(this.db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                StorageStats2 storageStats2 = (StorageStats2) value;
                // Slots follow the column list: totalSize goes to amid, then usedSize, freeSize,
                // fileCount and cacheSize go to junk_file, save_browser, scan and
                // update_antivirus. nullif(?, 0) makes a totalSize of 0 arrive as NULL.
                statement.bindLong(1, storageStats2.totalSize);
                statement.bindLong(2, storageStats2.usedSize);
                statement.bindLong(3, storageStats2.freeSize);
                statement.bindLong(4, storageStats2.fileCount);
                statement.bindLong(5, storageStats2.cacheSize);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `admob`(`amid`,`junk_file`,`save_browser`,`scan`,`update_antivirus`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter<StorageStats2>(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `admob` WHERE `amid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StorageStats2 value) {
                // totalSize is the key here, so deleting removes the row whose amid equals it.
                statement.bindLong(1, value.totalSize);
            }
        };
        new EntityDeletionOrUpdateAdapter<StorageStats2>(this.db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `admob` SET `amid` = ?,`junk_file` = ?,`save_browser` = ?,`scan` = ?,`update_antivirus` = ? WHERE `amid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StorageStats2 storageStats2) {
                // The new values in column order, then the row's own id for the WHERE clause.
                statement.bindLong(1, storageStats2.totalSize);
                statement.bindLong(2, storageStats2.usedSize);
                statement.bindLong(3, storageStats2.freeSize);
                statement.bindLong(4, storageStats2.fileCount);
                statement.bindLong(5, storageStats2.cacheSize);
                statement.bindLong(6, storageStats2.totalSize);
            }
        };
        new SharedSQLiteStatement(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM admob";
            }
        };
    }

    public int getScan() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT scan FROM admob", 0);
        Cursor query = this.db.query(roomQuery);
        try {
            // With no ORDER BY, the first row SQLite returns decides the answer. An empty table
            // yields 0, the same as a stored scan of 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // Close comes before release, and both run in finally, so the pooled query is returned
            // even if reading throws.
            query.close();
            roomQuery.release();
        }
    }
}
