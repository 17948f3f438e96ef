/*
 * Keeps two Kotpref boolean preferences. Each reads false until it is assigned, and assigning
 * writes it to the model's preferences.
 */
package s8

import com.chibatching.kotpref.KotprefModel

/** The challenges' flags: whether the ready page has opened its how-to sheet by itself once (squats, push-ups). */
object ChallengeSettings : KotprefModel() {
    var isClickedDrinkAd by booleanPref(false)

    var isClickFinishAd by booleanPref(false)
}
