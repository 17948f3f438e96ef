/*
 * Builds a bottom-tab style item in code: a centred vertical stack of a 24dp icon over a 10sp
 * label, with an unread badge and a small dot overlaid on the same frame. setSelected swaps the
 * icon and the label colour between the normal and selected resources, and setTabPosition selects
 * the item when it is given position 0. setUnreadCount writes the badge text and visibility, and
 * getUnreadCount parses that text back, so the badge's TextView is the only store of the count.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class TabItemView extends FrameLayout {

    public TextView title;
    public TextView badge;
    public ImageView icon;
    public View newArrivalDot;
    /**
     * Stays -1 until setTabPosition is called.
     */
    public int tabPosition = -1;

    public int normalIconRes;
    public int selectedIconRes;
    /**
     * normalColor and selectedColor are colour resource ids resolved through
     * ContextCompat.getColor, not ARGB values, so passing a raw colour int would fail the resource
     * lookup.
     */
    public int normalColor;
    public int selectedColor;
    public Context context;

    public TabItemView(Context context, int normalRes, int selectedRes, int normalColor, int selectedColor, int typeFont, CharSequence titleText, boolean isnewfeature) {
        super(context, null, 0);
        this.context = context;
        normalIconRes = normalRes;
        selectedIconRes = selectedRes;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;

        // Set up the view's background.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});

        // Index 0 is the single attribute requested above, and the TypedArray must be recycled
        // once the drawable has been read.
        setBackgroundDrawable(a.getDrawable(0));
        a.recycle();

        // Layout params.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);

        // Icon ImageView.
        icon = new ImageView(context);
        // Converts 24dp to pixels for the current density, e.g. 48px at density 2.0, and uses it
        // for both sides so the icon is square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        icon.setImageResource(normalRes);
        icon.setLayoutParams(params);
        layout.addView(icon);

        // TextView Label.
        title = new TextView(context);
        title.setText(titleText);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        Typeface typeface = ResourcesCompat.getFont(getContext(), typeFont);

        title.setTypeface(typeface);

        title.setTextColor(ContextCompat.getColor(context, normalColor));
        title.setLayoutParams(textViewParams);
        layout.addView(title);

        addView(layout);

        int height = dpToPx(context, 20);
        int padding = dpToPx(context, 5);
        badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.bg_msg_bubble);
        // The minimum width equals the 20dp height, so a one-digit count still draws at least a
        // square bubble.
        badge.setMinWidth(height);
        badge.setTextColor(0xffffffff);
        badge.setPadding(padding, 0, padding, 0);
        badge.setGravity(Gravity.CENTER);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        badgeParams.gravity = Gravity.CENTER;
        // With centre gravity in a FrameLayout, the left margin shifts the badge right and the
        // bottom margin shifts it up from the middle; the new-arrival dot below is offset the same
        // way.
        badgeParams.leftMargin = dpToPx(context, 17);
        badgeParams.bottomMargin = dpToPx(context, 14);
        badge.setLayoutParams(badgeParams);
        // The badge stays hidden until setUnreadCount receives a positive count.
        badge.setVisibility(View.GONE);
        addView(badge);

        newArrivalDot = new View(context);
        newArrivalDot.setBackgroundResource(R.drawable.bg_new_arrival);
        int newArrivalSize = dpToPx(context, 4);
        LayoutParams newArrivalParams = new LayoutParams(newArrivalSize, newArrivalSize);
        newArrivalParams.gravity = Gravity.CENTER;
        newArrivalParams.leftMargin = dpToPx(context, 9);
        newArrivalParams.bottomMargin = dpToPx(context, 16);
        newArrivalDot.setLayoutParams(newArrivalParams);
        newArrivalDot.setVisibility(isnewfeature ? View.VISIBLE : View.GONE);
        addView(newArrivalDot);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Reverses setUnreadCount. Empty text gives 0, the overflow label gives 99, and any other text
     * is parsed, with unparseable text also giving 0. Counts above 99 are stored only as that
     * label, so setUnreadCount(150) reads back as 99.
     */
    public int getUnreadCount() {
        if (TextUtils.isEmpty(badge.getText())) {
            return 0;
        }
        if (badge.getText().toString().equals(StringDecoder.decode("", ""))) {
            return 99;
        }
        int result = 0;
        try {
            result = Integer.valueOf(badge.getText().toString());
        } catch (Exception ignore) {

        }
        return result;
    }

    public boolean getNewArrival() {
        return newArrivalDot.getVisibility() == View.VISIBLE;
    }

    public void setNewArrival(boolean isNew) {
        newArrivalDot.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            icon.setImageResource(selectedIconRes);
            title.setTextColor(ContextCompat.getColor(context, selectedColor));
        } else {
            icon.setImageResource(normalIconRes);
            title.setTextColor(ContextCompat.getColor(context, normalColor));
        }
    }

    /**
     * Only position 0 forces selection; any other position leaves the current selected state
     * untouched.
     */
    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        if (this.tabPosition == 0) {
            this.setSelected(true);
        }
    }

    /**
     * A count of 0 or less stores "0" and hides the badge, so getUnreadCount still returns 0. A
     * count from 1 to 99 is shown as digits, e.g. 7 shows "7", and anything above 99 shows the
     * overflow label.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            badge.setText(String.valueOf(0));
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);

            if (unreadCount > 99) {
                badge.setText(StringDecoder.decode("", ""));
            } else {
                badge.setText(String.valueOf(unreadCount));
            }
        }
    }

    /**
     * The cast truncates, e.g. 5dp at density 1.5 is 7.5px and becomes 7.
     */
    public final int dpToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
