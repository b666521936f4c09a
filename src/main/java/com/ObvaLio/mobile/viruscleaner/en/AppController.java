/*
 * Application subclass that installs MultiDex and then, in onCreate, builds the Room database that
 * the rest of the app reaches through the static database field and seeds the battery receiver
 * status row.
 */
package com.ObvaLio.mobile.viruscleaner.en;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.scan.model.ScanFlags;
import app.storage.dao.BatteryChangeReceiverDaoImpl;

import com.ObvaLio.mobile.viruscleaner.en.database.AppDatabase;

import e.a.a.a.f_2;

public class AppController extends Application {

    public static AppDatabase database;
    public static Context appContext;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        f_2.a(this, new c.d.a.a_2());
        appContext = getApplicationContext();
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(this, AppDatabase.class, "onlock");
        // Main-thread queries are allowed because screens such as the antivirus activity read DAOs
        // directly inside click handlers.
        builder.allowMainThreadQueries();
        database = builder.build();
        // No receiver outlives its process, so the battery receiver starts out unregistered.
        ((BatteryChangeReceiverDaoImpl) database.getBatteryChangeReceiverStatusDao()).insert(new ScanFlags());
    }
}
