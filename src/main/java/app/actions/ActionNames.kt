package app.actions

import actions.ActionDataLoader
import appcontext.AppContext

/** The name of an exercise by its id, from the exercises the workout data holds ("" when unknown). */
object ActionNames {
    @JvmStatic
    fun getActionName(actionId: Int): String =
        ActionDataLoader.getInstance().loadExerciseVoMap(AppContext.get())[actionId]?.name ?: ""
}
