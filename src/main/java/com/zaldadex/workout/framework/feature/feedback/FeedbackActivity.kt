/*
 * Runs the feedback form. onCreate builds one selectable view per reason label from
 * FeedbackViewModel, copies typed text into the view model, and shows the pictures through a
 * horizontal adapter that is refilled whenever the photos flow emits. A picked image is copied
 * into the cache and added to photosState. Each change to the text or the pictures calls
 * updateCanSend, and the send button acts only while canSend is true. send gathers the ticked
 * labels, the text and the picture URIs, hands them to FeedbackTask and closes the screen.
 */
package com.zaldadex.workout.framework.feature.feedback

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.feedback.FeedbackImageClickListener
import app.feedback.FeedbackImageRemoveListener
import app.feedback.FeedbackInputTouchListener
import app.feedback.FeedbackOptionClickListener
import app.feedback.FeedbackSubmitListener
import app.feedback.FeedbackViewModel
import app.feedback.ResourceStringMapper
import app.feedback.BottomViewHeightUpdater
import app.feedback.SendStatusCollector
import app.feedback.TypeOneFilter
import app.feedback.TypeZeroFilter
import app.feedback2.FeedbackInfo
import app.feedback2.FeedbackSender
import app.feedback2.FeedbackTask
import app.feedback2.KeyboardLayoutListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import imagepicker.ImagePicker
import kotlinx.coroutines.launch
import logging.Logger
import views.FeedbackLayout
import java.io.File

/** The feedback form: ticked reasons, typed text and up to five pictures, sent to the mail app by its send button. */
class FeedbackActivity : AppCompatActivity() {
    val logTag = "FeedbackActivity"
    lateinit var binding: FeedbackLayout
    /**
     * Lazily obtained from ViewModelProvider, so the form's state survives a configuration change
     * of this activity.
     */
    val viewModel: FeedbackViewModel by lazy { ViewModelProvider(this).get(FeedbackViewModel::class.java) }

