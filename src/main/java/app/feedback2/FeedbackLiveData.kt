/*
 * When an observer becomes active after FeedbackInfo.sent was set, this emits true once and then
 * clears the flag.
 */
package app.feedback2

import androidx.lifecycle.LiveData

class FeedbackLiveData : LiveData<Boolean>() {

    override fun onActive() {
        with(FeedbackInfo) {
            if (sent) {
                setValue(sent)
                sent = false
            }
        }
    }
}
