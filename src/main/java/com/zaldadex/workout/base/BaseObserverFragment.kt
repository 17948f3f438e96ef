/*
 * Gives fragments a layout and a link to the app's event bus. An ActivityObserver built on the
 * fragment is registered with EventBus in onCreate and unregistered in onDestroy. Through
 * EventLogger, the fragment answers getPermissions with getEvents and turns logEvent calls into
 * onEvent. onCreateView inflates getLayoutId into rootView before onViewCreated calls initView, so
 * initView can already use rootView.
 */
package com.zaldadex.workout.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.events.EventBus
import events.ActivityObserver
import events.EventLogger

/**
 * A page that inflates its layout (getLayoutId) into rootView, then sets up its views (initView), and
 * hears the app's events it names (getEvents) while it exists.
 */
abstract class BaseObserverFragment : Fragment(), EventLogger {
    lateinit var mActivity: Activity
    lateinit var rootView: View
    /**
     * One observer per fragment, made at construction, so the instance unregistered in onDestroy
     * is the one registered in onCreate.
     */
    private val observer = ActivityObserver(this)

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun setupToolbarTitle() {}

    open fun initData() {}

    open fun buildItems() {}

    open fun getSubscribedEvents(): Array<String> = arrayOf()

    open fun getEvents(): Array<String> = getSubscribedEvents()

    open fun onEvent(event: String, vararg args: Any) {}

    open fun `_$_clearFindViewByIdCache`() {}

    fun getAttachedActivity(): Activity = mActivity

    override fun getPermissions(): Array<String> = getEvents()

    /**
     * The cast changes only the static type; the arguments go on to onEvent as received.
     */
    @Suppress("UNCHECKED_CAST")
    override fun logEvent(eventName: String, vararg args: Any?) = onEvent(eventName, *(args as Array<out Any>))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getInstance().register(observer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here (false), because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so the bus drops this fragment's observer as the
        // fragment is destroyed.
        EventBus.getInstance().unregister(observer)
        super.onDestroy()
    }
}
