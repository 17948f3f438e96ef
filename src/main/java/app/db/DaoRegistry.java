package app.db;

import ef.p7_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the database and a map of Daos keyed by entity class.
 */
public class DaoRegistry {
    public final p7_2 database;
    /**
     * Starts empty. A lookup for an entity class with no registered Dao returns null.
     */
    public final Map<java.lang.Class<?>, Dao<?, ?>> daosByEntity;

    public DaoRegistry(p7_2 database) {
        this.database = database;
        this.daosByEntity = new HashMap<Class<?>, Dao<?, ?>>();
    }
}
