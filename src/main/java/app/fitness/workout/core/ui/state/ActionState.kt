/*
 * Holds one page-state integer. screenType, level, mode and currentPage all read state, so writing
 * screenType or currentPage changes what every other name returns.
 */
package app.fitness.workout.core.ui.state

/** Which page of the workout is on: 0 the ready page, 2 a rest (the pages' files name it state and currentPage). */
object ActionState {
    @JvmStatic
    var state: Int = 0

    /** The other version's rest page's name (RestFragment). */
    var screenType: Int
        get() = state
        set(value) {
            state = value
        }

    /** Another version's info page's names of it (ExerciseInfoFragment2 and its pager listener). */
    val level: Int
        get() = state

    val mode: Int
        get() = state

    @JvmStatic
    var currentPage: Int
        get() = state
        set(value) {
            state = value
        }
}
