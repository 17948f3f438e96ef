/*
 * Sorts (id, ExerciseVo) pairs by exercise name with a Collator for the app locale; other elements
 * throw ClassCastException.
 */
package app.exercise

import java.text.Collator
import java.util.Comparator

import config.FeatureFlags

/**
 * 名称正向升序 (考虑多语言排序)
 */
object CollatorNameComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return Collator.getInstance(FeatureFlags.appLocale)
            .compare(((o1 as Pair<*, *>).second as ExerciseVo).name, ((o2 as Pair<*, *>).second as ExerciseVo).name)
    }
}
