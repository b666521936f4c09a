package app.storage.dao;

/**
 * Declares no methods; BatterySettingDaoImpl holds the battery_setting queries.
 */
public interface DaoMarker {

}
