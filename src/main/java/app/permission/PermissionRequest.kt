/*
 * Holds one permission request: the screen asking, the permission names and a list of items. Each
 * public constructor sets either activity or fragment and leaves the other null. PermissionItem
 * wraps one name, and PermissionRequestHolder keeps one activity.
 */
package app.permission

import android.app.Activity
import androidx.fragment.app.Fragment

/** The screen (an activity or a fragment) that asks for [permissions], with the items still to ask. */
class PermissionRequest private constructor(val activity: Activity?, val fragment: Fragment?, var permissions: Array<String>) {
    /**
     * Starts empty, and nothing here fills it from permissions.
     */
    var items: MutableList<PermissionItem> = ArrayList()

    constructor(activity: Activity?, permissions: Array<String>) : this(activity, null, permissions)

    constructor(fragment: Fragment?, permissions: Array<String>) : this(null, fragment, permissions)

    companion object {
        const val TAG = "PermissionRequest"
    }
}

/** One permission of a request. */
class PermissionItem(val name: String)

/** The activity that asks for a permission and gets its answer. */
class PermissionRequestHolder(val activity: Activity?)
