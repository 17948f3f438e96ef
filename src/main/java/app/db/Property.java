package app.db;

import vr.i_2;

/**
 * Meta data of a mapped property: its index, Java type, column name, primary key flag and type hint.
 */
public class Property {

    /** Index of the property */
    public final int ordinal;

    /** Java type of the property field. */
    public final Class<?> type;

    /** Name of the column in the database */
    public final String columnName;

    /** Indicates if the column is the primary key of the table */
    public final boolean primaryKey;

    /** Additional property type info. */
    public final String typeHint;

    /**
     * @param ordinal property index
     * @param type property java type
     * @param columnName database column name
     * @param primaryKey whether the column is a primary key
     * @param typeHint additional property type info
     */
    public Property(int ordinal, Class<?> type, String columnName, boolean primaryKey, String typeHint) {
        // No checks are made here. Every argument is stored exactly as given.
        this.ordinal = ordinal;
        this.type = type;
        this.columnName = columnName;
        this.primaryKey = primaryKey;
        this.typeHint = typeHint;
    }

    /**
     * Condition to check equality ("=?") for this property.
     *
     * @param value A value still to be bound
     */
    public i_2 eq(Object value) {
        // The SQL fragment carries only the "?" placeholder. The value is passed separately for
        // later binding rather than written into the text.
        return new i_2.b_2(this, "=?", value);
    }

}
