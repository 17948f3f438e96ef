/*
 * Base FrameLayout for item rows. Subclasses build their views in inflateLayout and show an item
 * in bindData.
 */
package settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A row of another version's settings list: it lays itself out (inflateLayout) and shows its item (bindData). */
abstract class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var settingItem: SettingItem? = null

    /**
     * inflateLayout runs from the base init, before a subclass's own properties are initialised,
     * so an override must not read them.
     */
    init {
        @Suppress("LeakingThis")
        inflateLayout()
    }

    open fun inflateLayout() {}

    abstract fun bindData(item: SettingItem?)
}
