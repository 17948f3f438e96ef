/*
 * One Random for the whole process, created when the class loads.
 */
package steps;

import java.util.Random;

public final class RandomProvider {
    private static final Random RANDOM = new Random();

    public static Random get() {
        return RANDOM;
    }
}
