/*
 * onCreate sets the content view, then runs a fixed sequence of overridable set-up hooks. A
 * subclass overrides whichever names it uses and leaves the rest empty. The layout comes from
 * getLayoutId, or else getLayout; if both give zero, no content view is set. An event observer
 * joins the app's event bus in onCreate and leaves it in onDestroy, passing events to onEvent.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import anim.AnimatorConfig
import com.zaldadex.workout.base.WorkoutSupportActivity
import app.events.EventBus
import dradavia.femalefitness.womenworkout.loseweight.R
import events.ActivityObserver
import events.EventLogger
import me.yokeyword.fragmentation.SupportActivityDelegate

/**
 * Base of the app's screens: sets the layout its subclass names, then runs the subclass's set-up steps in order:
 * status bar, views, toolbar, data. The subclasses name the same steps in several ways; each name is one step.
 * The app's events whose tags [getPermissions] names come to [onEvent]. Its pages are the Fragmentation library's
 * (WorkoutSupportActivity).
 */
abstract class ActivityHolder : WorkoutSupportActivity() {

    /** Loads the screen's first page (the main screen's tabs); the pages' animations come from [createFragmentAnimator]. */
    val fragmentDelegate by lazy { SupportActivityDelegate(this) }

    open fun createFragmentAnimator(): AnimatorConfig = AnimatorConfig()

    /**
     * A new animator is made on every call, from the overridable createFragmentAnimator.
     */
    override fun getFragmentAnimator(): AnimatorConfig = createFragmentAnimator()

    open fun getLayoutId(): Int = 0
    open fun getLayout(): Int = 0

    open fun setStatusBar() {}
    open fun setupStatusBar() {}
    open fun applyStatusBar() {}

    open fun initAfterLayout() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupContent() {}
    open fun initToolbar() {}
    /** The toolbar's back arrow: it goes back as the back key does. */
    open fun setupToolbar() {
        // Does nothing when the layout has no R.id.toolbar.
        getToolbar()?.apply {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { onBackPressed() }
        }
    }
    open fun initData(savedInstanceState: Bundle?) {}
    open fun initData() {}
    open fun loadData() {}

    /** The layout's toolbar (R.id.toolbar), when it has one. */
    open fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    val toolbar: Toolbar?
        @JvmName("toolbarView") get() = getToolbar()

    open fun setToolbarTitle(title: String) {
        getToolbar()?.title = title
    }

    fun setToolbarTitle(@StringRes title: Int) = setToolbarTitle(getString(title))

    fun showToolbar() {
        getToolbar()?.visibility = View.VISIBLE
    }

    open fun getPermissions(): Array<String> = arrayOf()

    open fun onEvent(event: String, vararg params: Any) {}

    /**
     * Lazy, so the observer is first built at registration in onCreate.
     */
    private val eventObserver by lazy {
        ActivityObserver(object : EventLogger {
            // Asks the activity's getPermissions on every call instead of keeping a copy of the
            // array.
            override fun getPermissions(): Array<String> = this@ActivityHolder.getPermissions()
            // filterNotNull drops null arguments, so ("a", null, 3) reaches onEvent as ("a", 3).
            override fun logEvent(eventName: String, vararg args: Any?) =
                onEvent(eventName, *args.filterNotNull().toTypedArray())
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered right after the super call, before any layout or set-up hook runs.
        EventBus.getInstance().register(eventObserver)
        // A non-zero getLayoutId wins; getLayout is used only when getLayoutId gives 0.
        val layout = getLayoutId().takeIf { it != 0 } ?: getLayout()
        if (layout != 0) setContentView(layout)
        // The hooks run in this fixed order: status bar first, views next, data last once views
        // and toolbar exist. initView and initData each run both with and without the saved state.
        setStatusBar()
        setupStatusBar()
        applyStatusBar()
        initAfterLayout()
        initView(savedInstanceState)
        initView()
        initViews()
        setupViews()
        setupContent()
        initToolbar()
        // Runs after initToolbar, so a navigation icon set in initToolbar is replaced by the back
        // arrow unless setupToolbar is overridden.
        setupToolbar()
        initData(savedInstanceState)
        initData()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops calling onEvent for this
        // screen.
        EventBus.getInstance().unregister(eventObserver)
    }
}
