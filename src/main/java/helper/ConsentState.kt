/*
 * A process-wide flag that starts false and can be changed from anywhere.
 */
package helper

/** Whether the consent form is still to be shown when the main screen comes to the front. */
object ConsentState {
    @JvmField
    var pending = false
}
