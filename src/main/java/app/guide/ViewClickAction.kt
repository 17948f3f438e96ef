package app.guide

import android.view.View
import app.strings.StringDecoder
import com.workout.process.event.PauseEvent as RestClickEvent
import navigation.ExerciseNavigator
import org.greenrobot.eventbus.EventBus as EventDispatcher
import kotlin.jvm.internal.Lambda

class ViewClickAction(private val fragment: RestFragment) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        val fragmentManager = fragment.fragmentManager
        if (fragmentManager != null && fragmentManager.findFragmentByTag(StringDecoder.decode("", "")) != null) {
            ExerciseNavigator.handleRestClick()
        } else {
            EventDispatcher.getDefault().post(RestClickEvent())
        }
    }

}
