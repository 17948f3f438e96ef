/*
 * Runs a text classifier from ActionItem over a banner string and reports a violation unless the
 * first predicted label is "none". It also builds a digest string from the installed package's
 * signing certificates and maps numeric scenario ids to exercise names. The companion holds shared
 * flags and two separate instances. hasIntegrityViolation hands any thrown error to ErrorReporter.
 */
package app.integrity

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64
import com.google.android.gms.internal.measurement.zzqc
import encoding.Encodable
import encoding.EncoderConfig
import encoding.EncoderDefaults
import errors.ErrorReporter
import model.ActionItem
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

open class IntegrityChecker() : Encodable {

    constructor(value: Int, x: Float, y: Float) : this()

    fun hasIntegrityViolation(checkBanner: String?): Boolean {
        // When ErrorReporter marks this instance as crashing, the answer is false and no
        // prediction runs.
        if (ErrorReporter.isCrashing(this)) {
            return false
        }
        try {
            val crashing = ErrorReporter.isCrashing(this)
            // Stays null when the prediction is skipped or fails, which counts as a violation.
            var splitBanner: String? = null
            if (!crashing) {
                try {
                    // The model gets one row of 30 zeros, so only the banner text changes between
                    // calls.
                    val params = FloatArray(30)
                    params.fill(0.0f)
                    val manager = ActionItem.INSTANCE
                    val matchedLabels = ActionItem.predict(
                        ActionItem.NativeBannerEngineHost.MTML_INTEGRITY_DETECT,
                        arrayOf(params),
                        arrayOf(checkBanner)
                    )
                    // Only the first label counts, and a null result or a null first label both
                    // become "none", meaning no violation. An empty result throws when indexed, is
                    // caught below and leaves splitBanner null, so it counts as a violation.
                    splitBanner = if (matchedLabels != null) {
                        matchedLabels[0] ?: "none"
                    } else {
                        "none"
                    }
                } catch (e: Throwable) {
                    ErrorReporter.handleThrowable(e, this)
                }
            }
            return "none" != splitBanner
        } catch (e: Throwable) {
            // Failures that reach this outer handler yield false, unlike failures inside the
            // prediction block.
            ErrorReporter.handleThrowable(e, this)
            return false
        }
    }

    override fun zza(): Any {
            val settings: EncoderConfig = EncoderDefaults.DEFAULT_CONFIG
            return zzqc.zzf()
        }

    companion object {
        @JvmField
        var initialized = false

        @JvmField
        var enabled = false

        @JvmField
        var loaded = false

        /**
         * instance and defaultInstance are two distinct objects, both created when the companion
         * is initialized.
         */
        @JvmField
        val instance: IntegrityChecker = IntegrityChecker()

        @JvmField
        val defaultInstance: IntegrityChecker = IntegrityChecker()

        /**
         * SHA-1 digests of the app's signing certificates, Base64-encoded and joined by ':'.
         * Returns an empty string if the package or the digest algorithm is unavailable.
         */
        @JvmStatic
        fun getSignatureHash(context: Context): String {
            try {
                val packageInfo: PackageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                val sb = StringBuilder()

                val md = MessageDigest.getInstance("SHA1")
                for (signature in packageInfo.signatures) {
                    md.update(signature.toByteArray())
                    // digest() resets md, so each certificate's hash is independent of the ones
                    // before it. Base64.DEFAULT ends each entry with a line break, which sits
                    // before its ':'.
                    sb.append(Base64.encodeToString(md.digest(), Base64.DEFAULT))
                    sb.append(":")
                }
                // This trims the last ':'. With no signatures the result stays empty.
                if (sb.length > 0) {
                    sb.setLength(sb.length - 1)
                }
                return sb.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                return ""
            } catch (e: NoSuchAlgorithmException) {
                return ""
            }
        }

        @JvmStatic
        fun exerciseName(scenarioId: Long): String {
            // Any id not listed, including zero and negative ids, falls back to "kegel".
            if (scenarioId == 600001L) return "plank"
            if (scenarioId == 600003L) return "pushup"
            if (scenarioId == 600002L) return "squat"
            if (scenarioId == 600004L) return "breath"
            return "kegel"
        }

        /** The challenge's name in analytics events (the touch listener's name for [exerciseName]). */
        @JvmStatic
        fun getChallengeTag(scenarioId: Long): String = exerciseName(scenarioId)

        /** The ready page's name for [exerciseName]. */
        @JvmStatic
        fun getEventValue(scenarioId: Long): String = exerciseName(scenarioId)
    }
}
