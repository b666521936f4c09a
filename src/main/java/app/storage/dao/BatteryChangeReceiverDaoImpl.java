package app.storage.dao;

import android.database.Cursor;
import app.scan.model.ScanFlags;

public final class BatteryChangeReceiverDaoImpl implements BatteryChangeReceiverDao {
    public final b.t.f_2 db;
    public final b.t.c_2 __insertAdapterOfScanFlags;

    public BatteryChangeReceiverDaoImpl(b.t.f_2 database) {
        this.db = database;
        this.__insertAdapterOfScanFlags = new b.t.c_2(this.db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `battery_change_receiver_status`(`bcrsid`,`battery_change_receiver_registered`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void a(b.v.a.f_2 statement, Object value) {
                ScanFlags scanFlags = (ScanFlags) value;
                // Position 1 feeds nullif(?, 0), so a level of 0 is inserted as NULL in bcrsid.
                statement.a(1, scanFlags.level);
                // Stored as 1 or 0; isBatteryChangeReceiverRegistered reads any nonzero value as
                // true.
                statement.a(2, (long) (scanFlags.enabled ? 1 : 0));
            }
        };
        new b.t.b_2<ScanFlags>(this.db) {
            @Override
            public String c() {
                return "DELETE FROM `battery_change_receiver_status` WHERE `bcrsid` = ?";
            }
        };
        new b.t.b_2<ScanFlags>(this.db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `battery_change_receiver_status` SET `bcrsid` = ?,`battery_change_receiver_registered` = ? WHERE `bcrsid` = ?";
            }
        };
        new b.t.i(this.db) {
            @Override
            public String c() {
                return "DELETE FROM battery_change_receiver_status";
            }
        };
    }

    public void insert(ScanFlags... scanFlags) {
        this.db.b();
        try {
            this.__insertAdapterOfScanFlags.a(scanFlags);
            this.db.j();
        } finally {
            // db.d() sits in finally so it runs even when the insert or db.j() throws; db.j() is
            // reached only after every insert returned.
            this.db.d();
        }
    }

    public boolean isBatteryChangeReceiverRegistered() {
        boolean registered = false;
        // Only the row with the highest bcrsid decides; older rows are ignored.
        b.t.h roomQuery = b.t.h.a("SELECT battery_change_receiver_registered FROM battery_change_receiver_status ORDER BY bcrsid DESC LIMIT 1", 0);
        Cursor query = this.db.a(roomQuery);
        try {
            // An empty table reports false.
            if (query.moveToFirst()) {
                if (query.getInt(0) != 0) {
                    registered = true;
                }
            }
            return registered;
        } finally {
            query.close();
            roomQuery.b();
        }
    }
}
