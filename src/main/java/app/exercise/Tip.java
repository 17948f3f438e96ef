/*
 * A serializable type and text pair; isRest tests a type alone, so callers can check one without
 * building a Tip.
 */
package app.exercise;

import java.io.Serializable;

/** A spoken or shown tip of an exercise. */
public class Tip implements Serializable {
    public int type;
    public String text;

    public Tip(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /** The speakers' name of a tip's text: its voice file is found by it. */
    public String getFileName() {
        return text;
    }

    /** A tip of type 0 goes with the rest, not with the exercise. */
    public static boolean isRest(int type) {
        // Only 0 counts; every other type, negative ones included, is not rest.
        return type == 0;
    }
}
