/*
 * Returns a mutable builder rather than a string, so callers can keep appending before toString.
 */
package logging;

/** Builds log lines: create("a", 1, "b") gives "a1b", to which more can be appended. */
public class LogBuilder {
    public static StringBuilder create(String first, long value, String second) {
        return new StringBuilder().append(first).append(value).append(second);
    }
}
