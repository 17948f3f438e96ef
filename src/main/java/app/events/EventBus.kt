/*
 * A process-wide observer list: observers register once, and post calls onEvent with the tag and
 * arguments on every registered observer.
 */
package app.events

import events.ActivityObserver

/** The app's own event center: screens register an observer, and a post reaches those listening for its tag. */
class EventBus private constructor() {
    private val observers = ArrayList<ActivityObserver>()

    fun register(observer: ActivityObserver) {
        // An observer equal to one already held is not added twice.
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregister(observer: ActivityObserver) {
        observers.remove(observer)
    }

    fun post(tag: String, vararg args: Any?) {
        // Posting walks a copy, so observers may register or unregister during a post.
        ArrayList(observers).forEach { it.onEvent(tag, *args) }
    }

    companion object {
        private val instance = EventBus()

        fun getInstance(): EventBus = instance
    }
}
