/*
 * getDataKey ignores level and returns what StringDecoder.decode gives for fixed arguments, so
 * every level shares one key.
 */
package app.support;

import app.strings.StringDecoder;

/**
 * The key of a body measure's records by its level (0 breast, 1 waist, 2 hips), as WorkoutProgress2 stores them. The
 * keys are hidden, as the store's own are, so every level's comes out as one.
 */
public final class ChallengeFragment {
    public static String getDataKey(int level) {
        return StringDecoder.decode("", "");
    }
}
