/*
 * Inflates the subclass's layout and drives three set-up hooks plus a visibility hook from the
 * platform lifecycle; a pager's visible hint reaches onUserVisible only once a view exists.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's layout fragments: inflates getLayoutId(), then runs the set-up hooks its
 * subclasses override (initView, initViews, onViewCreated()), and tells onUserVisible when the
 * pager shows or hides the page once the view exists.
 */
abstract class FrameworkFragment : Fragment() {

    open fun getLayoutId(): Int = 0

    open fun initView() {}

    open fun initViews() {}

    open fun onViewCreated() {}

    open fun onUserVisible(visible: Boolean) {}

    fun getRootView(): View = requireView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // A layout id of 0 gives no view, and the platform then skips onViewCreated with all its
        // hooks.
        return if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        onViewCreated()
        // A hint set before the view existed is reported here instead, after the set-up hooks.
        if (userVisibleHint) onUserVisible(true)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (view != null) onUserVisible(isVisibleToUser)
    }
}
