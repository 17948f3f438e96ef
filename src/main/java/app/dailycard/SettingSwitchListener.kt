/*
 * Keeps a card's shown or hidden state in the adapter's statusMap in step with its switch and
 * notifies the adapter's listener of each real change.
 */
package app.dailycard

import android.widget.CompoundButton

/** A card's switch in the other version's card settings: the card is shown or hidden, the list drawn again, its listener told. */
class SettingSwitchListener(private val adapter: DailyCardSettingAdapter, private val cardId: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // A switch set to the state already stored, as when a row is bound again, changes nothing;
        // a card with no entry yet counts as changed.
        if (adapter.statusMap[cardId] == isChecked) return
        adapter.statusMap[cardId] = isChecked
        // the switch's own row may still be being bound: the list is drawn again once this change is done
        button.post { adapter.notifyDataSetChanged() }
        adapter.listener?.onChanged()
    }
}
