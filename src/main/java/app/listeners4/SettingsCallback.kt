/*
 * Runs after the data task on the general settings screen. On success it signs the user out,
 * closes the progress dialog, and posts a UiRunnable of type 0 to the main thread to clear the
 * cache. On failure it closes the dialog and shows a network toast.
 */
package app.listeners4

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import login.LoginManager
import tasks.DataTask
import dradavia.femalefitness.womenworkout.loseweight.R

internal class SettingsCallback(private val context:Context, private val activity:GeneralSettingsActivity):DataTask.ResultCallback{
  override fun onStart() {
  }

  override fun onSuccess() {
    LoginManager.signOut2(context)
    activity.dismissProgressDialog()
    // Posting to the main looper keeps the cache clearing on the UI thread, whichever thread
    // called onSuccess.
    val handler = Handler(Looper.getMainLooper())
    handler.post(UiRunnable(activity, context, 0))
  }

  override fun onFailure(e: Exception) {
    activity.dismissProgressDialog()
    // A failure to show the toast is only printed, so onFailure never throws.
    try {
      Toast.makeText(activity, activity.getString(R.string.check_net_work), Toast.LENGTH_SHORT).show()
    }catch (e2:Exception){
      e2.printStackTrace()
    }
  }
}
