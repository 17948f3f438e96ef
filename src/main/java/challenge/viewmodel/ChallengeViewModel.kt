/*
 * Challenge ViewModel that adds a Boolean status LiveData to the shared message stream.
 */
package challenge.viewmodel

import androidx.lifecycle.MutableLiveData
import challengeaction.StatusAction

class ChallengeViewModel : BaseChallengeViewModel<StatusAction>() {
    val statusLiveData: MutableLiveData<Boolean> = MutableLiveData()
}
