package app.adformat

import android.app.Activity

/** What puts a loaded ad on screen; destroyed when the ad is released. */
interface AdPresenter {
    fun destroy(activity: Activity)
}
