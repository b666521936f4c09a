package app.storage.dao;

/**
 * Declares no methods; none of the DAO classes here implements it.
 */
public interface DaoMarker {

}
