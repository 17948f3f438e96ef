/*
 * Chooses the ad adapter by platform API level, which is read once through reflection.
 */
package app.ads.sdk

import adapterbase.AdAdapterBase
import adapters.AdAdapter
import adapters.LegacyAdAdapter
import modernadapters.ModernAdAdapter

open class VersionedAdapterProvider : AdAdapterBase() {
    override fun createAdapter(): AdAdapter {
        // Only a known level below 34 picks the legacy adapter; an unknown level picks the modern
        // one.
        return if (SdkVersion.sdkInt != null && SdkVersion.sdkInt!! < 34) LegacyAdAdapter() else ModernAdAdapter()
    }
    object SdkVersion {
        /**
         * Null when the field can't be read, isn't an Int, or is not positive.
         */
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                ?.let { value -> if (value is Int) value else null }
        } catch (throwable: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
