/*
 * Holds the two callbacks a result list hands to its click handlers; both start null until whoever
 * shows the list sets them.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import app.result.ResultCallback
import app.result.ResultListener

/**
 * The result list's taps (not in the first commit; the click dispatchers of the finish pages name it): whoever shows
 * the list hands in what a tap on its item ([listener]) and on its other button ([callback]) does. Nothing in the first
 * commit builds the list.
 */
class ResultAdapter {
    @JvmField
    var listener: ResultListener? = null

    @JvmField
    var callback: ResultCallback? = null
}
