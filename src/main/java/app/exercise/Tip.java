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
}
