/*
 * Predicate that matches image items whose type is 1.
 */
package app.feedback

import com.zaldadex.workout.framework.feature.feedback.ImageItem

object TypeOneFilter : (ImageItem) -> Boolean {
    override fun invoke(item: ImageItem): Boolean {
        return item.type == 1
    }
}
