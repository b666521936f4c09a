/*
 * Declares no methods; UpdateAntivirusDaoImpl implements it and adds the timestamp and updated
 * reads.
 */
package app.storage.dao;

public interface UpdateAntivirusDao {
}
