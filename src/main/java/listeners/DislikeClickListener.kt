package listeners

/** The other version's ready page's dislike tap: the first commit's dispatcher app.history.ExerciseClickListener (its default case). */
typealias DislikeClickListener = app.history.ExerciseClickListener
