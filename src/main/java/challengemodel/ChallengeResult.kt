package challengemodel

/** A challenge's result, as ChallengeAction.ShowResult hands it to the view model's resultLiveData. */
class ChallengeResult
