package app.index

import app.model.WorkoutInfo

/** The rows of the workouts tab (app.guide.IndexFragment), on the index's row base. */
typealias IndexItem = fitness.app.home.index.model.IndexItem

/** A card of a row: the workout it shows. */
typealias IndexListEntry = WorkoutInfo

/** A section title; [isResume] tells whether a row stands above it, [extraTopPadding] its extra top space (dp). */
class IndexTitleItem(val title: String, val isResume: Boolean, val extraTopPadding: Int) :
    IndexItem(IndexItem.TYPE_TITLE)

/** A row of workout cards; [cardsPerRow] 2 is the recent workouts row (its cards come from the database). */
class IndexListItem(val list: List<IndexListEntry>, val cardsPerRow: Int) : IndexItem(IndexItem.TYPE_PLAN_LIST)

/** A plan card: its name, count text, art and colour, and the workouts it holds (id -1: add a plan). */
class IndexCardInfo(
    val name: String,
    val countText: String,
    val bgRes: Int,
    val bgColor: Long,
    val infos: MutableList<WorkoutInfo>,
    val mode: Int
) : IndexItem(IndexItem.TYPE_BODY_PART)
