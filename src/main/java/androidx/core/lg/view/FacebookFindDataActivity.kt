/*
 * Shows a screen explaining that restoring data through this sign-in is not supported, and offers
 * a button that opens a web sign-in page in a custom tab. Each action is logged as an analytics
 * event first. Launching the page sets the shared IntegrityChecker.enabled flag, and onResume
 * reads that flag to close the screen when the user comes back from the tab.
 */
package androidx.core.lg.view

import analytics.EventLogger
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.databinding.FacebookFindDataBinding
import app.integrity.IntegrityChecker
import app.listeners.TextEncoder
import app.listeners.applyStatusBarPaddingAdjustHeight
import app.listeners.setTransparentStatusBarEmui
import app.plan.LocaleUtils
import appcontext.AppContextHolder
import config.FeatureFlags
import login.LoginPrefs
import span.VerticalImageSpan
import viewext.setDebouncedClickListener
import dradavia.femalefitness.womenworkout.loseweight.R

class FacebookFindDataActivity : AppCompatActivity() {
    /**
     * Inflated on first access, so onCreate can adjust topView before setContentView attaches the
     * root.
     */
    val binding: FacebookFindDataBinding by lazy { FacebookFindDataBinding.inflate(layoutInflater) }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context here makes every resource lookup in the activity use the
        // locale from LocaleUtils.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBarEmui(this)
        EventLogger.logEvent(this, "fb_nosupport_show", "item_id", "N")
        binding.topView.applyStatusBarPaddingAdjustHeight()
        setContentView(binding.root)
        binding.apply {
            val text = getString(R.string.fb_sync_not_support)
            // Both indices come from the raw string, before the tags are removed, and the resource
            // must contain "<b>": if it does not, the start is -1 and setSpan throws.
            val enterItemCursor = text.indexOf("\n")
            val boldItemCursor = text.indexOf("<b>")
            tvFbNotSupport.text = SpannableString(
                text.replace("<b>", "").replace("</b>", "")
            ).apply {
                // The enlarged size applies from the character after the first newline to the end,
                // or from 0 when there is no newline.
                setSpan(
                    AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.sp_24)),
                    enterItemCursor + 1, length, 34
                )
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@FacebookFindDataActivity, R.color.fb_not_support_color)),
                    boldItemCursor, length, 34
                )
            }
            tvSafeTip.apply {
                // The bounds must be set before the span is built, because the image is drawn at
                // those bounds. If the drawable is null, the text is left unchanged.
                ContextCompat.getDrawable(context, R.drawable.img_fb_heart)?.let {
                    val size = resources.getDimensionPixelSize(R.dimen.dp_16)
                    it.setBounds(
                        0,
                        0,
                        size,
                        size,
                    )
                    val verticalImageSpan = VerticalImageSpan(it)
                    this.text =
                        SpannableString("  ${this.text.toString().trim()}").apply {
                            setSpan(
                                verticalImageSpan,
                                0,
                                1,
                                1
                            )
                        }
                }
            }

            ivFacebook.setImageResource(R.drawable.icon_fb_grey)

            ivClose.setImageResource(R.drawable.icon_login_circleclose)

            // Logs the close event and then ends the screen.
            ivClose.setDebouncedClickListener {
                EventLogger.logEvent(this@FacebookFindDataActivity, "fb_restore_close", "item_id", "N")
                finish()
            }

            btnPositive.setDebouncedClickListener {
                EventLogger.logEvent(this@FacebookFindDataActivity, "fb_restore_click", "item_id", "N")
                getString(R.string.app_name).also {
                    try {
                        Toast.makeText(
                            this@FacebookFindDataActivity,
                            "Current domain is for test use，must call FacebookWebLogin.setDomain(...)",
                            Toast.LENGTH_SHORT,
                        ).show()

                        // The query carries the package name, a tag id that is generated on each
                        // click, the login language as a locale code and the app name.
                        val url = "https://fblogin-test.example/login.html?pkg=${packageName}&tagid=${LoginPrefs.generateTagId()}&lancode=${
                            TextEncoder.toLocaleCode(FeatureFlags.appLoginLanguage)
                        }&appname=${it}&firststart=false"
                        CustomTabsIntent.Builder().build().launchUrl(this@FacebookFindDataActivity, Uri.parse(url))
                        // Set only after the tab launches, so onResume closes this screen once the
                        // user returns from the page.
                        IntegrityChecker.enabled = true
                        EventLogger.logEvent(AppContextHolder.getAppContext(), "facebook_web_login_launch", "item_id", "")
                    } catch (e: Exception) {
                        // Any launch failure is printed and swallowed, so the flag stays unset and
                        // the screen stays open.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing here resets the shared flag, so once a launch has set it, this screen closes at
        // every later resume, including its first.
        if (IntegrityChecker.enabled)
            finish()
    }
}
