/*
 * Label formatter for a number picker: it hands each label and a double-quote character to
 * StringBuilderUtils.appendChar. One stateless shared INSTANCE is exposed for reuse.
 */
package app.listeners2;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.StringBuilderUtils;

public final class QuotedFormatter implements NumberPickerView.TextFormatter {
    public static final QuotedFormatter INSTANCE = new QuotedFormatter();

    @Override
    public final String format(String text) {
        int defaultValue = HeightPickerDialog.DEFAULT_VALUE;
        return StringBuilderUtils.appendChar(text, '\"');
    }
}
