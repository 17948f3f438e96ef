/*
 * AtomicInteger-based e_2 whose offer always throws UnsupportedOperationException, leaving other
 * members to subclasses.
 */
package app.reactive;

import fp.e_2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NoOfferAtomicInteger<T> extends AtomicInteger implements e_2<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
