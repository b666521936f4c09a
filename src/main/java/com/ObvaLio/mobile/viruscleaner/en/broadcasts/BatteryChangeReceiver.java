package com.ObvaLio.mobile.viruscleaner.en.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.scan.model.MemoryStats;
import app.storage.dao.BatteryDetailsDaoImpl;

import com.ObvaLio.mobile.viruscleaner.en.AppController;

/**
 * Keeps the latest battery state as the one row of battery_details.
 */
public class BatteryChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Bound by position: usedMemory is the scale, freeMemory the level in percent,
        // processCount the voltage and cacheMemory the temperature.
        MemoryStats stats = new MemoryStats();
        stats.usedMemory = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        stats.freeMemory = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / stats.usedMemory;
        stats.processCount = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        stats.cacheMemory = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // The old row is cleared and the new one written in one transaction.
        BatteryDetailsDaoImpl dao = (BatteryDetailsDaoImpl) AppController.database.getBatteryDetailsDao();
        SupportSQLiteStatement statement = dao.deleteAdapter.acquire();
        dao.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__insertAdapterOfMemoryStats.insert(stats);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            dao.deleteAdapter.release(statement);
        }
    }
}
