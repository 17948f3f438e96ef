package app.common.base.util.ext

import android.content.Context
import appinfo.VersionUtil

/** The app's version name (the settings screen's name). */
fun Context.getOfficialVersion(): String = VersionUtil.getVersionName(this)
