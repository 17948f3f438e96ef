package app.db;

import org.greenrobot.greendao.database.Database;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the database and a map of Daos keyed by entity class.
 */
public class DaoRegistry {
    public final Database database;
    /**
     * Starts empty. A lookup for an entity class with no registered Dao returns null.
     */
    public final Map<java.lang.Class<?>, Dao<?, ?>> daosByEntity;

    public DaoRegistry(Database database) {
        this.database = database;
        this.daosByEntity = new HashMap<Class<?>, Dao<?, ?>>();
    }
}
