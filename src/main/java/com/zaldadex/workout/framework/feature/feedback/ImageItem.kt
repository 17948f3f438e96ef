package com.zaldadex.workout.framework.feature.feedback

import java.io.File
import java.io.Serializable

/** A cell of the feedback form's pictures: 0 the empty form's "add", 1 "add one more", 2 a picture ([file]). */
data class ImageItem @JvmOverloads constructor(val type: Int, val file: File? = null) : Serializable
