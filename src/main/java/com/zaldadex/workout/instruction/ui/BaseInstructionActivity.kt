/*
 * Base screen for instruction pages, which a subclass fills by supplying a layout and overriding
 * hooks. attachBaseContext wraps the context with LocaleContextWrapper. onCreate registers with
 * EventBus, sets the subclass layout, then runs setUpToolbar, setupViews and loadData in that
 * order, and onDestroy unregisters. Views are fields delegated to ActivityUtils bindings keyed by
 * resource id. bindHeader fills the collapsing header from InstructionHeaderData and attaches a
 * HeaderOffsetListener to the app bar.
 */
package com.zaldadex.workout.instruction.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.common.view.util.ActivityUtils
import com.app.workout.base.locale.LocaleContextWrapper
import com.app.workout.instruction.ResColors
import com.app.workout.instruction.ResDrawables
import com.app.workout.instruction.ResIds
import com.app.workout.instruction.ResLayouts
import com.app.workout.instruction.event.InstructionEvent
import com.app.workout.instruction.ui.HeaderOffsetListener
import com.app.workout.instruction.ui.TitlePostRunnable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.fitness.core.image.ImageViewLoader
import com.fitness.core.model.InstructionHeaderData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.media.image.load.core.util.DimenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseInstructionActivity : AppCompatActivity() {

    /**
     * onCreate passes this layout to setContentView before any of the setup hooks run.
     */
    abstract fun getLayoutResId(): Int

    val toolbar: Toolbar by ActivityUtils.bindView(this@BaseInstructionActivity, ResIds.toolbar)
    /**
     * The stub binding is nullable, so setUpToolbar uses safe calls and skips inflation when the
     * layout has no stub.
     */
    val toolbarStub: ViewStub? by ActivityUtils.bindOptionalView(this@BaseInstructionActivity, ResIds.toolbar_stub)
    val collapsingToolbarLayout: CollapsingToolbarLayout by ActivityUtils.bindView(this, ResIds.collapsing_toolbar)
    val appBarLayout: AppBarLayout by ActivityUtils.bindView(this, ResIds.app_bar_layout)
    private val coordinatorLayout: CoordinatorLayout by ActivityUtils.bindView(this, ResIds.coordinator_layout)
    val headerCover: ImageView by ActivityUtils.bindView(this, ResIds.header_cover_iv)
    val headerIcon: ImageView by ActivityUtils.bindView(this, ResIds.header_title_right_icon)
    val headerTitle: TextView by ActivityUtils.bindView(this, ResIds.header_title_name_tv)
    val headerContent: TextView by ActivityUtils.bindView(this, ResIds.header_content_tv)

    val mRecyclerView: RecyclerView by ActivityUtils.bindView(this@BaseInstructionActivity, ResIds.recycler_view)
    var isExpanded = false

    /**
     * The stub is inflated before setSupportActionBar so that the toolbar it supplies is present;
     * the title is blanked because the header views carry the text.
     */
    open fun setUpToolbar() {
        toolbarStub?.setLayoutResource(ResLayouts.layout_light_toolbar)
        toolbarStub?.inflate()

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The status bar is adjusted first, then the toolbar gets its top margin.
        ActivityUtils.adjustStatusBar(this)
        adjustToolbarMargin()
    }


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration is paired with unregister in onDestroy, so events reach the activity only
        // while it is between those calls.
        EventBus.getDefault().register(this)

        setContentView(getLayoutResId())

        setUpToolbar()
        setupViews()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: InstructionEvent) {

    }

    /**
     * The up arrow acts as back and consumes the event; other items fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The margin is set only on API 23 and above. The cast requires the toolbar's parent to be a
     * FrameLayout; otherwise it throws ClassCastException.
     */
    open fun adjustToolbarMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val frameLayoutParams = toolbar.layoutParams as FrameLayout.LayoutParams
            frameLayoutParams.setMargins(0, ActivityUtils.getStatusBarHeight(this), 0, 0)
            toolbar.layoutParams = frameLayoutParams
        }
    }

    /**
     * A null header returns with nothing changed; otherwise the text is set and TitlePostRunnable
     * is posted to run after the title view's next layout pass.
     */
    open fun bindHeader(header: InstructionHeaderData?) {
        if (header == null) {
            return
        }
        collapsingToolbarLayout.setContentScrimColor(resources.getColor(ResColors.colorPrimary))
        ActivityUtils.hide(findViewById<ImageView>(ResIds.back_iv_place_holder))
        headerContent.text = header?.content
        headerTitle.text = header?.title
        headerTitle.post(TitlePostRunnable(this@BaseInstructionActivity))
        // A non-empty coverUrl loads only the cover and leaves the icon untouched. An empty one
        // uses coverRes, or else the bundled instruction_bg decoded as ARGB_8888; the icon is then
        // hidden if iconUrl is empty. For example, with coverUrl empty, coverRes null and iconUrl
        // empty, the result is the bundled background and an INVISIBLE icon.
        try {
            if (TextUtils.isEmpty(header?.coverUrl)) {
                if (header.coverRes != null)
                    ImageViewLoader.load(headerCover, header.coverRes, 0f)
                else {
                    Glide
                            .with(this@BaseInstructionActivity)
                            .load(ResDrawables.instruction_bg)
                            .asBitmap()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .into(headerCover)
                }
                if (TextUtils.isEmpty(header.iconUrl)) {
                    headerIcon.visibility = View.INVISIBLE
                } else {
                    DimenUtils.load(this@BaseInstructionActivity, header.iconUrl)
                            .into(headerIcon)
                }
            } else {
                DimenUtils.load(this@BaseInstructionActivity, header.coverUrl)
                        .into(headerCover)
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Each call adds a new listener without removing earlier ones.
        appBarLayout.addOnOffsetChangedListener(HeaderOffsetListener(this@BaseInstructionActivity, header))
    }

    /**
     * Empty hook that onCreate calls after the toolbar is set up.
     */
    open fun setupViews() {

    }

    /**
     * Empty hook that onCreate calls last.
     */
    open fun loadData() {

    }
}
