/*
 * Gives out RouterRegistry's shared proxy as a DailyRouter under three names. The cast holds
 * because that proxy implements DailyRouter.
 */
package routing

/** The daily module's router (the app's RouterRegistry answers it); its callers name it both ways. */
object DailyRouterHolder {
    @JvmStatic
    fun get(): DailyRouter = RouterRegistry.instance as DailyRouter

    @JvmStatic
    fun getRouter(): DailyRouter = get()
}

object RouterHolder {
    @JvmStatic
    fun getInstance(): DailyRouter = DailyRouterHolder.get()
}
