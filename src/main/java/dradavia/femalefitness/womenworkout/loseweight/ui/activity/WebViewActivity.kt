/*
 * Fills the screen with a WebView and loads the first non-null string extra the intent's key set
 * yields, whatever its key. With no such extra the page stays blank.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows a web page, or a page of the app's files, named by the intent's first string extra. */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // Extras that are not strings give null from getStringExtra and are skipped.
        val url = intent.extras?.keySet()?.firstNotNullOfOrNull { intent.getStringExtra(it) }
        if (url != null) webView.loadUrl(url)
    }
}
