/*
 * A Robolectric test moves one plan on the index order screen through its adapter's move
 * callbacks, then leaves with back. It confirms the save dialog and checks the stored order and
 * the activity result. The stored order and its cached copy are both cleared first, so the screen
 * starts from its default list.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class IndexOrderActivityTest {
    @Test
    fun leavingWithAMovedPlanAsksAndSaveKeepsTheNewOrder() {
        IndexOrderUtil.IndexOrderSp.order = null
        IndexOrderUtil.cachedOrder = null
        val activity = Robolectric.buildActivity(IndexOrderActivity::class.java).setup().get()
        // The item at position 2 is moved to 1 and the drag is finished, as a completed user drag
        // would report it.
        activity.orderAdapter.onMoveItem(2, 1)
        activity.orderAdapter.onItemDragFinished(2, 1, true)

        activity.onBackPressed()
        // An unsaved change holds the screen open and shows a dialog instead of finishing.
        assertTrue(!activity.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the work the positive button posted before the store is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Before the move, 100001 and 100002 sat at positions 1 and 2. Moving 2 to 1 puts 100002
        // first, while -1 at position 0 stays, and only the first four entries are compared.
        assertEquals(listOf(-1L, 100002L, 100001L, 100003L), IndexOrderUtil.IndexOrderSp.order?.orderList?.take(4))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
