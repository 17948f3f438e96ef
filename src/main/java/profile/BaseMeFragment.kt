package profile

/** The Me tab's base: the settings list of the tab (app.listeners4.MeFragment). */
typealias BaseMeFragment = app.listeners4.MeFragment
