/*
 * Shows daily cards, given by id, in a RecyclerView so the user can reorder them and switch some
 * off. Position 0 is an extra header row, so adapter position p shows cardIds[p-1], and every
 * position-based method shifts by one. The constructor finds the first card whose statusMap entry
 * is false and puts the "disabled" header on that card's row. The e override pairs row 1 with the
 * row just before that header. Moves reorder cardIds in place, and the listener hears about them
 * after the drag finishes.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.k.a.a.a.d.e_2;
import c.k.a.a.a.d.m_2;

import android.app.dly.model.DailyCardConfig;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class MyDailySettingAdapter extends RecyclerView.Adapter<MyDailySettingAdapter.DailyOrderViewHolder> implements e_2<MyDailySettingAdapter.DailyOrderViewHolder> {
    /**
     * Card ids in display order. Moves reorder this list in place. Ids should be distinct, since
     * each one is a row's stable id.
     */
    public List<Integer> cardIds;
    /**
     * Maps a card id to whether it is on. A missing entry counts as on.
     */
    public HashMap<Integer, Boolean> statusMap;
    /**
     * When false, no card shows a switch.
     */
    public boolean switchEnabled;
    public OnOrderChangedListener listener;
    /**
     * Adapter position of the row that shows the "disabled" header above its card. It is
     * cardIds.size()+1, one past the last row, when no card is off.
     */
    public int disabledHeaderPos;

    public final OnOrderChangedListener getListener() {
        return this.listener;
    }

    public final List<Integer> getCardIds() {
        return this.cardIds;
    }

    public final HashMap<Integer, Boolean> getStatusMap() {
        return this.statusMap;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // One extra row for the header at position 0.
        return this.cardIds.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        if (position != 0) {
            // The card id is the stable id. The header row takes -1, so no card should use -1.
            return (long) this.cardIds.get(position - 1).intValue();
        }
        return -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(DailyOrderViewHolder dailyOrderViewHolder, int position) {
        // All rows share one layout, so every branch sets all three parts' visibility. This undoes
        // whatever a recycled holder showed before.
        if (position == 0) {
            dailyOrderViewHolder.getEnableHeader().setVisibility(View.VISIBLE);
            dailyOrderViewHolder.getDisableHeader().setVisibility(View.GONE);
            dailyOrderViewHolder.getItemLayout().setVisibility(View.GONE);
            return;
        }
        int cardId = this.cardIds.get(position - 1).intValue();
        // The disabled-header row still shows its card, with the header above it in the same view.
        if (position == this.disabledHeaderPos) {
            dailyOrderViewHolder.getEnableHeader().setVisibility(View.GONE);
            dailyOrderViewHolder.getDisableHeader().setVisibility(View.VISIBLE);
            dailyOrderViewHolder.getItemLayout().setVisibility(View.VISIBLE);
        } else {
            dailyOrderViewHolder.getEnableHeader().setVisibility(View.GONE);
            dailyOrderViewHolder.getDisableHeader().setVisibility(View.GONE);
            dailyOrderViewHolder.getItemLayout().setVisibility(View.VISIBLE);
        }
        dailyOrderViewHolder.getIcon().setImageResource(DailyCardConfig.Companion.getCardIcon(cardId));
        dailyOrderViewHolder.getTitle().setText(DailyCardConfig.Companion.getCardName(cardId));
        SwitchCompat switchCard = dailyOrderViewHolder.getSwitchCard();
        // Cards with ids 1 to 3 (any id ≤ 3) never get a switch, and neither does any card when
        // switchEnabled is false.
        if (!this.switchEnabled || cardId <= 3) {
            switchCard.setVisibility(View.GONE);
            return;
        }
        switchCard.setVisibility(View.VISIBLE);
        Boolean status = this.statusMap.get(cardId);
        // The old listener is cleared before setChecked so that setting the switch on a recycled
        // holder does not fire the listener left by the card it showed before.
        switchCard.setOnCheckedChangeListener(null);
        // A null status counts as on, as in statusMap's rule.
        switchCard.setChecked(status == null || status.booleanValue());
        // A switched-off card hides its drag handle, so it cannot be picked up.
        if (switchCard.isChecked()) {
            dailyOrderViewHolder.getDragHandle().setVisibility(View.VISIBLE);
        } else {
            dailyOrderViewHolder.getDragHandle().setVisibility(View.GONE);
        }
        switchCard.setOnCheckedChangeListener(new CardSwitchChangeListener(this, cardId));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public DailyOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_daily_card_setting, viewGroup, false);
        return new DailyOrderViewHolder(view);
    }

    public static final class DailyOrderViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView dragHandle;
        public SwitchCompat switchCard;
        public TextView enableHeader;
        public TextView disableHeader;
        public LinearLayout itemLayout;

        public final ImageView getIcon() {
            return this.icon;
        }

        public final ImageView getDragHandle() {
            return this.dragHandle;
        }

        public final LinearLayout getItemLayout() {
            return this.itemLayout;
        }

        public final SwitchCompat getSwitchCard() {
            return this.switchCard;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getDisableHeader() {
            return this.disableHeader;
        }

        public final TextView getEnableHeader() {
            return this.enableHeader;
        }

        public DailyOrderViewHolder(View view) {
            super(view);
            View iconView = view.findViewById(R.id.ivCardIcon);
            this.icon = (ImageView) iconView;
            View nameView = view.findViewById(R.id.tvCardName);
            this.title = (TextView) nameView;
            View dragView = view.findViewById(R.id.ivDrag);
            this.dragHandle = (ImageView) dragView;
            View switchView = view.findViewById(R.id.switchCard);
            this.switchCard = (SwitchCompat) switchView;
            View enableHeaderView = view.findViewById(R.id.tvEnableHeader);
            this.enableHeader = (TextView) enableHeaderView;
            View disableHeaderView = view.findViewById(R.id.tvDisableHeader);
            this.disableHeader = (TextView) disableHeaderView;
            View itemView = view.findViewById(R.id.llItem);
            this.itemLayout = (LinearLayout) itemView;
        }
    }

    public final boolean isPointInView(View view, int x, int y) {
        int translationX = (int) (view.getTranslationX() + 0.5f);
        int translationY = (int) (view.getTranslationY() + 0.5f);
        int left = view.getLeft() + translationX;
        int right = view.getRight() + translationX;
        int top = view.getTop() + translationY;
        int bottom = view.getBottom() + translationY;
        if (left <= x && right >= x && top <= y && bottom >= y) {
            return true;
        }
        return false;
    }

    @Override
    public boolean a(DailyOrderViewHolder dailyOrderViewHolder, int position, int x, int y) {
        // Checks only whether the touch is on the drag handle. A hidden handle has no size in the
        // layout.
        return isPointInView(dailyOrderViewHolder.getDragHandle(), x, y);
    }

    @Override
    public void a(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void a(int fromPosition, int toPosition, boolean result) {
        // Rebinds all rows, then tells the listener once per finished drag. The listener may be
        // null.
        notifyDataSetChanged();
        OnOrderChangedListener onOrderChangedListener = this.listener;
        if (onOrderChangedListener != null) {
            onOrderChangedListener.onChanged();
        }
    }

    @Override
    public void a(int fromPosition, int toPosition) {
        if (fromPosition != toPosition) {
            try {
                // Both positions lose one for the header row: moving position 3 to 1 removes
                // cardIds[2] and inserts it at index 0. An index the list rejects throws inside
                // the try and is printed.
                this.cardIds.add(toPosition - 1, Integer.valueOf(this.cardIds.remove(fromPosition - 1).intValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean b(int draggingPosition, int dropPosition) {
        // Accepts any drop.
        return true;
    }

    public interface OnOrderChangedListener {
        void onChanged();
    }

    /** A listener told which card changed (its switch); a reorder tells no card. */
    public interface Listener extends OnOrderChangedListener {
        void onItemChanged(int cardId);

        @Override
        default void onChanged() {
            // 0 here means no particular card, so a listener should not read 0 as a real card id.
            onItemChanged(0);
        }
    }

    public MyDailySettingAdapter(List<Integer> cardIds, HashMap<Integer, Boolean> statusMap, boolean switchEnabled, OnOrderChangedListener onOrderChangedListener) {
        this.cardIds = cardIds;
        this.statusMap = statusMap;
        this.switchEnabled = switchEnabled;
        this.listener = onOrderChangedListener;
        this.disabledHeaderPos = 6;
        setHasStableIds(true);
        // The "disabled" header goes before the first switched-off card
        Iterator<Integer> iterator = this.cardIds.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            int cardId = iterator.next().intValue();
            Boolean status = this.statusMap.get(Integer.valueOf(cardId));
            if (status != null && !status.booleanValue()) {
                break;
            }
            index++;
        }
        // For cardIds [5,7,9] with 9 off, index is 2 and the header sits at position 3, card 9's
        // row. With none off, index is -1 and the header goes to 4, past the last row, so no row
        // shows it.
        if (index + 1 > 0) {
            this.disabledHeaderPos = index + 1;
        } else {
            this.disabledHeaderPos = this.cardIds.size() + 1;
        }
    }

    @Override
    public m_2 e(DailyOrderViewHolder dailyOrderViewHolder, int position) {
        // Pairs position 1, the first card row, with the row just above the disabled header. A
        // header at position 3 gives (1,2); with three cards and none off it gives (1,3), every
        // card row.
        return new m_2(1, this.disabledHeaderPos - 1);
    }
}
