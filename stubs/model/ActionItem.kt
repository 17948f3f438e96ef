// Stand-in for the Facebook SDK's on-device model manager (ModelManager), which no registry here serves: no model is
// downloaded, so a prediction answers none (null), as the SDK's does without its model file.
package model

class ActionItem private constructor() {
    enum class NativeBannerEngineHost { MTML_INTEGRITY_DETECT }

    companion object {
        @JvmField
        val INSTANCE = ActionItem()

        @JvmStatic
        fun predict(task: NativeBannerEngineHost, denses: Array<FloatArray>, texts: Array<String?>): Array<String?>? = null
    }
}
