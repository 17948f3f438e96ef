/*
 * Each page hook has several names chained into one another (getLayout to getLayoutId to
 * getLayoutRes, onEnterPage to onPageSelected to onPageShown, setTitle and setPageName to
 * setToolbarTitle), so a subclass may override whichever link it uses. onViewCreated registers the
 * event observer first and then runs the setup hooks in a fixed order; onDestroyView unregisters
 * the observer. The toolbar is looked up afresh on each call, so the toolbar helpers do nothing
 * when the layout has none.
 */
package com.zaldadex.workout.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.events.EventBus
import events.ActivityObserver
import events.EventLogger
import H.BaseChartLayout
import H.WeekChartLayoutBase
import dradavia.femalefitness.womenworkout.loseweight.R
import me.yokeyword.fragmentation.ISupportFragment

/**
 * Base of the main screen's tab fragments: inflates [getLayout] (by default [getLayoutId], or [getLayoutRes]), then
 * sets up the toolbar (the view R.id.toolbar, when the layout has one), its title and the views, and loads the
 * content; hears the app's events it names (getSubscribedEvents, listEvents) while its view exists. Entering the page
 * (onEnterPage) is the host's to tell. The other version's Me tab names its hooks setupToolbarTitle and buildItems.
 */
abstract class BaseMainFragment : Fragment(), ISupportFragment, Toolbar.OnMenuItemClickListener {

    open fun getLayoutId(): Int = getLayoutRes()

    /**
     * 0 is no layout: one of the three must return a real one before the view is made.
     */
    open fun getLayoutRes(): Int = 0

    open fun getLayout(): Int = getLayoutId()

    open fun setupTitle() {}

    fun setPageTitle(title: String) = setToolbarTitle(title)

    fun setPageName(name: String) = setPageTitle(name)

    /** The page is entered: the host tells it, and it goes on to [onPageSelected]. */
    open fun onEnterPage() = onPageSelected()

    open fun onPageSelected() = onPageShown()

    /** The page is shown (the other version's daily tab's name for [onPageSelected]). */
    open fun onPageShown() {}

    /** Fills the page, once its views are set up. */
    open fun onLoadContent() {}

    /** Refreshes the page's chart cards, each loading its own data anew. */
    open fun refreshContent() {
        val views = ArrayList<View>()
        // With no view yet, nothing is refreshed.
        views.add(view ?: return)
        // Walks the view tree breadth first from the root. A chart card is refreshed and its
        // children are not searched further, while other view groups queue their children.
        while (views.isNotEmpty()) {
            when (val v = views.removeAt(0)) {
                is BaseChartLayout -> v.refreshContent()
                is WeekChartLayoutBase -> v.refreshContent()
                is ViewGroup -> for (i in 0 until v.childCount) views.add(v.getChildAt(i))
            }
        }
    }

    fun refreshUi() = refreshContent()

    open fun clearCache() {}

    open fun clearViewCache() = clearCache()

    open fun initView() {}

    open fun initToolbar() {}

    open fun listEvents(): Array<out String> = arrayOf()

    open fun onEvent(event: String, vararg args: Any) {}

    /**
     * Copies listEvents into a plain String array, which the observer hands on as the names the
     * page hears.
     */
    open fun getSubscribedEvents(): Array<String> = arrayOf(*listEvents())

    open fun setupToolbarTitle() {}

    open fun buildItems() {}

    /** The daily library's page's names: the views set up after [initView] ([initViews]), the toolbar after the title
     * ([setupToolbar], with [setTitle] and [inflateMenu], whose items go to [onMenuItemClick]). */
    open fun initViews() {}

    open fun setupToolbar() {}

    fun inflateMenu(menuRes: Int) {
        // Each call adds the menu's items to the toolbar again and makes this fragment the item
        // listener; with no toolbar, both steps are skipped.
        getToolbar()?.inflateMenu(menuRes)
        getToolbar()?.setOnMenuItemClickListener(this)
    }

    /**
     * Returning false leaves the click unhandled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean = false

    /**
     * Set in onAttach; reading it before attach throws, since it is lateinit.
     */
    lateinit var mActivity: Activity

    /**
     * The getters are renamed so they don't clash on the JVM with getRootView() and
     * getHostActivity() declared below.
     */
    @get:JvmName("rootViewOf")
    val rootView: View
        get() = requireView()

    @get:JvmName("hostActivityOf")
    val hostActivity: Activity
        get() = requireActivity()

    fun setTitle(title: String) = setToolbarTitle(title)

    /** The toolbar's navigation icon, which goes back (home mode 1). */
    fun refreshToolbar() {
        getToolbar()?.setNavigationIcon(R.drawable.ic_toolbar_nav)
        getToolbar()?.setNavigationOnClickListener(support.NavigationClickListener(this))
    }

    private val observer = ActivityObserver(object : EventLogger {
        // The observer takes the names to hear from getSubscribedEvents and passes each event's
        // name and arguments to onEvent.
        override fun getPermissions(): Array<String> = getSubscribedEvents()

        @Suppress("UNCHECKED_CAST")
        override fun logEvent(eventName: String, vararg args: Any?) = onEvent(eventName, *(args as Array<out Any>))
    })

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onDestroyView() {
        // Unregistered before super, so no event reaches the page while its view is being torn
        // down.
        EventBus.getInstance().unregister(observer)
        super.onDestroyView()
    }

    fun getHostActivity(): Activity = requireActivity()

    fun getToolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    fun getRootView(): View = requireView()

    fun setToolbarTitle(title: String) {
        getToolbar()?.title = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the hooks, so events posted while the page sets itself up already
        // reach onEvent.
        EventBus.getInstance().register(observer)
        // Toolbar first, then title, views, items and content, so later hooks can rely on what
        // earlier ones set up.
        initToolbar()
        setupTitle()
        setupToolbarTitle()
        setupToolbar()
        initView()
        buildItems()
        initViews()
        onLoadContent()
    }
}
