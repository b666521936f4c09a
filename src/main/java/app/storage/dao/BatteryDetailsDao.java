/*
 * Declares no methods; BatteryDetailsDaoImpl implements it and defines getLevel and getCount
 * itself.
 */
package app.storage.dao;

public interface BatteryDetailsDao {

}
