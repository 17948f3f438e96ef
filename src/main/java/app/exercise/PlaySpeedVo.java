/*
 * A serializable name and speed pair; both fields are public and unset by default.
 */
package app.exercise;

import java.io.Serializable;

/** A named video play speed of an exercise. */
public class PlaySpeedVo implements Serializable {
    public String name;
    public int speed;
}
