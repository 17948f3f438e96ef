package app.guide

import android.view.View
import app.strings.StringDecoder
import app.event.RestClickEvent
import app.exercise.ExerciseNavigator
import eventbus.internal.EventDispatcher
import kotlin.jvm.internal.Lambda

class ViewClickAction(private val fragment: RestFragment) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        val fragmentManager = fragment.B
        if (fragmentManager != null && fragmentManager.F(StringDecoder.decode("", "")) != null) {
            ExerciseNavigator.handleRestClick()
        } else {
            EventDispatcher.getDefault().post(RestClickEvent())
        }
    }

}
