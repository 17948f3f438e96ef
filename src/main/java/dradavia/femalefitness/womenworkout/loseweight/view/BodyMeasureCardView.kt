/*
 * Inflates the body-measure card layout into itself and wires its clicks to shared listener
 * classes, which receive the card and a small integer. refreshData runs updateData and then
 * refresh, in that order.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.listeners2.CardClickListener
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The dashboard's body measures card: its title. The measures it would show come from the body store
 * (app.progress.WorkoutProgress2), which is not in the build: its values all sit under one hidden key. A tap on its
 * measure line (app.listeners2.CardClickListener 1, onCardClick) records a measure in the record picker (the card's
 * case of app.zenleno.CardClickListener); the rest of the card opens the body measures screen (the dashboard's).
 */
class BodyMeasureCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_daily_body_measure, this)
        // Only the measure line gets this listener; the rest of the card is reached through
        // onCardClick.
        findViewById<TextView>(R.id.tvBodyMeasure).setOnClickListener(CardClickListener(this, 1))
    }

    /**
     * Builds a new listener on each call and fires it at once, with the card itself as the clicked
     * view.
     */
    fun onCardClick() = app.zenleno.CardClickListener(this, 2).onClick(this)

    /** Reads the body measures again. */
    fun updateData() {}

    /** Shows them. */
    fun refresh() {}

    /** A measure was saved: the card reads them again. */
    fun refreshData() {
        // Reads before showing, so refresh works on the new values.
        updateData()
        refresh()
    }

    companion object {
        /**
         * properties and propertyRefs point to the same empty array.
         */
        @JvmField
        val properties: Array<kotlin.reflect.KProperty<Any>> = emptyArray()

        @JvmField
        val propertyRefs = properties
    }
}
