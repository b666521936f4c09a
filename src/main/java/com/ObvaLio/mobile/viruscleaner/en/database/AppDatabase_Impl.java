package com.ObvaLio.mobile.viruscleaner.en.database;

import android.content.Context;

import core.app.mobile.cleaner.local.database.dao.AdMobDao;
import core.app.mobile.cleaner.local.database.dao.AdMobDaoImpl;
import core.app.mobile.cleaner.local.database.dao.BatteryChangeReceiverStatusDao;
import core.app.mobile.cleaner.local.database.dao.BatteryChangeReceiverStatusDaoImpl;
import app.storage.dao.BatteryDetailsDao;
import app.storage.dao.BatteryDetailsDaoImpl;
import core.app.mobile.cleaner.local.database.dao.BatterySettingDao;
import core.app.mobile.cleaner.local.database.dao.BatterySettingDaoImpl;
import app.storage.dao.UpdateAntivirusDao;
import app.storage.dao.UpdateAntivirusDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database with five tables; each DAO is built lazily and at most once per instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the double-checked reads in the getters see a fully built DAO without taking the
   * lock.
   */
  public volatile AdMobDao _adMobDao;

  public volatile BatteryDetailsDao _batteryDetailsDao;

  public volatile BatterySettingDao _batterySettingDao;

  public volatile UpdateAntivirusDao _updateAntivirusDao;

  public volatile BatteryChangeReceiverStatusDao _batteryChangeReceiverStatusDao;

  @Override
  public b.v.a.c_2 a(b.t.a_2 configuration) {
    final b.t.g_2 _openCallback = new b.t.g_2(configuration, new b.t.g_2.a_2(1) {
      @Override
      public void a(b.v.a.b_2 _db) {
        ((b.v.a.g.a_2) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `admob` (`amid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `junk_file` INTEGER NOT NULL, `save_browser` INTEGER NOT NULL, `scan` INTEGER NOT NULL, `update_antivirus` INTEGER NOT NULL)");
        b.v.a.g.a_2 _frameworkDb = (b.v.a.g.a_2) _db;
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `battery_details` (`bdid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scale` INTEGER NOT NULL, `level` INTEGER NOT NULL, `voltage` INTEGER NOT NULL, `temperature` INTEGER NOT NULL)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `battery_setting` (`bsid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification` INTEGER NOT NULL, `brightness` INTEGER NOT NULL)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `update_antivirus` (`uaid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` TEXT, `updated` INTEGER NOT NULL)");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `battery_change_receiver_status` (`bcrsid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `battery_change_receiver_registered` INTEGER NOT NULL)");
        // This table is not dropped by the method below, so the stored hash survives a table
        // reset.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one hash row. The literal equals the
        // first string passed alongside this callback; keep the two in step when the schema
        // changes.
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9c5d7053fe721350e67393db273a82aa\")");
      }

      // Drops the five data tables. Order does not matter because no table declares a foreign key.
      @Override
      public void b(b.v.a.b_2 _db) {
        ((b.v.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `admob`");
        b.v.a.g.a_2 _frameworkDb = (b.v.a.g.a_2) _db;
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `battery_details`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `battery_setting`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `update_antivirus`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `battery_change_receiver_status`");
      }

      // Checks each table against the expected shape and throws IllegalStateException on the first
      // mismatch, listing both the expected and the found form.
      @Override
      public void c(b.v.a.b_2 _db) {
        final HashMap<String, b.t.k.a_2.a_3> _columnsAdmob = new HashMap<String, b.t.k.a_2.a_3>(5);
        // The arguments mirror the CREATE statement: true where the column is NOT NULL, 1 for the
        // primary key column, 0 for the rest.
        _columnsAdmob.put("amid", new b.t.k.a_2.a_3("amid", "INTEGER", true, 1));
        _columnsAdmob.put("junk_file", new b.t.k.a_2.a_3("junk_file", "INTEGER", true, 0));
        _columnsAdmob.put("save_browser", new b.t.k.a_2.a_3("save_browser", "INTEGER", true, 0));
        _columnsAdmob.put("scan", new b.t.k.a_2.a_3("scan", "INTEGER", true, 0));
        _columnsAdmob.put("update_antivirus", new b.t.k.a_2.a_3("update_antivirus", "INTEGER", true, 0));
        // Both sets are empty because the CREATE statements declare no foreign keys or indices.
        // Adding one there without adding it here makes the comparison below fail.
        final HashSet<b.t.k.a_2.b_2> _foreignKeysAdmob = new HashSet<b.t.k.a_2.b_2>(0);
        final HashSet<b.t.k.a_2.d_2> _indicesAdmob = new HashSet<b.t.k.a_2.d_2>(0);
        final b.t.k.a_2 _infoAdmob = new b.t.k.a_2("admob", _columnsAdmob, _foreignKeysAdmob, _indicesAdmob);
        final b.t.k.a_2 _existingAdmob = b.t.k.a_2.a(_db, "admob");
        // A missing table also reaches this throw, since the expected shape always has columns.
        if (! _infoAdmob.equals(_existingAdmob)) {
          throw new IllegalStateException("Migration didn't properly handle admob(com.ObvaLio.mobile.viruscleaner.en.database.models.AdMobModel).\n"
                  + " Expected:\n" + _infoAdmob + "\n"
                  + " Found:\n" + _existingAdmob);
        }
        final HashMap<String, b.t.k.a_2.a_3> _columnsBatteryDetails = new HashMap<String, b.t.k.a_2.a_3>(5);
        _columnsBatteryDetails.put("bdid", new b.t.k.a_2.a_3("bdid", "INTEGER", true, 1));
        _columnsBatteryDetails.put("scale", new b.t.k.a_2.a_3("scale", "INTEGER", true, 0));
        _columnsBatteryDetails.put("level", new b.t.k.a_2.a_3("level", "INTEGER", true, 0));
        _columnsBatteryDetails.put("voltage", new b.t.k.a_2.a_3("voltage", "INTEGER", true, 0));
        _columnsBatteryDetails.put("temperature", new b.t.k.a_2.a_3("temperature", "INTEGER", true, 0));
        final HashSet<b.t.k.a_2.b_2> _foreignKeysBatteryDetails = new HashSet<b.t.k.a_2.b_2>(0);
        final HashSet<b.t.k.a_2.d_2> _indicesBatteryDetails = new HashSet<b.t.k.a_2.d_2>(0);
        final b.t.k.a_2 _infoBatteryDetails = new b.t.k.a_2("battery_details", _columnsBatteryDetails, _foreignKeysBatteryDetails, _indicesBatteryDetails);
        final b.t.k.a_2 _existingBatteryDetails = b.t.k.a_2.a(_db, "battery_details");
        if (! _infoBatteryDetails.equals(_existingBatteryDetails)) {
          throw new IllegalStateException("Migration didn't properly handle battery_details(com.ObvaLio.mobile.viruscleaner.en.database.models.BatteryDetailsModel).\n"
                  + " Expected:\n" + _infoBatteryDetails + "\n"
                  + " Found:\n" + _existingBatteryDetails);
        }
        final HashMap<String, b.t.k.a_2.a_3> _columnsBatterySetting = new HashMap<String, b.t.k.a_2.a_3>(3);
        _columnsBatterySetting.put("bsid", new b.t.k.a_2.a_3("bsid", "INTEGER", true, 1));
        _columnsBatterySetting.put("notification", new b.t.k.a_2.a_3("notification", "INTEGER", true, 0));
        _columnsBatterySetting.put("brightness", new b.t.k.a_2.a_3("brightness", "INTEGER", true, 0));
        final HashSet<b.t.k.a_2.b_2> _foreignKeysBatterySetting = new HashSet<b.t.k.a_2.b_2>(0);
        final HashSet<b.t.k.a_2.d_2> _indicesBatterySetting = new HashSet<b.t.k.a_2.d_2>(0);
        final b.t.k.a_2 _infoBatterySetting = new b.t.k.a_2("battery_setting", _columnsBatterySetting, _foreignKeysBatterySetting, _indicesBatterySetting);
        final b.t.k.a_2 _existingBatterySetting = b.t.k.a_2.a(_db, "battery_setting");
        if (! _infoBatterySetting.equals(_existingBatterySetting)) {
          throw new IllegalStateException("Migration didn't properly handle battery_setting(com.ObvaLio.mobile.viruscleaner.en.database.models.BatterySettingModel).\n"
                  + " Expected:\n" + _infoBatterySetting + "\n"
                  + " Found:\n" + _existingBatterySetting);
        }
        final HashMap<String, b.t.k.a_2.a_3> _columnsUpdateAntivirus = new HashMap<String, b.t.k.a_2.a_3>(3);
        _columnsUpdateAntivirus.put("uaid", new b.t.k.a_2.a_3("uaid", "INTEGER", true, 1));
        // time_stamp is the only nullable column in the schema, hence false here, matching TEXT
        // without NOT NULL.
        _columnsUpdateAntivirus.put("time_stamp", new b.t.k.a_2.a_3("time_stamp", "TEXT", false, 0));
        _columnsUpdateAntivirus.put("updated", new b.t.k.a_2.a_3("updated", "INTEGER", true, 0));
        final HashSet<b.t.k.a_2.b_2> _foreignKeysUpdateAntivirus = new HashSet<b.t.k.a_2.b_2>(0);
        final HashSet<b.t.k.a_2.d_2> _indicesUpdateAntivirus = new HashSet<b.t.k.a_2.d_2>(0);
        final b.t.k.a_2 _infoUpdateAntivirus = new b.t.k.a_2("update_antivirus", _columnsUpdateAntivirus, _foreignKeysUpdateAntivirus, _indicesUpdateAntivirus);
        final b.t.k.a_2 _existingUpdateAntivirus = b.t.k.a_2.a(_db, "update_antivirus");
        if (! _infoUpdateAntivirus.equals(_existingUpdateAntivirus)) {
          throw new IllegalStateException("Migration didn't properly handle update_antivirus(com.ObvaLio.mobile.viruscleaner.en.database.models.UpdateAntivirusModel).\n"
                  + " Expected:\n" + _infoUpdateAntivirus + "\n"
                  + " Found:\n" + _existingUpdateAntivirus);
        }
        final HashMap<String, b.t.k.a_2.a_3> _columnsBatteryChangeReceiverStatus = new HashMap<String, b.t.k.a_2.a_3>(2);
        _columnsBatteryChangeReceiverStatus.put("bcrsid", new b.t.k.a_2.a_3("bcrsid", "INTEGER", true, 1));
        _columnsBatteryChangeReceiverStatus.put("battery_change_receiver_registered", new b.t.k.a_2.a_3("battery_change_receiver_registered", "INTEGER", true, 0));
        final HashSet<b.t.k.a_2.b_2> _foreignKeysBatteryChangeReceiverStatus = new HashSet<b.t.k.a_2.b_2>(0);
        final HashSet<b.t.k.a_2.d_2> _indicesBatteryChangeReceiverStatus = new HashSet<b.t.k.a_2.d_2>(0);
        final b.t.k.a_2 _infoBatteryChangeReceiverStatus = new b.t.k.a_2("battery_change_receiver_status", _columnsBatteryChangeReceiverStatus, _foreignKeysBatteryChangeReceiverStatus, _indicesBatteryChangeReceiverStatus);
        final b.t.k.a_2 _existingBatteryChangeReceiverStatus = b.t.k.a_2.a(_db, "battery_change_receiver_status");
        if (! _infoBatteryChangeReceiverStatus.equals(_existingBatteryChangeReceiverStatus)) {
          throw new IllegalStateException("Migration didn't properly handle battery_change_receiver_status(com.ObvaLio.mobile.viruscleaner.en.database.models.BatteryChangeReceiverStatusModel).\n"
                  + " Expected:\n" + _infoBatteryChangeReceiverStatus + "\n"
                  + " Found:\n" + _existingBatteryChangeReceiverStatus);
        }
      }
    }, "9c5d7053fe721350e67393db273a82aa", "397d0f1b3592392caa99bfe6169eb3f4");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Checked before the helper is built; the name is passed through unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b.v.a.c_2.b_2 _sqliteConfig = new b.v.a.c_2.b_2(_context, _name, _openCallback);
    // The cast throws ClassCastException if the configuration holds a different factory type.
    final b.v.a.c_2 _helper = ((b.v.a.g.c_2) configuration.a).a(_sqliteConfig);
    return _helper;
  }

  @Override
  public b.t.d_2 c() {
    // These names must match the five tables created above, or changes to an unlisted table go
    // untracked here.
    return new b.t.d_2(this, "admob", "battery_details", "battery_setting", "update_antivirus", "battery_change_receiver_status");
  }

  @Override
  public AdMobDao getAdMobDao() {
    // Fast path: once set, the DAO is returned without locking.
    if (_adMobDao != null) {
      return _adMobDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so two threads arriving together never build two instances.
        if(_adMobDao == null) {
          _adMobDao = new AdMobDaoImpl(this);
        }
        // Returned inside the lock so the caller gets the instance this thread saw after the
        // recheck.
        return _adMobDao;
      }
    }
  }

  @Override
  public BatteryDetailsDao getBatteryDetailsDao() {
    if (_batteryDetailsDao != null) {
      return _batteryDetailsDao;
    } else {
      synchronized(this) {
        if(_batteryDetailsDao == null) {
          _batteryDetailsDao = new BatteryDetailsDaoImpl(this);
        }
        return _batteryDetailsDao;
      }
    }
  }

  @Override
  public BatterySettingDao getBatterySettingDao() {
    if (_batterySettingDao != null) {
      return _batterySettingDao;
    } else {
      synchronized(this) {
        if(_batterySettingDao == null) {
          _batterySettingDao = new BatterySettingDaoImpl(this);
        }
        return _batterySettingDao;
      }
    }
  }

  @Override
  public UpdateAntivirusDao getUpdateAntivirusDao() {
    if (_updateAntivirusDao != null) {
      return _updateAntivirusDao;
    } else {
      synchronized(this) {
        if(_updateAntivirusDao == null) {
          _updateAntivirusDao = new UpdateAntivirusDaoImpl(this);
        }
        return _updateAntivirusDao;
      }
    }
  }

  @Override
  public BatteryChangeReceiverStatusDao getBatteryChangeReceiverStatusDao() {
    if (_batteryChangeReceiverStatusDao != null) {
      return _batteryChangeReceiverStatusDao;
    } else {
      synchronized(this) {
        if(_batteryChangeReceiverStatusDao == null) {
          _batteryChangeReceiverStatusDao = new BatteryChangeReceiverStatusDaoImpl(this);
        }
        return _batteryChangeReceiverStatusDao;
      }
    }
  }
}
