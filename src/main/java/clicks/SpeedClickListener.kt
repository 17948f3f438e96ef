package clicks

/** The other version's ready page's speed tap: the first commit's dispatcher app.plan.ClickRouter (its default case). */
typealias SpeedClickListener = app.plan.ClickRouter
