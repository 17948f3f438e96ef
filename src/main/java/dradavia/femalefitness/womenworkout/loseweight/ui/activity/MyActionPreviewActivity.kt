package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import com.zaldadex.workout.mytraining.ActionPreviewActivity

/** The app's preview of an exercise picked for an own plan, or of one of the plan's exercises (see ActionPreviewActivity). */
class MyActionPreviewActivity : ActionPreviewActivity()
