package app.misc;

/**
 * EmptyHolder
 */
public class EmptyHolder {
}
