/*
 * Saves the order as one comma-joined string in the challenge_order_sp preferences. getOrder
 * splits it and drops parts that aren't numbers. An empty store therefore gives an empty list,
 * because "" splits into one blank part, which is dropped.
 */
package store

import prefs.PrefsBase

/** The order the user gave the challenges (their ids, comma-separated); empty until one is saved. */
object ChallengeOrderStore : PrefsBase() {
    override val prefsName: String
        get() = "challenge_order_sp"

    var challengeOrder: String by stringPref("", "challenge_order")

    @JvmStatic
    fun saveChallengeOrder(ids: List<Long>) {
        challengeOrder = ids.joinToString(",")
    }

    @JvmStatic
    fun getOrder(): List<Long> = challengeOrder.split(",").mapNotNull { it.trim().toLongOrNull() }
}
