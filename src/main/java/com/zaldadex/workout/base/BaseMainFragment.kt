package com.zaldadex.workout.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Base of the main screen's tab fragments: inflates [getLayout], then sets up the toolbar (the view
 * R.id.toolbar, when the layout has one) and the views; names the events it listens to.
 */
abstract class BaseMainFragment : Fragment() {

    abstract fun getLayout(): Int

    open fun initView() {}

    open fun initToolbar() {}

    open fun listEvents(): Array<out String> = arrayOf()

    open fun onEvent(event: String, vararg args: Any) {}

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
        initToolbar()
        initView()
    }
}
