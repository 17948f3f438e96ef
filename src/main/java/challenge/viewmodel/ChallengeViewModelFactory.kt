/*
 * Factory whose create returns a new ChallengeViewModel cast to T, whatever class is asked for.
 */
package challenge.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChallengeViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChallengeViewModel() as T
    }
}
