package router

/** A module's routes: an interface whose methods name the screens they open (routing.Route) and their extras. */
interface RouterService
