/*
 * Actions that carry data are classes with read-only fields, while signal-only actions are
 * singleton objects, so a handler matches the first by type and the others by identity.
 */
package challengeaction

import challenge.ProgressStatus
import challengemodel.ChallengeResult

/**
 * What the challenge page tells its view model (ChallengeViewModel2.handleAction). A stop is the end of a run:
 * it is handled as a finish (the run's count and its start time).
 */
abstract class ChallengeAction {
    open class Finish(val reps: Int, val duration: Long) : ChallengeAction()
    /**
     * Stopped passes its count and start time into Finish's reps and duration, so any check for
     * Finish also matches a Stopped.
     */
    class Stopped(count: Int, startTime: Long) : Finish(count, startTime)
    class Quit(val reps: Int, val duration: Long) : ChallengeAction()
    class ShowResult(val result: ChallengeResult) : ChallengeAction()
    class StatusChanged(val status: ProgressStatus) : ChallengeAction()
    object GetRecord : ChallengeAction()
    object Complete : ChallengeAction()
    object Loading : ChallengeAction()
    object Error : ChallengeAction()
    object CountIncrement : ChallengeAction()
}

/** The action type of the status-only view models (ChallengeViewModel), which take no actions. */
abstract class StatusAction
