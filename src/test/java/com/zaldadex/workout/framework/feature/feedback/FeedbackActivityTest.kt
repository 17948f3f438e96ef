/*
 * Drives the feedback form through its views and checks its view model. The send button follows
 * canSend, the reasons toggle in a list of six flags, a picked picture arrives through the
 * content-picking contract, and sending hands everything to a mail app. Each check idles the main
 * looper first so that posted updates land, and the helpers lay out the photo list so its cells
 * exist.
 */
package com.zaldadex.workout.framework.feature.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.feedback2.FeedbackInfo
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import host.idleUntil

/** The feedback form (FeedbackActivity with the first commit's view model, listeners and filters). */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sendEnabled(): Boolean {
        idle()
        // The button's state is read from its alpha, which must be exactly 1.0 when sending is
        // allowed and anything else when it is not.
        assertEquals(activity.viewModel.canSend.value, activity.binding.btnSend.alpha == 1.0f)
        return activity.viewModel.canSend.value
    }

    private fun cell(position: Int) = activity.binding.photoList.run {
        // Without a measure and layout pass the list has no child views, so getChildAt would
        // return null.
        measure(0, 0)
        layout(0, 0, 1000, 200)
        getChildAt(position)
    }

    @Test
    fun sendIsEnabledByATickedReasonTypedTextOrAPicture() {
        assertEquals(false, sendEnabled())
        // Text made only of spaces does not count as typed text.
        activity.binding.inputView.setText("   ")
        assertEquals(false, sendEnabled())
        val bugReport = activity.binding.reasonLayout.getChildAt(1)
        bugReport.performClick()
        assertEquals(listOf(false, true, false, false, false, false), activity.viewModel.tags.value)
        assertEquals(true, sendEnabled())
        bugReport.performClick()
        assertEquals(false, sendEnabled())
        activity.binding.inputView.setText("The timer stops")
        assertEquals(true, sendEnabled())
    }

    private fun attachPicture() {
        val picked = File.createTempFile("picked", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        cell(0).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The picker's answer is a file URI, and the tests later read the same three bytes back
        // from the photo's file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    @Test
    fun attachesAPicturePickedThroughTheContractAndRemovesIt() {
        attachPicture()
        val photos = activity.viewModel.photos.value
        // After one pick the photo list holds entries of types 2 and 1; after removal a single
        // entry of type 0 is left.
        assertEquals(listOf(2, 1), photos.map { it.type })
        assertEquals(listOf<Byte>(1, 2, 3), photos[0].file!!.readBytes().toList())
        assertEquals(true, sendEnabled())
        cell(0).findViewById<android.view.View>(R.id.iv_remove).performClick()
        assertEquals(listOf(0), activity.viewModel.photos.value.map { it.type })
        assertEquals(false, sendEnabled())
    }

    @Test
    fun sendHandsTheReasonsTextAndPicturesToTheMailApp() {
        attachPicture()
        activity.binding.reasonLayout.getChildAt(1).performClick()
        activity.binding.inputView.setText("The timer stops")
        activity.binding.btnSend.performClick()
        val app = shadowOf(activity.application)
        var mail: Intent? = null
        // Sending may start other activities first, so started activities are taken until one is
        // ACTION_SEND_MULTIPLE, which is kept in mail.
        idleUntil { app.nextStartedActivity?.also { mail = it }?.action == Intent.ACTION_SEND_MULTIPLE }

        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail!!.action)
        val bugReport = activity.getString(R.string.bug_report_label)
        assertTrue(mail!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("$bugReport\nThe timer stops"))
        val picture = mail!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals(listOf<Byte>(1, 2, 3), activity.contentResolver.openInputStream(picture)!!.readBytes().toList())
        assertTrue(activity.isFinishing)
        assertTrue(FeedbackInfo.sent)
        // FeedbackInfo.sent is global, so it is cleared for the tests that run after this one.
        FeedbackInfo.sent = false
    }
}
