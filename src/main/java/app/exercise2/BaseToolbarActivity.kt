/*
 * Base activity for screens with a collapsing header and a toolbar. onCreate registers an
 * ActivityObserver on the EventBus, sets the subclass's layout, then runs setupToolbar, initViews
 * and initData in that order. onDestroy unregisters the same observer instance. setupToolbar
 * inflates the optional toolbar stub before it makes toolbar the action bar, then pushes the
 * toolbar below the status bar. The bound views are looked up by id, so they are only usable after
 * setContentView has run.
 */
package app.exercise2

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.listeners.UiUtils
import app.plan.LocaleUtils
import binding.bindOptionalView
import binding.bindView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import delegate.DelegateWrapper
import events.ActivityObserver
import app.events.EventBus
import events.EventLogger
import dradavia.femalefitness.womenworkout.loseweight.R

abstract class BaseToolbarActivity : AppCompatActivity(), EventLogger {

    val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    val toolbar: Toolbar by bindView(R.id.toolbar)

    val toolbarStub: ViewStub? by bindOptionalView(R.id.toolbar_stub)

    val collapsingToolbarLayout: CollapsingToolbarLayout by bindView(R.id.collapsing_toolbar)

    private val coordinatorLayoutRef: CoordinatorLayout by bindView(R.id.coordinator_layout)

    val appBarLayout: AppBarLayout by bindView(R.id.app_bar_layout)

    val coverImageView: ImageView by bindView(R.id.header_cover_iv)

    val iconView: ImageView by bindView(R.id.header_title_right_icon)

    val titleView: TextView by bindView(R.id.header_title_name_tv)

    val headerTitleView: TextView by bindView(R.id.header_content_tv)

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Hook for setting up views, called after the toolbar is set up.
     */
    open fun initViews() {}

    /**
     * Hook for loading data, called after [initViews].
     */
    open fun initData() {}

    /**
     * Moves the toolbar below the status bar.
     */
    open fun applyStatusBarInset() {
        // Top margin of the status bar's height
        val params = toolbar.layoutParams as FrameLayout.LayoutParams
        // The cast requires the toolbar's parent to be a FrameLayout, or it throws
        // ClassCastException. The params are assigned back on the next line so that the new top
        // margin takes effect.
        params.setMargins(0, UiUtils.getStatusBarHeight(this), 0, 0)
        toolbar.layoutParams = params
    }

    open fun setupToolbar() {
        // The stub is inflated before setSupportActionBar reads toolbar. When the layout has no
        // stub, both calls are skipped.
        toolbarStub?.setLayoutResource(R.layout.layout_light_toolbar)
        toolbarStub?.inflate()

        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        // The up arrow that this enables arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        UiUtils.setTransparentStatusBarEmui(this)

        applyStatusBarInset()
    }

    /**
     * An empty array, so this activity requests no permissions.
     */
    override fun getPermissions(): Array<String> {
        return arrayOf()
    }

    override fun attachBaseContext(context: Context) {
        // Wraps the base context before any resources are loaded, so every view uses the locale
        // that LocaleUtils.applyLocale returns.
        super.attachBaseContext(LocaleUtils.applyLocale(context))
    }

    /**
     * Lazy, so that register and unregister both get the same observer object.
     */
    private val listenerLazy: Lazy<ActivityObserver> = lazy {
        ActivityObserver(this)
    }

    // The wrapped delegate is created once and reused
    override fun getDelegate(): AppCompatDelegate {
        // The first call wraps the default delegate and stores it in appCompatDelegate. Later
        // calls return that stored wrapper.
        return appCompatDelegate ?: DelegateWrapper(super.getDelegate())
            .apply { appCompatDelegate = this }
    }

    private var appCompatDelegate : AppCompatDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the layout and the hooks run, so events during setup reach the
        // observer.
        EventBus.getInstance().register(listenerLazy.value)

        // Toolbar setup needs these views, so the layout must be set first. initViews then sees a
        // configured toolbar, and initData runs last.
        setContentView(getLayoutResId())
        setupToolbar()
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same lazy instance is passed here, which matches what onCreate registered.
        EventBus.getInstance().unregister(listenerLazy.value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow acts like the back button, and returning true consumes the event.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    var rightTextView: View? = null

    fun setToolbarRightTextView(view: View?) {
        rightTextView = view
    }

    open fun onToolbarRightTextClick(view: View) {

    }

    override fun logEvent(eventName: String, vararg args: Any?) {
    }
}
