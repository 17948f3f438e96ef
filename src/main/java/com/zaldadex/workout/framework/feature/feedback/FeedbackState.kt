package com.zaldadex.workout.framework.feature.feedback

import java.io.Serializable

/** The feedback form's pictures and ticked reasons, as FeedbackViewModel restores them. */
class FeedbackState(val photos: List<ImageItem>, val tags: List<Boolean>) : Serializable
