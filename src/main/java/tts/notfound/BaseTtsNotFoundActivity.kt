/*
 * Base activity that rebuilds its base context with the locale TtsManager reports, then sets the
 * subclass layout and calls initAfterLayout.
 */
package tts.notfound

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.tts.TtsManager

abstract class BaseTtsNotFoundActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val locale = TtsManager.getInstance(newBase).locale
        var context = newBase
        try {
            val config = context.resources.configuration
            config.setLocale(locale)
            // From Android N a new configured context is created and attached; older versions
            // update the existing resources in place. If either step throws, the error is printed
            // and the unchanged newBase is attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context = context.createConfigurationContext(config)
            } else {
                context.resources.updateConfiguration(config, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.attachBaseContext(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())
        // Called after setContentView so overrides can find the layout's views.
        initAfterLayout()
    }

    open fun initAfterLayout() = Unit

    abstract fun getLayoutId(): Int
}
