// The views of layout widget_latest_training_items, as the (gone) Kotlin synthetic-views plugin gave them to a view.
package kotlinx.android.synthetic.main.widget_latest_training_items.view

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Reading it throws when the id is missing, and the cast fails when the view under that id is not
 * a BarChart.
 */
val View.latest_training_bar_chart: BarChart
    get() = findViewById<BarChart>(R.id.latest_training_bar_chart)!!
