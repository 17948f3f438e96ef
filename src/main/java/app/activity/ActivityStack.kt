/*
 * Holds one process-wide list of activities, filled and emptied by the lifecycle callbacks, and
 * lets callers finish all of them or those of one exact class. Every method locks the object and
 * loops over a snapshot, so finishing or removing entries cannot disturb the loop.
 */
package app.activity

import android.app.Activity
import java.util.LinkedList

object ActivityStack {
    var activities: MutableList<Activity>

    init {
        activities = LinkedList()
    }

    @Synchronized
    fun finishAll() {
        val copy = LinkedList(activities)
        if (copy.isNotEmpty()) {
            for (it in copy) {
                if (!it.isFinishing) {
                    it.finish()
                }
            }
        }
    }

    @Synchronized
    fun finishActivitiesOf(clazz: Class<*>) {
        val copy = LinkedList(activities)
        for (a in copy) {
            // Identity on the runtime class, so subclasses of clazz do not match.
            if (a.javaClass === clazz) {
                removeActivity(a)
                a.finish()
            }
        }
    }

    @Synchronized
    fun hasActivityOf(clazz: Class<*>): Boolean {
        val copy = LinkedList(activities)
        for (a in copy) {
            if (a.javaClass === clazz) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        if (activities.isNotEmpty() && activities.contains(activity)) {
            activities.remove(activity)
        }
    }
}
