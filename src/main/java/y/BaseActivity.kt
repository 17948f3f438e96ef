/*
 * Base screen that runs a fixed setup in onCreate: register the event observer, set the layout,
 * load data, build views, then the toolbar. It unregisters the observer in onDestroy. Subclasses
 * fill in these steps and name the event tags they want, which arrive at onDismissFragment.
 */
package y

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.events.EventBus
import dradavia.femalefitness.womenworkout.loseweight.R
import events.ActivityObserver
import events.EventLogger

/**
 * Base of the own-plan screen: sets the subclass's layout, loads its data, then sets up its views and toolbar;
 * app events whose tag it listens for ([listenEvents]) come to [onDismissFragment].
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Built lazily on first use in onCreate. Its getPermissions answers with the subclass's
     * listenEvents(), and its logEvent calls onDismissFragment with the same arguments.
     */
    private val observer by lazy {
        ActivityObserver(object : EventLogger {
            override fun getPermissions(): Array<String> = listenEvents()
            override fun logEvent(eventName: String, vararg args: Any?) = onDismissFragment(eventName, *args)
        })
    }

    /**
     * Looked up on every read, so it is null before setContentView or in a layout that has no
     * R.id.toolbar.
     */
    val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    abstract fun getLayoutId(): Int

    open fun listenEvents(): Array<String> = arrayOf()

    open fun onDismissFragment(tag: String, vararg args: Any?) {}

    open fun loadData() {}

    open fun initView() {}

    open fun initToolbar() {}

    /** The toolbar's back arrow goes back; the toolbar keeps the menu the screen inflates into it. */
    fun setupActionBar() {
        toolbar?.setNavigationIcon(R.drawable.ic_toolbar_back_white)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the layout and data steps, so events posted during setup already
        // arrive; onDestroy unregisters this same lazy instance.
        EventBus.getInstance().register(observer)
        // The layout comes first so initView can find its views, and data loads before the views
        // are set up; the toolbar comes last.
        setContentView(getLayoutId())
        loadData()
        initView()
        initToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(observer)
    }
}
