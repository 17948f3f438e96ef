/*
 * Hooks for subclasses. initTitle runs after the superclass's onViewCreated each time a view is
 * created. loadData runs on every resume, so the data reloads each time the tab comes back to the
 * front.
 */
package app.ui

import base.FrameworkFragment
import me.yokeyword.fragmentation.ISupportFragment

/**
 * Base of the main screen's tabs: once the view is laid out (getLayoutId) and its views found (onViewCreated()),
 * the tab sets its title (initTitle, setTitle: the host's title); each time it is back in front (resumed) it loads its
 * data (loadData).
 */
abstract class BaseFragment : FrameworkFragment(), ISupportFragment {

    open fun initTitle() {}

    open fun loadData() {}

    fun setTitle(title: String) {
        // Does nothing while the fragment is not attached to an activity.
        activity?.title = title
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }
}
