package app.exercise

/** A spoken item of a workout: an exercise (type 0) or a rest (1), with the voice file of its name. */
class ExerciseItem(@JvmField val type: Int, @JvmField val fileName: String?) {
    /** The items of a workout, in its order. */
    class Items(@JvmField val items: List<ExerciseItem?>)

    companion object {
        @JvmStatic
        fun isRest(type: Int): Boolean = type == 1
    }
}
