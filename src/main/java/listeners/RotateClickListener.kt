package listeners

/** The other version's ready page's rotate tap: the first commit's dispatcher app.history.CalendarClickListener (its default case). */
typealias RotateClickListener = app.history.CalendarClickListener
