/*
 * Shows a pause screen whose only bound view is a restart button. initView first runs the launch
 * check, then compares part of the app signature with an expected value, calling fail() on a
 * mismatch or on any exception, and only then attaches MultiActionClickListener with code 2 to the
 * restart button. The binding throws a NullPointerException naming btnRestart if that view is
 * missing.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.viewbinding.ViewBindings
import base.ActivityHolder
import views.RootViewFinder
import databinding.ActivityMyPauseBinding
import java.util.Arrays
import guard.ActivityGuard as LaunchCheck
import integrity.IntegrityCheck as SignatureCheck
import app.strings.StringDecoder
import unnamed.MultiActionClickListener
import dradavia.femalefitness.womenworkout.loseweight.R
import kotlin.reflect.KProperty

class MyPauseActivity : ActivityHolder() {

    private val binding by a_2 { activity: ComponentActivity ->
        val view = RootViewFinder.findRootView("", "", activity, activity)
        val restartButton: Button? = ViewBindings.findChildViewById(view, R.id.btnRestart)
        if (restartButton == null) {
            val resourceName = view.resources.getResourceName(R.id.btnRestart)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }
        ActivityMyPauseBinding(view as LinearLayout, restartButton)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_pause
    }

    override fun initView() {
        LaunchCheck.check(this)
        // 签名校验：随机采用逐字节比较前缀或整体比较，不一致时调用 fail()
        try {
            // Takes the 31 characters from index 642 up to 673 and compares them as UTF-8 bytes.
            val signature = SignatureCheck.getSignature(this).substring(642, 673)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the current time picks the method: a prefix check over a random
            // length, or a full array comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // The prefix check covers indices 0 through end, where end is random in [0, size /
                // 2).
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        // 134217728 is 0x8000000, so the xor below gives zero only when every
                        // compared byte matched; a mismatch leaves 16 and leads to fail().
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        // Restart按钮包装
        binding.btnRestart.setOnClickListener(
            MultiActionClickListener(this, 2)
        )
    }

    companion object {
        /** The properties the dispatcher reads through the screen (its binding is found once). */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()
    }
}
