/*
 * Factory that builds ChallengeViewModel2 from the given context and ChallengeInfo, cast to
 * whatever type is requested; the context later serves that ViewModel's string lookup.
 */
package challenge.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo

class ChallengeViewModelFactoryWithInfo(
    private val context: Context,
    private val challengeInfo: ChallengeInfo
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChallengeViewModel2(context, challengeInfo) as T
    }
}
