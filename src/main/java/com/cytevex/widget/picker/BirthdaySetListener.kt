/*
 * A single-method interface, so a Kotlin lambda can stand for it.
 */
package com.cytevex.widget.picker

/** Told the birthday confirmed in the birthday sheet (BirthdaySetDialog), in ms. */
fun interface BirthdaySetListener {
    fun onBirthdaySet(date: Long)
}
