/*
 * A Runnable that does one of two jobs, chosen by type, on loosely typed target and argument
 * objects. The casts happen outside each try block, so passing the wrong types throws
 * ClassCastException. Only errors raised inside the job itself are caught and printed.
 */
package app.listeners4

import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.widget.Space
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity

// type 0 clears the cache of the settings screen, any other type resizes the progress bar space
internal class UiRunnable(private val target:Any?, private val argument:Any?, private val type:Int):Runnable {
  override fun run() {
    when (type) {
      0->{
        val activity = target as GeneralSettingsActivity
        val context = argument as Context
        try {
          activity.clearCache(context)
        }catch (e:Exception){
          e.printStackTrace()
        }
      }
      else->{
        val space = target as Space
        val animator = argument as ValueAnimator
        try {
          val l: ViewGroup.LayoutParams = space.layoutParams
          // The animator must produce Int values. For example, an animated value of 120 sets the
          // space width to 120 pixels.
          l.width = animator.animatedValue as Int
          space.layoutParams = l
        }catch (e:Exception){
          e.printStackTrace()
        }
      }
    }
  }
}
