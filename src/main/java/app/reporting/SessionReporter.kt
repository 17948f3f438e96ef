/*
 * Declares a reporter that takes session details and says whether it is enabled, along with
 * reporter types.
 */
package app.reporting

interface SessionReporter {
    /**
     * 设置会话详细信息
     */
    fun setSessionDetails(sessionDetails: SessionDetails)

    /**
     * 是否可用
     */
    fun isEnabled(): Boolean

    enum class ReporterType {
        CRASHLYTICS, PERFORMANCE, MATT_SAYS_HI
    }

    data class SessionDetails(val sessionId: String)
}
