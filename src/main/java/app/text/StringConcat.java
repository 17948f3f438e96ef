/*
 * String-joining helpers. The builder form appends into the caller's builder, so text already in
 * it leads the result, and the builder keeps a and b afterwards.
 */
package app.text;

public final class StringConcat {
    private StringConcat() {
    }

    /** Appends [a] and [b] to [builder] and returns its text. */
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** [a] followed by [b]. */
    public static String concat(String a, Object b) {
        return a + b;
    }
}