    @JvmField
    val adapter = object : BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_feedback_image) {
        override fun convert(helper: BaseViewHolder, item: ImageItem) {
            // Only picture cells (type 2) show the remove button; the other types show the add
            // label instead.
            helper.getView<View>(R.id.iv_remove).visibility = if (item.type == 2) View.VISIBLE else View.GONE
            helper.getView<View>(R.id.tv_add).visibility = if (item.type == 2) View.GONE else View.VISIBLE
            // A cell without a file gets a null bitmap, which leaves the image empty.
            helper.getView<android.widget.ImageView>(R.id.iv_image).setImageBitmap(item.file?.let { BitmapFactory.decodeFile(it.path) })
            // Taps on the remove button reach the adapter's child click listener,
            // FeedbackImageRemoveListener.
            helper.addOnClickListener(R.id.iv_remove)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeedbackLayout.inflate(layoutInflater)
        setContentView(binding.root)
        Logger.tag(logTag).log("from " + intent.getStringExtra(EXTRA_FROM))
        // Registered in onCreate because activity-result launchers must be registered before the
        // activity starts. A null result, meaning nothing was picked, is ignored.
        ImagePicker.launcher = registerForActivityResult(r.b_2()) { uri -> if (uri != null) addPicture(uri) }
        viewModel.tagLabelRes.forEachIndexed { position, label ->
            val option = layoutInflater.inflate(R.layout.item_feedback_reason, binding.reasonLayout, false) as TextView
            option.setText(label)
            // Each option starts in the ticked state the view model holds for its position, so a
            // recreated screen keeps its ticks.
            option.isSelected = viewModel.tags.value[position]
            option.setOnClickListener(FeedbackOptionClickListener(this, position))
            binding.reasonLayout.addView(option)
        }
        binding.inputView.setOnTouchListener(FeedbackInputTouchListener(binding.inputView))
        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit copies the whole text into the view model and then checks again
                // whether the form may be sent.
                viewModel.textState.value = s.toString()
                viewModel.updateCanSend()
            }
        })
        binding.photoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.photoList.adapter = adapter
        adapter.setOnItemClickListener(FeedbackImageClickListener(this))
        adapter.setOnItemChildClickListener(FeedbackImageRemoveListener(this))
        // Collected in lifecycleScope, so the adapter follows every photos emission until the
        // activity is destroyed.
        lifecycleScope.launch { viewModel.photos.collect { adapter.setNewData(it.toMutableList()) } }
        lifecycleScope.launch { SendStatusCollector(this@FeedbackActivity).collectSendStatus() }
        // A tap while canSend is false is ignored.
        binding.btnSend.setOnClickListener { if (viewModel.canSend.value) send() }
        val keyboard = KeyboardLayoutListener(this)
        keyboard.listener = FeedbackSubmitListener(this)
        // The keyboard listener hears every layout pass of the window and reports to
        // FeedbackSubmitListener.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(keyboard.layoutListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared launcher so that it no longer refers to this destroyed activity's
        // registration.
        ImagePicker.launcher = null
    }

    /** Hands the ticked reasons, the text and the pictures to the mail app (FeedbackTask, then FeedbackSender). */
    private fun send() {
        // Keeps the labels whose position is ticked, in label order. tags must be at least as long
        // as tagLabelRes.
        val reasons = viewModel.tagLabelRes.filterIndexed { position, _ -> viewModel.tags.value[position] }
        // Labels become strings through ResourceStringMapper and are joined with the default ", "
        // separator, and the text follows on its own line. For example, ticked labels A and B with
        // the text "slow" give "A, B\nslow".
        val subject = reasons.joinToString(transform = ResourceStringMapper(this)) + "\n" + viewModel.text.value
        // Only cells with a file yield URIs. FileProvider needs a provider whose authority is the
        // package name and which covers the cache folder; otherwise it throws
        // IllegalArgumentException.
        val uris = ArrayList(viewModel.photos.value.mapNotNull { it.file }.map { FileProvider.getUriForFile(this, packageName, it) })
        // The task runs on its own while finish closes the screen. FeedbackSender gets the
        // application context, which stays valid after this activity is gone.
        FeedbackTask(this, FeedbackSender(applicationContext, uris, subject)).execute()
        FeedbackInfo.sent = true
        finish()
    }

    private fun addPicture(uri: Uri) {
        // Each pick gets a new file under cacheDir/feedback, named by the current time; the folder
        // is created if it is missing.
        val file = File(File(cacheDir, "feedback").apply { mkdirs() }, "picture_" + System.currentTimeMillis() + ".jpg")
        try {
            // A null stream from the resolver also throws here and is caught like any other copy
            // failure, leaving the photos unchanged.
            contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            Logger.tag(logTag).error(e)
            return
        }
        // Works on a copy and publishes it once, so the view model only ever receives a finished
        // list.
        val photos = viewModel.photos.value.toMutableList()
        photos.removeAll(TypeZeroFilter)
        photos.removeAll(TypeOneFilter)
        photos.add(ImageItem(2, file))
        // An add cell follows only while there are fewer than five cells. For example, four cells
        // after the new picture get an add cell appended, and five cells get none.
        if (photos.size < 5) photos.add(ImageItem(1))
        viewModel.photosState.value = photos
        viewModel.updateCanSend()
    }

    companion object {
        private const val EXTRA_FROM = "from"

        /**
         * The from extra is only logged by onCreate.
         */
        fun start(context: Context, from: String) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).putExtra(EXTRA_FROM, from))
        }

        /**
         * Given the keyboard's visibility and height, the bottom-view update runs as a coroutine
         * in the activity's lifecycleScope and is cancelled if the activity is destroyed.
         */
        fun execute(activity: FeedbackActivity, isVisible: Boolean, keyboardHeight: Int) {
            activity.lifecycleScope.launch { BottomViewHeightUpdater(activity, isVisible, keyboardHeight).updateBottomViewHeight() }
        }
    }
}
