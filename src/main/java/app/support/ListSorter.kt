/*
 * Orders challenges in two steps. First come the saved ids that c_2.b accepts, duplicates dropped,
 * in saved order. Then come the ids of c_2.ids that are not saved, and each id is mapped through
 * c_2.a. For example, saved [3, 3, 9] and ids [1, 3, 5] give 3, 1, 5 when 9 fails c_2.b.
 */
package app.support

import android.content.Context
import com.google.gson.internal.c_2
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import store.ChallengeOrderStore

/** The challenges in the order the user gave them (ChallengeOrderStore), those not ordered yet after them. */
object ListSorter {
    @JvmStatic
    fun sorted(context: Context): ArrayList<ChallengeInfo> {
        val saved = ChallengeOrderStore.getOrder().filter { c_2.b(it) }.distinct()
        val ids = saved + c_2.ids.filter { it !in saved }
        return ids.mapTo(ArrayList()) { c_2.a(context, it) }
    }

    @JvmStatic
    fun loadChallenges(context: Context): MutableList<ChallengeInfo> = sorted(context)

    @JvmStatic
    fun saveChallengeOrder(ids: List<Long>) = ChallengeOrderStore.saveChallengeOrder(ids)
}
