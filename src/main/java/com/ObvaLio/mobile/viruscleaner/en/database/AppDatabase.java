package com.ObvaLio.mobile.viruscleaner.en.database;

import b.t.f_2;

import core.app.mobile.cleaner.local.database.dao.AdMobDao;
import core.app.mobile.cleaner.local.database.dao.BatteryChangeReceiverStatusDao;
import app.storage.dao.BatteryDetailsDao;
import core.app.mobile.cleaner.local.database.dao.BatterySettingDao;
import app.storage.dao.UpdateAntivirusDao;

/**
 * App database
 */
public abstract class AppDatabase extends f_2 {

    /**
     * Get AdMobDao
     *
     * @return AdMobDao
     */
    public abstract AdMobDao getAdMobDao();

    /**
     * Get BatteryDetailsDao
     *
     * @return BatteryDetailsDao
     */
    public abstract BatteryDetailsDao getBatteryDetailsDao();

    /**
     * Get BatterySettingDao
     *
     * @return BatterySettingDao
     */
    public abstract BatterySettingDao getBatterySettingDao();

    /**
     * Get UpdateAntivirusDao
     *
     * @return UpdateAntivirusDao
     */
    public abstract UpdateAntivirusDao getUpdateAntivirusDao();

    /**
     * Get BatteryChangeReceiverStatusDao
     *
     * @return BatteryChangeReceiverStatusDao
     */
    public abstract BatteryChangeReceiverStatusDao getBatteryChangeReceiverStatusDao();
}
