package clicks

/** The other version's ready page's like tap: the first commit's dispatcher app.plan.ControlClickListener (its default case). */
typealias LikeClickListener = app.plan.ControlClickListener
