/*
 * Every event here is a plain message class under BaseEvent. Fields are @JvmField so Java reads
 * them as fields, and @JvmOverloads gives Java constructors that leave the defaulted arguments
 * out. ActionPauseEvent extends PauseEvent, so EventBus's default event inheritance also hands it
 * to subscribers of PauseEvent.
 */
package com.workout.process.event

/** What the workout screen (CommonDoActionActivity) and its pages tell each other over EventBus. */
open class BaseEvent

/** A tick of the workout clock (ActionTimer), once a second; value counts the ticks. */
class TimerEvent(@JvmField val value: Int) : BaseEvent()

/** The ready count-down is over: the exercise comes. */
class DoActionEvent : BaseEvent()

/** An exercise is done (isNext) or left for the one before (not isNext). */
class FinishEvent @JvmOverloads constructor(
    @JvmField val isNext: Boolean = true,
    @JvmField val isRoundEnd: Boolean = false
) : BaseEvent()

/** Show the exercise's info page; isWatched opens it on the video. */
open class PauseEvent @JvmOverloads constructor(@JvmField val isWatched: Boolean = false) : BaseEvent()

/** The exercise page's video icon: the info page on the video. */
class ActionPauseEvent : PauseEvent(true)

/** The info page closes: the page under it comes back. */
class FinishEvent2 : BaseEvent()

/**
 * SkipRestEvent, ReadyEvent, NewActionEvent, ShowInfoEvent and ContinueExerciseEvent carry no
 * data: the class alone is the message, and subscribers match them by type.
 */
class SkipRestEvent : BaseEvent()

class ReadyEvent : BaseEvent()

class NewActionEvent : BaseEvent()

class ShowInfoEvent : BaseEvent()

class ContinueExerciseEvent : BaseEvent()

/** The pause page's next and previous buttons. */
class PauseStateEvent(@JvmField val state: Int) : BaseEvent() {
    companion object {
        const val NEXT = 1
        const val PREVIOUS = 2
    }
}

/** The pause page's own buttons. */
class NextEvent : BaseEvent()

/**
 * ResumeEvent carries nothing; its type is the whole message.
 */
class ResumeEvent : BaseEvent()

/** Leave the workout; shouldExit when the quit dialog sets a reminder to come back. */
class QuitExerciseEvent @JvmOverloads constructor(@JvmField val shouldExit: Boolean = false) : BaseEvent()

/** A challenge ends: 1 a round done, 2 done, else given up. */
class QuitChallengeEvent(@JvmField val result: Int) : BaseEvent()

/**
 * Carries a step number and the allEnd flag; like the others it has no behavior of its own.
 */
class StepEvent(@JvmField val step: Int, @JvmField val allEnd: Boolean) : BaseEvent()
