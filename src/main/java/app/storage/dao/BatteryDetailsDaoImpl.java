package app.storage.dao;

import android.database.Cursor;
import app.scan.model.MemoryStats;

public final class BatteryDetailsDaoImpl implements BatteryDetailsDao {
    public final b.t.f_2 db;
    public final b.t.c_2 __insertAdapterOfMemoryStats;
    public final b.t.i deleteAdapter;

    public BatteryDetailsDaoImpl(b.t.f_2 database) {
        this.db = database;
        this.__insertAdapterOfMemoryStats = new b.t.c_2(this.db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `battery_details`(`bdid`,`scale`,`level`,`voltage`,`temperature`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void a(b.v.a.f_2 statement, Object value) {
                // Memory fields land in the battery columns by position: 1 feeds bdid through
                // nullif, then scale, level, voltage and temperature.
                MemoryStats memoryStats = (MemoryStats) value;
                statement.a(1, memoryStats.totalMemory);
                statement.a(2, memoryStats.usedMemory);
                statement.a(3, memoryStats.freeMemory);
                statement.a(4, memoryStats.processCount);
                statement.a(5, memoryStats.cacheMemory);
            }
        };
        new b.t.b_2<MemoryStats>(this.db) {
            @Override
            public String c() {
                return "DELETE FROM `battery_details` WHERE `bdid` = ?";
            }
        };
        new b.t.b_2<MemoryStats>(this.db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `battery_details` SET `bdid` = ?,`scale` = ?,`level` = ?,`voltage` = ?,`temperature` = ? WHERE `bdid` = ?";
            }
        };
        this.deleteAdapter = new b.t.i(this.db) {
            @Override
            public String c() {
                return "DELETE FROM battery_details";
            }
        };
    }

    public int getLevel() {
        // No ORDER BY or LIMIT: only the first returned row's level is used, and an empty table
        // gives 0.
        b.t.h roomQuery = b.t.h.a("SELECT level FROM battery_details", 0);
        Cursor query = this.db.a(roomQuery);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            roomQuery.b();
        }
    }

    public int getCount() {
        b.t.h roomQuery = b.t.h.a("SELECT COUNT(*) FROM battery_details", 0);
        Cursor query = this.db.a(roomQuery);
        try {
            // COUNT(*) always yields one row, so an empty table gives 0 from the query itself.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            roomQuery.b();
        }
    }
}
