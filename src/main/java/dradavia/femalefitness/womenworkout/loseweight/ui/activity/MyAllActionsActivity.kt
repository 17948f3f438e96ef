/*
 * Shows a panel listing every exercise, lets the user pick one, stores it as the current plan-edit
 * action and opens a preview screen. In initViews the integrity checks run first, then the action
 * loader is asked for all exercises, and its callback creates the adapter, fills the recycler and
 * registers this activity as the row click listener. A row click records selectedPosition and
 * enables nextBtn. The cancel button, a tap on the mask, a back press while the mask is fully
 * opaque, and a non-cancelled result from the preview all post the hide animation on contentLy.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import actions.ActionDataLoader as ActionDataHelper
import activityutil.ActivityFinishHelper
import ads.BaseAdParser
import android.animation.Animator
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.data.vo.ActionFrames
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.data.vo.ActionListVo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.AnimationEndListener
import base.ActivityHolder
import bindingutil.ViewBindingUtils.findRootView as bindRootView
import com.chad.library.adapter.base.BaseQuickAdapter
import databinding.ActivityAllActionsBinding
import app.exercise.ExerciseVo
import integrity.IntegrityCheck
import java.util.Arrays
import panel.HideAnimationRunnable
import integrity.IntegrityCheck as SignatureGuard
import app.strings.StringDecoder
import planedit.PlanEditCache
import clicks.setDebouncedClickListener
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyAllActionsAdapter

class MyAllActionsActivity : ActivityHolder(), BaseQuickAdapter.OnItemClickListener {

  /**
   * Set only inside the loader callback, from the values of the loaded map; it becomes an empty
   * list when that map is null.
   */
  private lateinit var actions: List<ExerciseVo>

  /**
   * The binding is built lazily by looking up each child in turn; id always names the view
   * currently being sought, so a missing view is reported by its resource name in the thrown
   * NullPointerException.
   */
  private val binding: ActivityAllActionsBinding by a_2 { activity: ComponentActivity ->
    val rootView = bindRootView("", "", activity, activity)
    var id = R.id.cancelBtn
    val cancelBtn = ViewBindings.findChildViewById<View>(rootView, R.id.cancelBtn) as AppCompatTextView?
    if (cancelBtn != null) {
      id = R.id.contentLy
      val contentLy = ViewBindings.findChildViewById<View>(rootView, R.id.contentLy) as ConstraintLayout?
      if (contentLy != null) {
        id = R.id.fragmentContainerLy
        val fragmentContainerLy = ViewBindings.findChildViewById<View>(rootView, R.id.fragmentContainerLy) as FrameLayout?
        if (fragmentContainerLy != null) {
          id = R.id.maskView
          val maskView = ViewBindings.findChildViewById<View>(rootView, R.id.maskView) as View?
          if (maskView != null) {
            id = R.id.nextBtn
            val nextBtn = ViewBindings.findChildViewById<View>(rootView, R.id.nextBtn) as AppCompatTextView?
            if (nextBtn != null) {
              id = R.id.recyclerView
              val recyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.recyclerView) as RecyclerView?
              if (recyclerView != null) {
                id = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<View>(rootView, R.id.tv_title) as TextView?
                if (tvTitle != null) {
                  return@a_2 ActivityAllActionsBinding(rootView as ConstraintLayout, cancelBtn, contentLy,
                      fragmentContainerLy, maskView, nextBtn, recyclerView, tvTitle)
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null, so id names the first view that was not found,
    // because id moves on only after the previous view was found.
    val resourceName = rootView.resources.getResourceName(id)
    throw NullPointerException(StringDecoder.decode("", "") + resourceName)
  }

  private lateinit var adapter: MyAllActionsAdapter

  /**
   * -1 means no row is chosen yet, and nextBtn's handler returns early in that case.
   */
  private var selectedPosition = -1

  /**
   * Passed when starting the preview and matched again in onActivityResult.
   */
  private val requestCode = 1000

  override fun getLayoutId() = R.layout.activity_all_actions


  override fun initViews() {
    // Verifies the app signature: randomly compares either a prefix or the whole value
    try {
      val signature = IntegrityCheck.getSignature(this).substring(1435, 1466)
      val actual = signature.toByteArray()
      val expected = "".toByteArray()
      if (System.currentTimeMillis() % 2 == 0L) {
        val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
        var matches = true
        for (i in 0..end) {
          if (actual[i] != expected[i]) {
            matches = false
            break
          }
        }
        if (!matches) {
          IntegrityCheck.fail()
        }
      } else if (!Arrays.equals(expected, actual)) {
        IntegrityCheck.fail()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      IntegrityCheck.fail()
    }

    // Runs the same check over a second slice of the signature string; any exception, for example
    // a signature shorter than the slice, also leads to fail.
    try {
      val signature = SignatureGuard.getSignature(this).substring(1054, 1085)
      val actual = signature.toByteArray()
      val expected = "".toByteArray()
      if (System.currentTimeMillis() % 2 == 0L) {
        val end = SignatureGuard.random.nextInt(0, actual.size / 2)
        var matches = true
        for (i in 0..end) {
          if (actual[i] != expected[i]) {
            matches = false
            break
          }
        }
        if (!matches) {
          SignatureGuard.fail()
        }
      } else if (!Arrays.equals(expected, actual)) {
        SignatureGuard.fail()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      SignatureGuard.fail()
    }

    // The callback may fire after initViews returns. Until then the recycler has no adapter and
    // the adapter field is not initialized.
    ActionDataHelper.getInstance().with(this)
        .load(object : ActionDataHelper.WorkoutLoadCallback {
          override fun onLoaded(all: Map<Int, ExerciseVo>?, actionFramesList: Map<Int, ActionFrames>?) {

            // The let block runs even when the map is null, so the null check inside it chooses
            // between copying the values and an empty ArrayList.
            actions = all?.values.let {
              if (all != null && it != null) {
                it.toList()
              } else {
                arrayListOf()
              }
            }

            val list = actions
            StringDecoder.decode("", "")
            // When the frames map is null, actions is still set but the recycler gets no adapter
            // and rows cannot be clicked.
            actionFramesList ?: return

            binding.recyclerView.run {
              layoutManager = LinearLayoutManager(this@MyAllActionsActivity, RecyclerView.VERTICAL, false)
              this@MyAllActionsActivity.adapter = MyAllActionsAdapter(list)
              adapter = this@MyAllActionsActivity.adapter
              // Registered as a lifecycle observer so the adapter receives this activity's
              // lifecycle events.
              lifecycle.addObserver(this@MyAllActionsActivity.adapter)
              this@MyAllActionsActivity.adapter.setOnItemClickListener(this@MyAllActionsActivity)
            }
          }

          override fun onError(reason: String) {
          }
        })

    binding.run {
      // Stays disabled until onItemClick enables it, so Next cannot act before a row is chosen.
      nextBtn.isEnabled = false

      cancelBtn.setDebouncedClickListener {
        hideWithAnimation()
      }

      nextBtn.setDebouncedClickListener {
        if (selectedPosition == -1) {
          return@setDebouncedClickListener
        }

        val item = adapter.getItem(selectedPosition) ?: return@setDebouncedClickListener
        // Default count is 30 when the unit equals "s" and 10 for any other unit; for example, an
        // item whose unit is "s" is stored as ActionListVo(id, 30, "s").
        PlanEditCache.currentAction = ActionListVo(item.id, if ("s" == item.unit) 30 else 10, item.unit)
        startActivityForResult(Intent(this@MyAllActionsActivity, MyActionPreviewActivity::class.java).putExtra(StringDecoder.decode("", ""), true), requestCode)
        finish()
      }

      maskView.setOnClickListener {
        hideWithAnimation()
      }

      // Posted so that it runs from contentLy's message queue after the current layout pass.
      this.contentLy.post(
          BaseAdParser(this, this@MyAllActionsActivity, 1)
      )
      // In landscape the panel takes 95% of the parent height. Otherwise the dimen is divided by
      // 100, so a dimen that resolves to 80 gives 0.8.
      val orientation = resources.configuration.orientation
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (contentLy.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = 0.95f
      } else {
        (contentLy.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
            resources.getDimension(R.dimen.dialog_info_height) / 100
      }
    }
  }

  override fun loadData() {
    setupToolbar()
    setToolbarTitle(StringDecoder.decode("", ""))
  }

  /**
   * Posted on contentLy so the animation starts from the view's queue rather than inside the click
   * or result callback.
   */
  fun hideWithAnimation() {
    binding.contentLy.post(HideAnimationRunnable(binding, this@MyAllActionsActivity, 1))
  }

  override fun finish() {
    super.finish()
    // The helper is notified only after the base finish has run.
    ActivityFinishHelper.onFinished(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == this.requestCode) {
      // Any result other than RESULT_CANCELED (0) closes this panel too.
      if (resultCode != 0) {
        hideWithAnimation()
      }
    }
  }

  /**
   * super is never called, so back does nothing unless the mask is fully opaque, in which case it
   * starts the hide animation instead of closing at once.
   */
  override fun onBackPressed() {
    if (binding.maskView.alpha == 1f) {
      hideWithAnimation()
    }
  }

  /**
   * Animator listener that finishes the given activity once the animation ends.
   */
  class FinishOnAnimationEndListener(val activity: MyAllActionsActivity) : AnimationEndListener() {
    override fun onEnd(animation: Animator) {
      activity.finish()
    }
  }

  /**
   * The position is stored both here, for nextBtn, and on the adapter, for drawing. Every row is
   * redrawn so the previous selection clears, and nextBtn becomes opaque and clickable.
   */
  override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    selectedPosition = position
    adapter.selectedPosition = position
    adapter.notifyDataSetChanged()
    binding.nextBtn.run {
      alpha = 1f
      isEnabled = true
    }
  }

}
