/*
 * Inflates getLayoutId without attaching it to the container. Once the view exists, it calls
 * readArguments before bindViews, so the bindings can use what the arguments gave.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A page laid over a screen's container (the dislike feedback): its layout, its arguments, then its views. */
abstract class BaseDialogFragment : Fragment() {
    abstract fun getLayoutId(): Int

    open fun readArguments() {}

    open fun bindViews() {}

    /**
     * Passing false leaves adding the view to the fragment manager; attaching here would add it
     * twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindViews()
    }
}
