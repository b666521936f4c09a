package app.storage.dao;

import android.database.Cursor;
import app.scan.model.ThreatEntry;

public final class UpdateAntivirusDaoImpl implements UpdateAntivirusDao {
    public final b.t.f_2 db;
    public final b.t.c_2 __insertAdapterOfThreatEntry;
    public final b.t.i deleteAdapter;

    public UpdateAntivirusDaoImpl(b.t.f_2 database) {
        this.db = database;
        this.__insertAdapterOfThreatEntry = new b.t.c_2(this.db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `update_antivirus`(`uaid`,`time_stamp`,`updated`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void a(b.v.a.f_2 statement, Object value) {
                ThreatEntry threatEntry = (ThreatEntry) value;
                // id feeds nullif(?, 0), so an id of 0 inserts NULL for uaid.
                statement.a(1, threatEntry.id);
                // A null path is bound as SQL NULL in time_stamp; getPath is called twice, so both
                // calls must return the same value.
                if (threatEntry.getPath() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, threatEntry.getPath());
                }
                // infected is stored as 1 or 0 in updated; isUpdated reads nonzero as true.
                statement.a(3, (long) (threatEntry.infected ? 1 : 0));
            }
        };
        new b.t.b_2<ThreatEntry>(this.db) {
            @Override
            public String c() {
                return "DELETE FROM `update_antivirus` WHERE `uaid` = ?";
            }
        };
        new b.t.b_2<ThreatEntry>(this.db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `update_antivirus` SET `uaid` = ?,`time_stamp` = ?,`updated` = ? WHERE `uaid` = ?";
            }
        };
        this.deleteAdapter = new b.t.i(this.db) {
            @Override
            public String c() {
                return "DELETE FROM update_antivirus";
            }
        };
    }

    public String getTimeStamp() {
        // Latest row by uaid; returns null when the table is empty or its time_stamp is NULL.
        b.t.h roomQuery = b.t.h.a("SELECT time_stamp FROM update_antivirus ORDER BY uaid DESC LIMIT 1", 0);
        Cursor query = this.db.a(roomQuery);
        try {
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            // Closing in finally releases the cursor even when getString throws.
            query.close();
            roomQuery.b();
        }
    }

    public boolean isUpdated() {
        boolean updated = false;
        // Only the highest-uaid row counts; an empty table gives false.
        b.t.h roomQuery = b.t.h.a("SELECT updated FROM update_antivirus ORDER BY uaid DESC LIMIT 1", 0);
        Cursor query = this.db.a(roomQuery);
        try {
            if (query.moveToFirst()) {
                if (query.getInt(0) != 0) {
                    updated = true;
                }
            }
            return updated;
        } finally {
            query.close();
            roomQuery.b();
        }
    }
}
