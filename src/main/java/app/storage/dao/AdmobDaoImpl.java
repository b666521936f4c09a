package app.storage.dao;

import android.database.Cursor;
import app.scan.model.StorageStats2;

public final class AdmobDaoImpl implements AdmobDao {
    public final b.t.f_2 db;

    public AdmobDaoImpl(b.t.f_2 database) {
        this.db = database;
        new b.t.c_2(this.db) {
            @Override
            public void a(b.v.a.f_2 statement, Object value) {
                StorageStats2 storageStats2 = (StorageStats2) value;
                statement.a(1, storageStats2.totalSize);
                statement.a(2, storageStats2.usedSize);
                statement.a(3, storageStats2.freeSize);
                statement.a(4, storageStats2.fileCount);
                statement.a(5, storageStats2.cacheSize);
            }

            @Override
            public String c() {
                // nullif(?, 0) stores NULL in amid when the first bound value is 0; any other
                // value is inserted as given.
                return "INSERT OR ABORT INTO `admob`(`amid`,`junk_file`,`save_browser`,`scan`,`update_antivirus`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        new b.t.b_2<StorageStats2>(this.db) {
            @Override
            public String c() {
                return "DELETE FROM `admob` WHERE `amid` = ?";
            }
        };
        new b.t.b_2<StorageStats2>(this.db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `admob` SET `amid` = ?,`junk_file` = ?,`save_browser` = ?,`scan` = ?,`update_antivirus` = ? WHERE `amid` = ?";
            }
        };
        new b.t.i(this.db) {
            @Override
            public String c() {
                return "DELETE FROM admob";
            }
        };
    }

    public int getScan() {
        b.t.h roomQuery = b.t.h.a("SELECT scan FROM admob", 0);
        Cursor query = this.db.a(roomQuery);
        try {
            // No ORDER BY, so with several rows the first one returned decides; an empty table
            // yields 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // Closing in finally releases the cursor even when getInt throws.
            query.close();
            roomQuery.b();
        }
    }
}
