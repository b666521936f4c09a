package com.ObvaLio.mobile.viruscleaner.en.database;

import androidx.room.RoomDatabase;

import app.storage.dao.AdmobDao;
import app.storage.dao.BatteryChangeReceiverDao;
import app.storage.dao.BatteryDetailsDao;
import app.storage.dao.DaoMarker;
import app.storage.dao.UpdateAntivirusDao;

/**
 * App database
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Get AdMobDao
     *
     * @return AdmobDao
     */
    public abstract AdmobDao getAdMobDao();

    /**
     * Get BatteryDetailsDao
     *
     * @return BatteryDetailsDao
     */
    public abstract BatteryDetailsDao getBatteryDetailsDao();

    /**
     * Get BatterySettingDao
     *
     * @return DaoMarker, the battery_setting DAO
     */
    public abstract DaoMarker getBatterySettingDao();

    /**
     * Get UpdateAntivirusDao
     *
     * @return UpdateAntivirusDao
     */
    public abstract UpdateAntivirusDao getUpdateAntivirusDao();

    /**
     * Get BatteryChangeReceiverStatusDao
     *
     * @return BatteryChangeReceiverDao
     */
    public abstract BatteryChangeReceiverDao getBatteryChangeReceiverStatusDao();
}
