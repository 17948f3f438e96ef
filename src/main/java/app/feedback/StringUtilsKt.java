/*
 * Joins the five strings in argument order using plain concatenation; a null argument appears as
 * the text "null".
 */
package app.feedback;

public final class StringUtilsKt {
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }
}
