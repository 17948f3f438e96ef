/*
 * The list calls onRowChanged and onRowChecked, which pass the event on to the narrower callbacks.
 * Those callbacks are empty by default, so a listener overrides only what it uses.
 */
package com.zj.lib.setting.view

/**
 * Told of the settings list's rows: a tap on a row (onRowChanged, which the screens take as onItemClick) and a tap
 * on a switch row (onRowChecked: onToggleChanged, onCheckedChanged).
 */
interface RowChangedListener {
    fun onItemClick(id: Int) {}

    fun onToggleChanged(id: Int, checked: Boolean) {}

    fun onCheckedChanged(id: Int, checked: Boolean) {}

    fun onRowChanged(id: Int) = onItemClick(id)

    fun onRowChecked(id: Int, checked: Boolean) {
        // Both callbacks get every switch tap, so a listener that overrides both handles the tap
        // twice.
        onToggleChanged(id, checked)
        onCheckedChanged(id, checked)
    }
}
