package base

/** The screens' base under the name the step screen (and the main screen) extend. */
typealias BaseActivity = ActivityHolder
