package app.feedback2

import androidx.lifecycle.LiveData

class FeedbackLiveData : LiveData<Boolean>() {

    override fun g() {
        with(FeedbackInfo) {
            if (sent) {
                j(sent)
                sent = false
            }
        }
    }
}
