package config

object AdUtils {
    /**
     * An ad setting from the remote config, or [default]. The remote config hands back its defaults here
     * (no config server), so this is [default].
     */
    @JvmStatic
    fun getConfig(key: String, default: String): String = default
}
