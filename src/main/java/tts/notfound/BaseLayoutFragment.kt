/*
 * Base fragment that inflates the layout id a subclass gives and keeps it in rootView. It calls
 * initViews once the host activity is created and clearViewCache when the view is destroyed; both
 * hooks do nothing unless overridden.
 */
package tts.notfound

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseLayoutFragment : Fragment() {

    protected open fun initViews() = Unit

    protected open fun clearViewCache() = Unit

    protected abstract fun getLayoutId(): Int

    protected var rootView: View? = null

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the view tree exists when subclasses look up views here.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
