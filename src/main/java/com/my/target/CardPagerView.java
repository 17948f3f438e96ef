/*
 * Hosts a horizontal card list inside a frame and reports impression stats for cards that are at
 * least half on screen. The constructor builds a CardRecyclerView with a SnappingLayoutManager and
 * a CardSnapHelper, and registers this view as the stop listener on both the layout manager and
 * the recycler. sendVisibleStats reads the visible range from the layout manager. It marks each
 * counted position in the listener's shownPositions array, so a card's stats are sent at most
 * once.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Objects;

import internal.CardItem;
import internal.CardRecyclerAdapter;
import internal.CardSnapHelper;
import internal.ContextUtils;
import internal.EventSender;
import internal.ViewHost;

public class CardPagerView extends FrameLayout implements CardPagerListenerHost, SnappingLayoutManager.ScrollStopListener, CardRecyclerView.RecyclerMoveStopListener {

    public final CardSnapHelper snapHelper;
    public final CardRecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;

    public CardPagerListenerHost.CardVisibilityListener listener;

    public CardPagerView(Context context) {
        super(context);

        this.recyclerView = new CardRecyclerView(context);
        SnappingLayoutManager layoutManager = new SnappingLayoutManager(context);
        layoutManager.scrollStopListener = this;
        this.recyclerView.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        this.snapHelper = new CardSnapHelper(17);
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setMoveStopListener(this);

        // The recycler fills this frame in both dimensions, since -1 is MATCH_PARENT.
        addView(this.recyclerView, new LayoutParams(-1, -1));
    }

    // Sends show stats once per card that is at least half visible
    public final void sendVisibleStats() {
        // Without a listener there is no shownPositions array to record into, so nothing is sent.
        if (this.listener == null) {
            return;
        }

        int firstVisibleItemPosition = this.layoutManager.Z0();
        int lastVisibleItemPosition = this.layoutManager.c1();
        // A negative value at either end stops the method before any visibility check.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }

        // Edge cards under 50 percent visible are dropped. With ends 2 and 5, the first 30 percent
        // visible and the last 80 percent, the range becomes 3 to 5.
        int startPos = firstVisibleItemPosition;
        if (CardPositionUtils.getVisiblePercent(this.layoutManager.u(firstVisibleItemPosition)) < 50.0f) {
            startPos = firstVisibleItemPosition + 1;
        }

        int endPos = lastVisibleItemPosition;
        if (CardPositionUtils.getVisiblePercent(this.layoutManager.u(lastVisibleItemPosition)) < 50.0f) {
            endPos = lastVisibleItemPosition - 1;
        }

        // Trimming both cards of a two-card range, or the single card of a one-card range, leaves
        // start above end. For example ends 4 and 5 both under half give 5 to 4, and nothing is
        // sent.
        if (startPos > endPos) {
            return;
        }

        int[] visibleItemPositions;
        if (startPos == endPos) {
            visibleItemPositions = new int[]{startPos};
        } else {
            visibleItemPositions = new int[(endPos - startPos) + 1];
            for (int i = 0; i < visibleItemPositions.length; i++) {
                visibleItemPositions[i] = startPos;
                startPos++;
            }
        }

        // The listener must be a CardPagerAdapter; the cast fails for any other implementation.
        CardPagerAdapter cardPagerAdapter = (CardPagerAdapter) this.listener;
        Objects.requireNonNull(cardPagerAdapter);

        int length = visibleItemPositions.length;
        for (int i2 = 0; i2 < length; i2++) {
            int pos = visibleItemPositions[i2];
            if (pos >= 0) {
                boolean[] shown = cardPagerAdapter.shownPositions;
                // Positions past the end of shownPositions are skipped. The flag set here stops
                // later calls from sending the same card again.
                if (pos < shown.length && !shown[pos]) {
                    shown[pos] = true;
                    ViewHost viewHost = cardPagerAdapter.viewHost;
                    CardItem cardItem = cardPagerAdapter.cards.get(pos);

                    View view = (CardItemHolder) ((HolderViewRef) viewHost).cardView;
                    Objects.requireNonNull(view);
                    Context context = view.getContext();

                    // The optional key-based stats go first, then playbackStarted and show stats,
                    // all sent with the context of the adapter's card view.
                    String statsKey = ContextUtils.getStatsKey(context);
                    if (statsKey != null) {
                        EventSender.send(cardItem.statHolder.getStatsForKey(statsKey), context);
                    }
                    EventSender.send(cardItem.statHolder.getStats("playbackStarted"), context);
                    EventSender.send(cardItem.statHolder.getStats("show"), context);
                }
            }
        }
    }

    public void setAdapter(CardRecyclerAdapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    public void setListener(CardPagerListenerHost.CardVisibilityListener listener) {
        this.listener = listener;
    }
}
