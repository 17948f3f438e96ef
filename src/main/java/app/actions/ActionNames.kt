/*
 * Looks up an exercise's display name or first-frame path by id through ActionDataLoader's maps,
 * asking the loader for the whole map again on each call.
 */
package app.actions

import actions.ActionDataLoader
import appcontext.AppContext

/** The name and picture of an exercise by its id, from the exercises the workout data holds ("" when unknown). */
object ActionNames {
    @JvmStatic
    fun getActionName(actionId: Int): String =
        ActionDataLoader.getInstance().loadExerciseVoMap(AppContext.get())[actionId]?.name ?: ""

    /** The path of an exercise's first frame ("" when it has none). */
    @JvmStatic
    fun getImagePath(actionId: Int): String =
        ActionDataLoader.getInstance().loadActionFramesMap(AppContext.get())[actionId]?.getFrame(0)?.url ?: ""
}
