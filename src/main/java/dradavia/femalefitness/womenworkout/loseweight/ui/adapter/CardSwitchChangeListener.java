/*
 * Handles one card's switch in MyDailySettingAdapter. It records the new state in the adapter's
 * status map, schedules a redraw and notifies the adapter's listener. A Listener gets
 * onItemChanged with the card id, and any other listener gets the plain onChanged.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter;

import android.widget.CompoundButton;

/** A card's switch in the daily settings: the card is shown or hidden, and the screen is told which card changed. */
public final class CardSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MyDailySettingAdapter adapter;
    public final int cardId;

    public CardSwitchChangeListener(MyDailySettingAdapter adapter, int cardId) {
        this.adapter = adapter;
        this.cardId = cardId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A call that only repeats the stored state returns here, so nothing is redrawn or
        // reported. A card with no entry reads as null and never matches, so its first change is
        // stored.
        if (Boolean.valueOf(isChecked).equals(adapter.getStatusMap().get(cardId))) return;
        adapter.getStatusMap().put(cardId, isChecked);
        // the switch's own row may be on screen still being bound: redraw the list once this change is done
        button.post(adapter::notifyDataSetChanged);
        MyDailySettingAdapter.OnOrderChangedListener listener = adapter.getListener();
        // Listener is checked first because it is a subtype of OnOrderChangedListener and should
        // get the card id. A null listener is skipped.
        if (listener instanceof MyDailySettingAdapter.Listener) {
            ((MyDailySettingAdapter.Listener) listener).onItemChanged(cardId);
        } else if (listener != null) {
            listener.onChanged();
        }
    }
}
