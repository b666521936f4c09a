package com.ObvaLio.mobile.viruscleaner.en;

import android.app.Application;
import android.content.Context;

import b.r.a_2;
import b.t.e_2;

import com.ObvaLio.mobile.viruscleaner.en.database.AppDatabase;

import e.a.a.a.f_2;

public class AppController extends Application {

    public static AppDatabase database;
    public static Context appContext;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.b(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        f_2.a(this, new c.d.a.a_2());
        appContext = getApplicationContext();
        // Builds the one shared AppDatabase, stored in file "onlock". Screens read it through the
        // static field, and it exists before any activity's onCreate runs.
        b.t.f_2.a_2 builder = e_2.a(this, AppDatabase.class, "onlock");
        builder.a();
        database = (AppDatabase) builder.b();
    }
}
