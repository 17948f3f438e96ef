/*
 * The create method ignores the requested class and always builds an EmptyChallengeViewModel for
 * the stored challenge id, cast to T.
 */
package challenge.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChallengeIdFactory(private val challengeId: Long) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmptyChallengeViewModel(challengeId) as T
    }
}
