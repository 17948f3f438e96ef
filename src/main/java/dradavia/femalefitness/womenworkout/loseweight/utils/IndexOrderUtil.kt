/*
 * Supplies the workout tab order, read once from the index_order_sp preferences and then kept in
 * memory. getIndexOrder returns the cached order, else the stored one, else a fresh copy of
 * DEFAULT_ORDER. Whichever it finds is cached, so later reads skip storage until cachedOrder is
 * set back to null.
 */
package dradavia.femalefitness.womenworkout.loseweight.utils

import app.prefs.GsonPreferenceProperty
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import prefs.PrefsBase

/**
 * The order of the workouts tab that the user set: plan ids with negative section separators, the
 * body-part cards after the second one. Until the user sets one, the default order stands.
 */
object IndexOrderUtil {

    /**
     * -1 opens a section of three plan ids and -2 a section of six.
     */
    @JvmField
    val DEFAULT_ORDER: List<Long> = listOf(-1L, 100001L, 100002L, 100003L, -2L,
        300000L, 300001L, 300002L, 300003L, 300004L, 300005L)

    /** The order last read; cleared when the user saves a new one. */
    @JvmField
    var cachedOrder: IndexOrderData? = null

    @JvmStatic
    fun getIndexOrder(): IndexOrderData {
        cachedOrder?.let { return it }
        // toMutableList makes a copy, so edits to the returned order never change DEFAULT_ORDER.
        val order = IndexOrderSp.order ?: IndexOrderData(DEFAULT_ORDER.toMutableList())
        cachedOrder = order
        return order
    }

    /** The row of the tab to scroll to after the order was edited. */
    @JvmStatic
    fun getScrollPosition(): Int = IndexOrderSp.scrollPosition

    object IndexOrderSp : PrefsBase() {
        override val prefsName: String
            get() = "index_order_sp"

        /**
         * Null until an order has been stored, which sends getIndexOrder to the default.
         */
        var order: IndexOrderData? by GsonPreferenceProperty(IndexOrderData::class.java, null, "index_order", false, false)

        /**
         * Reads 0 while nothing has been stored.
         */
        var scrollPosition: Int by intPref(0, "index_scroll_position")
    }
}
