/*
 * Inflates the layout without attaching it. Once the view exists, it registers the event observer
 * and runs the set-up hooks in a fixed order. The observer is removed in onDestroyView, so events
 * arrive only between the two. refresh re-runs onLoadFinished without rebuilding the view and does
 * nothing while the fragment is not added. Menu clicks are reported as not handled unless a
 * subclass overrides onMenuItemClick.
 */
package base

import android.app.Activity
import android.content.Context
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
import me.yokeyword.fragmentation.ISupportFragment
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Base of the main screen's page fragments: lays out getLayoutId(), then runs setupToolbar(), bindExtraCards(),
 * bindViews() and onLoadFinished(); hands the app's events it names (getObservedEvents) to onEvent while its view exists.
 * A tab page of the main screen, so a Fragmentation page (ISupportFragment), as the other tabs' bases are.
 */
abstract class BaseScreenFragment : Fragment(), ISupportFragment, Toolbar.OnMenuItemClickListener {

    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity

    val rootView: View
        get() = requireView()

    /** The layout's toolbar (R.id.toolbar), when it has one. */
    val toolbar: Toolbar?
        get() = view?.findViewById(R.id.toolbar)

    /**
     * There is one observer per fragment, reused for each new view; event arguments reach onEvent
     * spread back out.
     */
    private val observer = ActivityObserver(object : EventLogger {
        override fun getPermissions(): Array<String> = getObservedEvents()
        override fun logEvent(eventName: String, vararg args: Any?) = onEvent(eventName, *args)
    })

    abstract fun getLayoutId(): Int

    open fun getObservedEvents(): Array<String> = arrayOf()

    open fun onEvent(event: String, vararg args: Any?) {}

    open fun setupToolbar() {}

    open fun bindExtraCards() {}

    open fun bindViews() {}

    open fun onLoadFinished() {}

    /** The account sync started (true) or ended (false). */
    open fun onSyncStateChanged(isSyncing: Boolean) {}

    /** The page is no longer shown. */
    open fun onPageStop() {}

    /** Loads the page's content again. */
    open fun refresh(force: Boolean) {
        if (isAdded) onLoadFinished()
    }

    fun setTitle(title: String) {
        toolbar?.title = title
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean = false

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 gives 27.5
     * + 0.5 = 28, and at 1.33 gives 13.3 + 0.5 = 13.8, so 13.
     */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getInstance().register(observer)
        setupToolbar()
        bindExtraCards()
        bindViews()
        // Runs last, after the views are bound; refresh calls it again later.
        onLoadFinished()
    }

    override fun onStop() {
        super.onStop()
        onPageStop()
    }

    override fun onDestroyView() {
        EventBus.getInstance().unregister(observer)
        super.onDestroyView()
    }
}
