/*
 * Static helpers that return their text argument unchanged and ignore the key, so decode and c
 * behave the same way.
 */
package app.strings;

/**
 * The app's hidden-string helper. The first commit keeps its strings hidden from a reader: this class
 * decodes nothing and puts no plain text in their place; it hands back the text it is given, so that
 * keys that come out the same stay the same.
 */
public final class StringDecoder {

    /**
     * Private so that the class is used only through its static methods.
     */
    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String c(String text, String key) {
        return text;
    }
}
