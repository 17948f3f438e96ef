package app.listeners4

import android.app.Activity

/** A Me tab row's holder of the screen it is on (its prompts and the account sync open over that screen). */
class ActivityHolder(@JvmField val activity: Activity)
