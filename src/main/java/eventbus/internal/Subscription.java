/*
 * Pairs one subscriber object with one of its subscriber methods, plus a volatile active flag that
 * starts true and whose writes are visible across threads.
 */
package eventbus.internal;

/**
 * Holds a subscriber instance and one of its subscriber methods.
 */
public final class Subscription {

    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;

    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj instanceof Subscription) {
            Subscription otherSubscription = (Subscription) otherObj;
            // The subscriber is compared by reference, not by its equals, and the method by
            // SubscriberMethod.equals.
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The sum of the subscriber's own hash and the Method's hash.
        return subscriber.hashCode() + subscriberMethod.method.hashCode();
    }
}
