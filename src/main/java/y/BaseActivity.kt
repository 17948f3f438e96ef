package y

import android.os.Bundle
import android.view.MenuItem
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

    private val observer by lazy {
        ActivityObserver(object : EventLogger {
            override fun getPermissions(): Array<String> = listenEvents()
            override fun logEvent(eventName: String, vararg args: Any?) = onDismissFragment(eventName, *args)
        })
    }

    val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    abstract fun getLayoutId(): Int

    open fun listenEvents(): Array<String> = arrayOf()

    open fun onDismissFragment(tag: String, vararg args: Any?) {}

    open fun loadData() {}

    open fun initView() {}

    open fun initToolbar() {}

    fun setupActionBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
        toolbar?.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getInstance().register(observer)
        setContentView(getLayoutId())
        loadData()
        initView()
        initToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(observer)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
