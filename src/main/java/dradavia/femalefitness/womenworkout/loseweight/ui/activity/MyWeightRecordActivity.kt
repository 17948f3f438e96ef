/*
 * Extends WeightRecordActivity with a signature check and a launch guard that run before the base
 * setup, plus a BMI card. The card is shown only when a positive last height is stored, the
 * package named by the decoded string has no launch intent, and DeviceUtils reports support.
 * initView and refreshBmiVisibility apply the same rule, one written as the negation of the other,
 * and tapping the card hands off to ChallengeFragment with code 2.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.app.dly.detail.weight.WeightRecordActivity
import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import app.ui.listeners.ChallengeFragment
import device.DeviceUtils
import branodor.HealthPrefs
import java.util.Arrays
import launchguard.LaunchGuard
import integrity.IntegrityCheck as SignatureGuard
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R

class MyWeightRecordActivity : WeightRecordActivity() {

    lateinit var bmiCard: CardView

    override fun initView() {
        // 签名校验：随机采用逐字节比较前缀或整体比较，不一致时调用 fail()
        try {
            // Compares characters 1122 to 1152 of the signature; the parity of the current time
            // picks a random-length prefix check or a full comparison, and a mismatch or exception
            // calls fail().
            val signature = SignatureGuard.getSignature(this).substring(1122, 1153)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureGuard.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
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
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        LaunchGuard.check(this)
        // Found before super.initView(), so bmiCard is set if the base setup calls
        // refreshBmiVisibility, which reads it.
        bmiCard = findViewById(R.id.layout_bmi_push)

        super.initView()

        // 根据身高等条件决定是否显示 BMI 卡片
        bmiCard.visibility =
            if (!(HealthPrefs.getLastInputHeight() > 0f) || isAppInstalled(this) || !DeviceUtils.isSupported(this)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        bmiCard.setOnClickListener(ChallengeFragment(this, 2))
    }

    override fun refreshBmiVisibility(weightKg: Float) {
        // Ignores weightKg; the rule depends only on stored height, the package check and device
        // support.
        bmiCard.visibility =
            if (HealthPrefs.getLastInputHeight() > 0f && !isAppInstalled(this) && DeviceUtils.isSupported(this)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun isAppInstalled(context: Context): Boolean {
        // Counts as installed only when the package manager returns a launch intent, so a package
        // with no launcher entry counts as not installed.
        return context.packageManager.getLaunchIntentForPackage(StringDecoder.decode("", "")) != null
    }

    override fun onWeightChanged(value: Float) {

    }

    companion object {
        const val defaultVisibility = 0
    }
}
