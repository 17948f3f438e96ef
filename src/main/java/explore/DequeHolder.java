/*
 * Holds a queue that is an ArrayDeque only when built with kind 1; any other kind leaves it null.
 */
package explore;

import java.util.ArrayDeque;

public class DequeHolder {
    public static DequeHolder instance;
    public Object queue;

    public DequeHolder(int kind) {
        if (kind != 1) {
            return;
        }
        queue = new ArrayDeque<>();
    }
}
