/*
 * Declares no methods; AdmobDaoImpl implements it and adds getScan on its own.
 */
package app.storage.dao;

public interface AdmobDao {
}
