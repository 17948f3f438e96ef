package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The dashboard's body measures card: its title. The measures it would show come from the body store
 * (app.progress.WorkoutProgress2), which is not in the build: its values all sit under one hidden key.
 */
class BodyMeasureCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_daily_body_measure, this)
    }

    /** Reads the body measures again. */
    fun updateData() {}

    /** Shows them. */
    fun refresh() {}

    /** A measure was saved: the card reads them again. */
    fun refreshData() {
        updateData()
        refresh()
    }

    companion object {
        @JvmField
        val properties: Array<kotlin.reflect.KProperty<Any>> = emptyArray()
    }
}
