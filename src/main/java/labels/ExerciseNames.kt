package labels

import app.integrity.IntegrityChecker

/** A challenge's exercise name in analytics events. */
fun Long.exerciseName(): String = IntegrityChecker.exerciseName(this)
