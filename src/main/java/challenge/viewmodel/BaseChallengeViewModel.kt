/*
 * Base ViewModel that gives every challenge screen model a shared String message LiveData.
 */
package challenge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseChallengeViewModel<T : Any> : ViewModel() {
    val messageLiveData: MutableLiveData<String> = MutableLiveData()
}
