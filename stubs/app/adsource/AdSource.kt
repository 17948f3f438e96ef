package app.adsource

import android.content.Context

/** Stands for the ad library's ad unit ids of its networks (not served): AdMob, Ad Manager and a placement id. */
open class AdSource(context: Context, val id: String)

class AdMobUnit(context: Context, id: String) : AdSource(context, id)

class AdManagerUnit(context: Context, id: String) : AdSource(context, id)

class PlacementId(context: Context, id: String) : AdSource(context, id)
