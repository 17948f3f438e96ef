/*
 * Holds the feedback screen's state as flows: free text, six tag toggles, a photo list and whether
 * sending is allowed. Each mutable flow is also exposed read-only. canSend is set by
 * updateCanSend, which does not run by itself when the text, tags or photos change. On creation,
 * photos and tags are restored when the saved-state handle has an entry.
 */
package app.feedback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.zaldadex.workout.framework.feature.feedback.FeedbackState
import com.zaldadex.workout.framework.feature.feedback.ImageItem
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackViewModel(application: Application, private val savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    val textState: MutableStateFlow<String>
    val text: StateFlow<String>
    @JvmField
    val tagStates: MutableStateFlow<List<Boolean>>
    val tags: StateFlow<List<Boolean>>
    val tagLabelRes: List<Int>
    @JvmField
    val photosState: MutableStateFlow<List<ImageItem>>
    @JvmField
    val photos: StateFlow<List<ImageItem>>
    val canSendState: MutableStateFlow<Boolean>
    val canSend: StateFlow<Boolean>

    init {
        textState = MutableStateFlow("")
        text = textState.asStateFlow()

        // One flag per entry of tagLabelRes, matched by index; both lists hold six entries.
        tagStates = MutableStateFlow(mutableListOf(false, false, false, false, false, false))
        tags = tagStates.asStateFlow()

        tagLabelRes = listOf(
            R.string.advice_label,
            R.string.bug_report_label,
            R.string.customization_label,
            R.string.exercises_label,
            R.string.schedule_label,
            R.string.other_label
        )

        // Starts with a single type-0 item; updateCanSend counts only type-2 items as attached
        // photos.
        photosState = MutableStateFlow(mutableListOf(ImageItem(0)))
        photos = photosState.asStateFlow()

        canSendState = MutableStateFlow(false)
        canSend = canSendState.asStateFlow()

        // Text is not restored, so the recomputed canSend here depends only on tags and photos.
        val restored = savedStateHandle.get<FeedbackState>(StringDecoder.decode("", ""))
        if (restored != null) {
            photosState.value = restored.photos
            tagStates.value = restored.tags
            updateCanSend()
        }
    }

    /**
     * Sending is allowed if the trimmed text is non-empty, any tag is set, or any photo has type
     * 2. For example, text of two spaces with no tags and only the type-0 item gives false.
     */
    fun updateCanSend() {
        val currentText = text.value
        val trimmed = currentText.trim()
        val hasText = trimmed.length >= 1
        if (!hasText) {
            val anyTagSelected = tags.value.any { it }
            if (!anyTagSelected) {
                val currentPhotos = photosState.value
                val hasPhoto = currentPhotos.any { it.type == 2 }
                canSendState.value = hasPhoto
                return
            }
        }
        canSendState.value = true
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
    }
}
