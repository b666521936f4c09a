/*
 * Keeps ThreatEntry records in the update_antivirus table and reports on the newest one. The
 * constructor prepares insert, delete by uaid, update by uaid and delete-all statements on the
 * shared RoomDatabase, keeping the insert and delete-all ones in fields. getTimeStamp and
 * isUpdated each query the row with the highest uaid. Both answer about the same latest record as
 * long as nothing is inserted between the two calls.
 */
package app.storage.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.scan.model.ThreatEntry;

public final class UpdateAntivirusDaoImpl implements UpdateAntivirusDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter __insertAdapterOfThreatEntry;
    /**
     * Runs DELETE FROM update_antivirus, removing every row at once.
     */
    public final SharedSQLiteStatement deleteAdapter;

    public UpdateAntivirusDaoImpl(RoomDatabase database) {
        this.db = database;
        this.__insertAdapterOfThreatEntry = new EntityInsertionAdapter(this.db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `update_antivirus`(`uaid`,`time_stamp`,`updated`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                ThreatEntry threatEntry = (ThreatEntry) value;
                // id fills uaid, the path string fills time_stamp, and infected fills updated as 1
                // or 0. nullif(?, 0) stores an id of 0 as NULL.
                statement.bindLong(1, threatEntry.id);
                // A null path is bound explicitly as SQL NULL rather than handed to bindString.
                if (threatEntry.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, threatEntry.getPath());
                }
                statement.bindLong(3, threatEntry.infected ? 1 : 0);
            }
        };
        new EntityDeletionOrUpdateAdapter<ThreatEntry>(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `update_antivirus` WHERE `uaid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThreatEntry value) {
                statement.bindLong(1, value.id);
            }
        };
        new EntityDeletionOrUpdateAdapter<ThreatEntry>(this.db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `update_antivirus` SET `uaid` = ?,`time_stamp` = ?,`updated` = ? WHERE `uaid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ThreatEntry threatEntry) {
                // The new values in column order, then the row's own id for the WHERE clause.
                statement.bindLong(1, threatEntry.id);
                if (threatEntry.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, threatEntry.getPath());
                }
                statement.bindLong(3, threatEntry.infected ? 1 : 0);
                // Slot 4 repeats id, so the WHERE matches the entry's own row and SET uaid leaves
                // that id unchanged.
                statement.bindLong(4, threatEntry.id);
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(this.db) {
            @Override
            public String createQuery() {
                return "DELETE FROM update_antivirus";
            }
        };
    }

    public String getTimeStamp() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT time_stamp FROM update_antivirus ORDER BY uaid DESC LIMIT 1", 0);
        Cursor query = this.db.query(roomQuery);
        try {
            // Rows come highest uaid first: with rows 2 and 5, row 5's time_stamp is returned. An
            // empty table returns null.
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    public boolean isUpdated() {
        boolean updated = false;
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT updated FROM update_antivirus ORDER BY uaid DESC LIMIT 1", 0);
        Cursor query = this.db.query(roomQuery);
        try {
            if (query.moveToFirst()) {
                // Any non-zero stored value counts as updated; an empty table leaves the result
                // false.
                if (query.getInt(0) != 0) {
                    updated = true;
                }
            }
            return updated;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
}
