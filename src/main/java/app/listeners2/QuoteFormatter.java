/*
 * Formats number picker labels by appending an apostrophe via StringBuilderUtils.appendChar,
 * through one shared stateless instance.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.StringBuilderUtils;

public final class QuoteFormatter implements NumberPickerView.TextFormatter {
    public static final QuoteFormatter INSTANCE = new QuoteFormatter();

    @Override
    public String format(String str) {
        int defaultValue = HeightPickerDialog.DEFAULT_VALUE;
        return StringBuilderUtils.appendChar(str, '\'');
    }

    /**
     * Appends the int then the char and returns all of the builder's content, including anything
     * it already held.
     */
    public static String appendAndBuild(StringBuilder builder, int i, char c) {
        builder.append(i);
        builder.append(c);
        return builder.toString();
    }
}
