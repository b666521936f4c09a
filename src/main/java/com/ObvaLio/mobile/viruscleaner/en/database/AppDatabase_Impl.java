/*
 * Implements AppDatabase on top of Room for five tables: the open helper creates them at schema
 * version 1, drops them, checks their shape, and inserts one admob row when the database file is
 * first made. RoomDatabase calls createOpenHelper and createInvalidationTracker during setup, and
 * onOpen then passes the open database to the tracker that watches those same five tables. Each
 * DAO getter builds its implementation once, passing this database, and returns that same instance
 * on every later call. clearAllTables empties all five tables inside one transaction.
 */
package com.ObvaLio.mobile.viruscleaner.en.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.dao.AdmobDao;
import app.storage.dao.AdmobDaoImpl;
import app.storage.dao.BatteryChangeReceiverDao;
import app.storage.dao.BatteryChangeReceiverDaoImpl;
import app.storage.dao.BatteryDetailsDao;
import app.storage.dao.BatteryDetailsDaoImpl;
import app.storage.dao.BatterySettingDaoImpl;
import app.storage.dao.DaoMarker;
import app.storage.dao.UpdateAntivirusDao;
import app.storage.dao.UpdateAntivirusDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter, while holding the lock on
   * this; volatile lets a getter's unlocked first read see an instance that another thread has
   * fully built.
   */
  public volatile AdmobDao _adMobDao;

  public volatile BatteryDetailsDao _batteryDetailsDao;

  public volatile DaoMarker _batterySettingDao;

  public volatile UpdateAntivirusDao _updateAntivirusDao;

  public volatile BatteryChangeReceiverDao _batteryChangeReceiverStatusDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version to 1; the two hash strings passed at the end are the
    // identity hash and the legacy hash that RoomOpenHelper checks against room_master_table when
    // it opens an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes the CREATE statements harmless on a file that already holds these
        // tables; AUTOINCREMENT ids are never reused, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `admob` (`amid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `junk_file` INTEGER NOT NULL, `save_browser` INTEGER NOT NULL, `scan` INTEGER NOT NULL, `update_antivirus` INTEGER NOT NULL)");
        SupportSQLiteDatabase _frameworkDb = _db;
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `battery_details` (`bdid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scale` INTEGER NOT NULL, `level` INTEGER NOT NULL, `voltage` INTEGER NOT NULL, `temperature` INTEGER NOT NULL)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `battery_setting` (`bsid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification` INTEGER NOT NULL, `brightness` INTEGER NOT NULL)");
        // time_stamp is the only column without NOT NULL, so rows may leave it null;
        // validateMigration expects the same.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `update_antivirus` (`uaid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` TEXT, `updated` INTEGER NOT NULL)");
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `battery_change_receiver_status` (`bcrsid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `battery_change_receiver_registered` INTEGER NOT NULL)");
        // room_master_table holds a single row, id 42, whose identity_hash must match the hash
        // passed to RoomOpenHelper; INSERT OR REPLACE overwrites that row when the tables are
        // recreated.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9c5d7053fe721350e67393db273a82aa\")");
      }

      // Drops only the five entity tables and leaves room_master_table, whose row createAllTables
      // replaces afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `admob`");
        SupportSQLiteDatabase _frameworkDb = _db;
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `battery_details`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `battery_setting`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `update_antivirus`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `battery_change_receiver_status`");
      }

      // For each table, builds the expected TableInfo and compares it with the shape read from the
      // file; the first mismatch throws, and the message shows both shapes. In each Column the
      // third argument is not-null and the fourth is the primary-key position, 1 for the id column
      // and 0 for every other column.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAdmob = new HashMap<String, TableInfo.Column>(5);
        _columnsAdmob.put("amid", new TableInfo.Column("amid", "INTEGER", true, 1));
        _columnsAdmob.put("junk_file", new TableInfo.Column("junk_file", "INTEGER", true, 0));
        _columnsAdmob.put("save_browser", new TableInfo.Column("save_browser", "INTEGER", true, 0));
        _columnsAdmob.put("scan", new TableInfo.Column("scan", "INTEGER", true, 0));
        _columnsAdmob.put("update_antivirus", new TableInfo.Column("update_antivirus", "INTEGER", true, 0));
        // None of the five tables declares a foreign key or an index, so the expected sets are
        // empty, and an extra index in the file would fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdmob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdmob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdmob = new TableInfo("admob", _columnsAdmob, _foreignKeysAdmob, _indicesAdmob);
        final TableInfo _existingAdmob = TableInfo.read(_db, "admob");
        // TableInfo.equals compares the table name, columns, foreign keys and indices, so a
        // renamed column, a changed type or a changed nullability all count as a mismatch.
        if (! _infoAdmob.equals(_existingAdmob)) {
          throw new IllegalStateException("Migration didn't properly handle admob(com.ObvaLio.mobile.viruscleaner.en.database.models.AdMobModel).\n"
                  + " Expected:\n" + _infoAdmob + "\n"
                  + " Found:\n" + _existingAdmob);
        }
        final HashMap<String, TableInfo.Column> _columnsBatteryDetails = new HashMap<String, TableInfo.Column>(5);
        _columnsBatteryDetails.put("bdid", new TableInfo.Column("bdid", "INTEGER", true, 1));
        _columnsBatteryDetails.put("scale", new TableInfo.Column("scale", "INTEGER", true, 0));
        _columnsBatteryDetails.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsBatteryDetails.put("voltage", new TableInfo.Column("voltage", "INTEGER", true, 0));
        _columnsBatteryDetails.put("temperature", new TableInfo.Column("temperature", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryDetails = new TableInfo("battery_details", _columnsBatteryDetails, _foreignKeysBatteryDetails, _indicesBatteryDetails);
        final TableInfo _existingBatteryDetails = TableInfo.read(_db, "battery_details");
        if (! _infoBatteryDetails.equals(_existingBatteryDetails)) {
          throw new IllegalStateException("Migration didn't properly handle battery_details(com.ObvaLio.mobile.viruscleaner.en.database.models.BatteryDetailsModel).\n"
                  + " Expected:\n" + _infoBatteryDetails + "\n"
                  + " Found:\n" + _existingBatteryDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsBatterySetting = new HashMap<String, TableInfo.Column>(3);
        _columnsBatterySetting.put("bsid", new TableInfo.Column("bsid", "INTEGER", true, 1));
        _columnsBatterySetting.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0));
        _columnsBatterySetting.put("brightness", new TableInfo.Column("brightness", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatterySetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatterySetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatterySetting = new TableInfo("battery_setting", _columnsBatterySetting, _foreignKeysBatterySetting, _indicesBatterySetting);
        final TableInfo _existingBatterySetting = TableInfo.read(_db, "battery_setting");
        if (! _infoBatterySetting.equals(_existingBatterySetting)) {
          throw new IllegalStateException("Migration didn't properly handle battery_setting(com.ObvaLio.mobile.viruscleaner.en.database.models.BatterySettingModel).\n"
                  + " Expected:\n" + _infoBatterySetting + "\n"
                  + " Found:\n" + _existingBatterySetting);
        }
        final HashMap<String, TableInfo.Column> _columnsUpdateAntivirus = new HashMap<String, TableInfo.Column>(3);
        _columnsUpdateAntivirus.put("uaid", new TableInfo.Column("uaid", "INTEGER", true, 1));
        _columnsUpdateAntivirus.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0));
        _columnsUpdateAntivirus.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateAntivirus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdateAntivirus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateAntivirus = new TableInfo("update_antivirus", _columnsUpdateAntivirus, _foreignKeysUpdateAntivirus, _indicesUpdateAntivirus);
        final TableInfo _existingUpdateAntivirus = TableInfo.read(_db, "update_antivirus");
        if (! _infoUpdateAntivirus.equals(_existingUpdateAntivirus)) {
          throw new IllegalStateException("Migration didn't properly handle update_antivirus(com.ObvaLio.mobile.viruscleaner.en.database.models.UpdateAntivirusModel).\n"
                  + " Expected:\n" + _infoUpdateAntivirus + "\n"
                  + " Found:\n" + _existingUpdateAntivirus);
        }
        final HashMap<String, TableInfo.Column> _columnsBatteryChangeReceiverStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsBatteryChangeReceiverStatus.put("bcrsid", new TableInfo.Column("bcrsid", "INTEGER", true, 1));
        _columnsBatteryChangeReceiverStatus.put("battery_change_receiver_registered", new TableInfo.Column("battery_change_receiver_registered", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryChangeReceiverStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryChangeReceiverStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryChangeReceiverStatus = new TableInfo("battery_change_receiver_status", _columnsBatteryChangeReceiverStatus, _foreignKeysBatteryChangeReceiverStatus, _indicesBatteryChangeReceiverStatus);
        final TableInfo _existingBatteryChangeReceiverStatus = TableInfo.read(_db, "battery_change_receiver_status");
        if (! _infoBatteryChangeReceiverStatus.equals(_existingBatteryChangeReceiverStatus)) {
          throw new IllegalStateException("Migration didn't properly handle battery_change_receiver_status(com.ObvaLio.mobile.viruscleaner.en.database.models.BatteryChangeReceiverStatusModel).\n"
                  + " Expected:\n" + _infoBatteryChangeReceiverStatus + "\n"
                  + " Found:\n" + _existingBatteryChangeReceiverStatus);
        }
      }

      // Runs once, when the database file is first made: ships the one admob settings row that
      // the scan screens read (scan = 3: an interstitial on the first and every third scan).
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The bound values fill junk_file, save_browser, scan and update_antivirus in that order;
        // amid is left out, so SQLite assigns it, which is 1 on a fresh file.
        _db.execSQL("INSERT INTO admob(junk_file, save_browser, scan, update_antivirus) VALUES (?,?,?,?)", new Object[]{3, 3, 3, 3});
      }

      // Keeps the open database and starts the invalidation tracker on it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "9c5d7053fe721350e67393db273a82aa", "397d0f1b3592392caa99bfe6169eb3f4");
    // The context and name come from the DatabaseConfiguration that the database builder produced;
    // a null name gives an in-memory database.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The SQLite configuration builder needs a context, so a missing one is rejected here with a
    // clearer message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The configuration's factory (the framework one unless the builder set another) builds it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Lists the five table names the tracker watches; writes to any of them notify observers
    // registered for that table, and a table added later must be added here too.
    return new InvalidationTracker(this, "admob", "battery_details", "battery_setting", "update_antivirus", "battery_change_receiver_status");
  }

  /**
   * Deletes every row but keeps the tables; it does not insert the admob row again and does not
   * reset the AUTOINCREMENT counters, so new ids continue past the old ones.
   */
  @Override
  public void clearAllTables() {
    // Opens or creates the file if needed, which can run createAllTables and onCreate before the
    // deletes.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // either all five tables are emptied or none is.
    beginTransaction();
    try {
      _db.execSQL("DELETE FROM `admob`");
      _db.execSQL("DELETE FROM `battery_details`");
      _db.execSQL("DELETE FROM `battery_setting`");
      _db.execSQL("DELETE FROM `update_antivirus`");
      _db.execSQL("DELETE FROM `battery_change_receiver_status`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read serves the common case, and the second check
   * inside the lock stops two threads from each building an AdmobDaoImpl.
   */
  @Override
  public AdmobDao getAdMobDao() {
    if (_adMobDao != null) {
      return _adMobDao;
    } else {
      synchronized(this) {
        if(_adMobDao == null) {
          _adMobDao = new AdmobDaoImpl(this);
        }
        return _adMobDao;
      }
    }
  }

  /**
   * Same lazy, locked, single-instance pattern as getAdMobDao, here for the battery_details DAO.
   */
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

  /**
   * Returns the battery_setting DAO through its DaoMarker type, so callers must cast to reach any
   * methods beyond that type; it is built once, as in the other getters.
   */
  @Override
  public DaoMarker getBatterySettingDao() {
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

  /**
   * Builds UpdateAntivirusDaoImpl once under the lock on this and returns that same instance on
   * every later call.
   */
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

  /**
   * Builds BatteryChangeReceiverDaoImpl once, on first request, under the same lock as the other
   * getters, so all five getters run their first calls one at a time.
   */
  @Override
  public BatteryChangeReceiverDao getBatteryChangeReceiverStatusDao() {
    if (_batteryChangeReceiverStatusDao != null) {
      return _batteryChangeReceiverStatusDao;
    } else {
      synchronized(this) {
        if(_batteryChangeReceiverStatusDao == null) {
          _batteryChangeReceiverStatusDao = new BatteryChangeReceiverDaoImpl(this);
        }
        return _batteryChangeReceiverStatusDao;
      }
    }
  }
}
