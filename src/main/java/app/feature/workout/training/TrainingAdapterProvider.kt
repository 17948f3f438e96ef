/*
 * Builds a MyTrainingAdapter over the fragment's plan list when invoked.
 */
package app.feature.workout.training

import androidx.lifecycle.data.vo.MyTrainingPlan
import com.zaldadex.workout.mytraining.MyTrainingFragment
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter

/** Makes the my-training list's adapter, on the fragment's plans, the first time the fragment asks for it. */
class TrainingAdapterProvider(private val fragment: MyTrainingFragment) : () -> MyTrainingAdapter {
    /**
     * The result of accessPlans is cast unchecked, so a list holding other element types fails
     * only when the adapter reads an element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): MyTrainingAdapter = MyTrainingAdapter(MyTrainingFragment.accessPlans(fragment) as List<MyTrainingPlan>)
}
