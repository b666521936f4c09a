/*
 * Declares no methods; BatteryChangeReceiverDaoImpl implements it, adding insert and a status
 * read.
 */
package app.storage.dao;

public interface BatteryChangeReceiverDao {
}
