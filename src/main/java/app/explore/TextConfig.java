/*
 * Holds text styling read from JSON and applies it to a TextView: text, size, color, typeface, and
 * in applyFormatted a formatted string with an optional tinted icon. Each apply method sets only
 * the properties whose values pass their checks, leaving the view's current values otherwise. Both
 * return whether the text is non-empty.
 */
package app.explore;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.a0_2;

import locale.RtlHelper;

import explore.FontManager;

import org.json.JSONObject;

public class TextConfig extends a0_2 {
    public String text = "";
    /**
     * -1 means unset; apply calls setTextSize only for positive sizes, which TextView reads as sp.
     */
    public int textSize = -1;
    public String textColor = null;
    public int marginLeft = -1;
    public int marginRight = -1;
    /**
     * Values 0 and 1 leave the typeface alone; only values above 1 are looked up in FontManager.
     */
    public int fontFamily = 0;
    public int fontWeight = 0;

    public TextConfig(String text) {
        this.text = text;
    }

    public boolean apply(TextView textView) {
        if (textView == null)
            return false;
        textView.setText(text);
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }

        if (!TextUtils.isEmpty(textColor)) {
            // Only strings that contain '#' and have at least 7 characters are tried, such as
            // "#FF0000"; "red" and "#FFF" are skipped, and an unparsable value is caught so the
            // color stays unchanged.
            if (textColor.contains("#") && textColor.length() >= 7) {
                try {
                    textView.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (fontFamily > 1) {
            Typeface typeface = FontManager.getInstance().getTypeface(fontFamily, fontWeight);
            // A DEFAULT result is treated as no match and keeps the view's current typeface.
            if (typeface != Typeface.DEFAULT) {
                textView.setTypeface(typeface);
            }
        }
        return !TextUtils.isEmpty(text);
    }

    public boolean applyFormatted(TextView textView, int imgResId, String formatArg) {
        if (textView == null)
            return false;
        // Formatting runs outside the try block, so text whose specifiers do not fit one string
        // argument throws; "%s min" with "5" becomes "5 min".
        textView.setText(String.format(text, formatArg));
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }

        if (!TextUtils.isEmpty(textColor)) {
            if (textColor.contains("#") && textColor.length() >= 7) {
                try {
                    int color = Color.parseColor(textColor);
                    textView.setTextColor(color);
                    // The icon is set only after the color parses, since it is tinted with that
                    // color; an invalid color skips the icon.
                    if (imgResId > 0) {
                        if (RtlHelper.getInstance().isRtl(textView.getContext())) {
                            Drawable iconDrawable = ContextCompat.getDrawable(textView.getContext(), imgResId);
                            if (iconDrawable != null) {
                                // mutate gives this drawable its own state before it is passed to
                                // DrawableCompat.setTint, so other drawables from the same resource are
                                // unaffected.
                                iconDrawable = iconDrawable.mutate();
                                DrawableCompat.setTint(iconDrawable, color);
                            }
                            // This call sets all four compound slots, so any drawables already on
                            // the other sides are cleared. In RTL the icon goes to the start slot,
                            // otherwise to the end slot. Both are the right edge when the view's
                            // direction matches the RtlHelper check.
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable, null, null, null);
                        } else {
                            Drawable iconDrawable = ContextCompat.getDrawable(textView.getContext(), imgResId);
                            if (iconDrawable != null) {
                                iconDrawable = iconDrawable.mutate();
                                DrawableCompat.setTint(iconDrawable, color);
                            }
                            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconDrawable, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (fontFamily > 1) {
            Typeface typeface = FontManager.getInstance().getTypeface(fontFamily, fontWeight);
            if (typeface != Typeface.DEFAULT) {
                textView.setTypeface(typeface);
            }
        }
        return !TextUtils.isEmpty(text);
    }

    public TextConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing key, so a missing "datavalue" or "color"
        // leaves text and color empty, and apply then skips the color.
        text = json.optString("datavalue");
        textSize = json.optInt("size", textSize);
        try {
            textColor = json.optString("color");
            // optInt without a fallback gives 0 for a missing key, which keeps the default font.
            fontFamily = json.optInt("fontfamily");
            fontWeight = json.optInt("fontweight");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The margins keep -1 when their keys are absent.
        marginLeft = json.optInt("marginleft", marginLeft);
        marginRight = json.optInt("marginright", marginRight);
    }

}
