// Stands for an SDK that the main screen sets up at its start with a key and a kind (type 2), both hidden strings of
// the first commit, which does not tell which SDK it is: it keeps the last config it was given and does nothing else.
package feature

import android.content.Context

object FeatureInitializer {
    class Config {
        var key: String = ""
        var type: Int = 0
    }

    var config: Config? = null
        private set

    @JvmStatic
    fun init(context: Context, config: Config) {
        this.config = config
    }
}
