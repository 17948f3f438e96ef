package app.support;

/** The side padding, in px, of the tabs of the exercise info page, set before its tabs are built. */
public class TabConfig {
    public static int padding;
}
