/*
 * A base activity for instruction screens with a collapsing header and a toolbar loaded from a
 * stub. onCreate registers the tracking component with ActionTimer, sets the subclass layout, and
 * then runs initToolbar, initViews and initData in that order; onDestroy unregisters the same
 * component. Views are looked up by id the first time they are read, so subclasses must read them
 * only after setContentView. bindHeaderData fills the header text, chooses a cover and icon
 * source, and adds an app bar offset listener. The base context is wrapped by LocaleContextWrapper
 * before the activity uses it.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.base

import app.common.base.view.utils.ActivityUtils

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.core.lib.tracker.base.ActionComponent
import com.core.lib.tracker.base.ActionTimer
import com.core.lib.tracker.base.EventTracker
import com.core.lib.locale.context.LocaleContextWrapper
import com.tools.ui.view.display.common.DimenUtils
import com.instruction.kit.image.ImageViewLoader
import com.instruction.kit.model.InstructionHeaderData

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import dradavia.femalefitness.womenworkout.loseweight.data.InstructionImages

import dradavia.femalefitness.womenworkout.loseweight.R

abstract class MyBaseInstructionActivity: AppCompatActivity(), EventTracker {

    /**
     * Each lookup runs once, on first read, and its result is kept; reading one of these before
     * setContentView would keep what findViewById found at that moment.
     */
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    /**
     * Nullable because the layout may not contain the stub; after inflation the cached reference
     * still points to the used stub.
     */
    private val toolbarStub: ViewStub? by lazy { findViewById<ViewStub>(R.id.toolbar_stub) }
    private val collapsingToolbarLayout: CollapsingToolbarLayout by lazy { findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar) }
    private val coordinatorLayout: CoordinatorLayout by lazy { findViewById<CoordinatorLayout>(R.id.coordinator_layout) }
    private val appBarLayout: AppBarLayout by lazy { findViewById<AppBarLayout>(R.id.app_bar_layout) }

    private val headerCover: ImageView by lazy { findViewById<ImageView>(R.id.header_cover_iv) }
    private val headerIcon: ImageView by lazy { findViewById<ImageView>(R.id.header_title_right_icon) }
    private val headerTitle: TextView by lazy { findViewById<TextView>(R.id.header_title_name_tv) }
    private val headerContent: TextView by lazy { findViewById<TextView>(R.id.header_content_tv) }

    /**
     * ComponentInitializer(this) is invoked once to build the component; onCreate and onDestroy
     * both go through getComponent, so they register and unregister the same instance.
     */
    private val lazyComponent: ActionComponent by lazy { ComponentInitializer(this)() }
    private var toolbarRightTextView: View? = null

    override fun trackEvent(event: String, vararg args: Any) {
        // Doesn't need to implement this method
    }

    override fun getPages(): Array<String> = arrayOf()

    protected abstract fun getLayoutResId(): Int

    protected open fun initViews() {}

    protected open fun initData() {}

    protected fun getRecyclerView() = recyclerView

    protected fun getToolbar() = toolbar

    protected fun getToolbarStub() = toolbarStub

    protected fun getAppBarLayout() = appBarLayout

    protected fun getCollapsingToolbarLayout() = collapsingToolbarLayout

    fun getComponent() = lazyComponent

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    protected fun getHeaderContent() = headerContent

    protected fun getHeaderCover() = headerCover

    protected fun getHeaderIcon() = headerIcon

    protected fun getHeaderTitle() = headerTitle

    /**
     * The icon is tinted by multiplying it with the toolbar text colour; if the drawable cannot be
     * loaded, null is passed to the toolbar and the navigation icon is cleared.
     */
    open fun enableBack(@DrawableRes iconId: Int = R.drawable.ic_arrow_back_black_24dp) {
        val drawable = ContextCompat.getDrawable(this, iconId)
        drawable?.setColorFilter(ContextCompat.getColor(this, R.color.default_toolbar_text_color), PorterDuff.Mode.MULTIPLY)
        toolbar.setNavigationIcon(drawable)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
    }

    /**
     * toolbar is first read after the stub is inflated, so the lazy lookup also sees views added
     * by the stub's layout. A ViewStub can be inflated only once, so an override that calls super
     * must not inflate it again.
     */
    open fun initToolbar() {
        toolbarStub?.setLayoutResource(R.layout.layout_light_toolbar)
        toolbarStub?.inflate()
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ActivityUtils.setStatusBarLightMode(this)
        applyStatusBarInset()
    }

    protected fun showToolbarRightText(menuText: String) {
        // Each call inflates the menu into the toolbar again, and findItem then returns the first
        // matching item.
        toolbar.inflateMenu(R.menu.menu_toolbar_right)
        val item = toolbar.menu?.findItem(R.id.right_text)
        if (item != null) {
            // The item's action view must be a TextView, or this cast throws.
            val rightTextView = item.actionView as TextView
            rightTextView.text = menuText
            rightTextView.isClickable = true
            rightTextView.setOnClickListener(RightTextClickListener(this, rightTextView))
            item.isVisible = true
            item.isEnabled = true
            // Kept so getToolbarRightTextView can return it later.
            this.toolbarRightTextView = rightTextView
        }
    }

    protected fun showToolbarRightTextById(@StringRes menuTextId: Int) {
        showToolbarRightText(getString(menuTextId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActionTimer.instance.register(getComponent())
        // The layout must be set before initToolbar and the subclass hooks run, because they read
        // the lazily found views.
        setContentView(getLayoutResId())
        initToolbar()
        initViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActionTimer.instance.unregister(getComponent())
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home item is the up arrow enabled in initToolbar; it behaves like a back press.
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onToolbarRightTextClick(view: View) {}

    protected open fun applyStatusBarInset() {
        // From API 23, the toolbar gets a top margin equal to the status bar height. The cast
        // requires the toolbar's layout params to be FrameLayout params.
        if (Build.VERSION.SDK_INT >= 23) {
            val lp = toolbar.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, ActivityUtils.getStatusBarHeight(this), 0, 0)
            toolbar.layoutParams = lp
        }
    }

    fun setToolbarRightTextView(toolbarRightTextView: View?) {
        this.toolbarRightTextView = toolbarRightTextView
    }

    fun getToolbarRightTextView() = this.toolbarRightTextView

    /**
     * Null data returns before any view is touched and before a listener is added. Each non-null
     * call adds one more offset listener to the app bar.
     */
    protected open fun bindHeaderData(headerData: InstructionHeaderData?) {
        if (headerData == null) {
            return
        }
        collapsingToolbarLayout.setContentScrimColor(resources.getColor(R.color.colorPrimary))
        ActivityUtils.hide(findViewById(R.id.back_iv_place_holder))
        headerContent.text = headerData.content
        headerTitle.text = headerData.title
        // Posted, so it runs later on the UI thread, after the title text set above.
        headerTitle.post(HeaderTitleRunnable(this))
        try {
            // With an empty imageUrl, the cover comes from backgroundUrl when it is non-null, and
            // otherwise from the bundled instruction_bg decoded as ARGB_8888. The icon is made
            // INVISIBLE, so it keeps its space, when iconUrl is empty. With a non-empty imageUrl,
            // the cover is the bundled image for imageKey and the icon is left unchanged.
            if (TextUtils.isEmpty(headerData.imageUrl)) {
                if (headerData.backgroundUrl != null) {
                    ImageViewLoader.loadInto(headerCover, headerData.backgroundUrl, 0f)
                } else {
                    val request = Glide.with(this).load(R.drawable.instruction_bg).asBitmap()
                    request.format(DecodeFormat.PREFER_ARGB_8888)
                    request.into(headerCover)
                }
                if (TextUtils.isEmpty(headerData.iconUrl)) {
                    headerIcon.visibility = View.INVISIBLE
                } else {
                    DimenUtils.imageRequest(this, headerData.iconUrl).into(headerIcon)
                }
            } else {
                headerCover.setImageResource(InstructionImages.resourceFor(headerData.imageKey))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, headerData))
    }


}
