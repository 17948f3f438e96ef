package databinding

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressLayout

/** View binding of R.layout.activity_new_user_guide_success (NewUserGuideSuccessActivity builds it). */
class BottomDialogFragment(
    val root: ConstraintLayout,
    val bgOtherPlan: View,
    val divider: View,
    val ivCover: ImageView,
    val ivEnter: ImageView,
    val lineCoverBottom: Guideline,
    val lineRight: Guideline,
    val lottieView: LottieAnimationView,
    val lyLottie: CardView,
    val lyPlan: CardView,
    val space1: Space,
    val space2: Space,
    val space3: Space,
    val space4: Space,
    val tvBtn: BtnProgressLayout,
    val tvLevel: TextView,
    val tvProgress: TextView,
    val tvSuccessSubTitle: TextView,
    val tvSuccessTitle: TextView,
    val tvTipOtherPlan: TextView,
    val tvTitle: TextView
)
