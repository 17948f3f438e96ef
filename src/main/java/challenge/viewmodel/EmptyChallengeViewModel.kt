/*
 * ViewModel built from a challenge id that exposes a Boolean status LiveData.
 */
package challenge.viewmodel

import androidx.lifecycle.MutableLiveData

class EmptyChallengeViewModel(challengeId: Long) : BaseChallengeViewModel<Any>() {
    val statusLiveData: MutableLiveData<Boolean> = MutableLiveData()
}
