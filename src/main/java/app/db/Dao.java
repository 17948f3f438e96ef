/*
 * Adapts greenDAO's AbstractDao to simpler hooks: subclasses bind values through a StatementHolder
 * and state whether rows are updatable, while key presence comes from getKey and reading into an
 * existing entity is refused.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.StatementHolder;

/**
 * The app's base for its greenDAO DAOs: they bind through a StatementHolder, read their key with
 * getKey and say with isUpdatable whether rows may be updated.
 */
public abstract class Dao<T, K> extends AbstractDao<T, K> {

    public Dao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public abstract void bindValues(StatementHolder holder, T entity);

    public abstract boolean isUpdatable();

    @Override
    protected void bindValues(DatabaseStatement statement, T entity) {
        // The cast to SQLiteStatement holds only while the database wraps Android's SQLite
        // statement; any other raw statement throws ClassCastException.
        bindValues(new StatementHolder((SQLiteStatement) statement.getRawStatement()), entity);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return isUpdatable();
    }

    @Override
    protected boolean hasKey(T entity) {
        // Only a null key counts as missing; a key of 0 still counts as present.
        return getKey(entity) != null;
    }

    /** Refreshing an entity in place is not offered: the DAOs read rows into new entities. */
    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        throw new UnsupportedOperationException("readEntity into an existing entity");
    }
}
