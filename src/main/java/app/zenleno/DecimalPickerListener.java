package app.zenleno;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.arrays.ArrayUtils;
import app.listeners.WorkoutDataHelper;
import app.listeners2.NumberFormatUtils;
import app.listeners2.StringFormatter;
import app.ranges.DoubleRange;
import app.strings.StringDecoder;
import app.support.RecordValueUtils;
import app.units.UnitFormatter;

public final class DecimalPickerListener implements NumberPickerView.e_2 {
    public final ZenleNoPickerDialog dialog;

    public DecimalPickerListener(ZenleNoPickerDialog zenleNoPickerDialog) {
        super();
        dialog = zenleNoPickerDialog;
    }

    @Override
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        ZenleNoPickerDialog zenleNoPickerDialog = dialog;
        fq.j_2.j(zenleNoPickerDialog, StringDecoder.decode("", ""));
        double prev;
        // Convert the shown value when the unit changes, caching both unit values
        if (newVal == 0) {
            double base = zenleNoPickerDialog.getIntegerPicker().getValue() + zenleNoPickerDialog.valueRange.start;
            double next = NumberFormatUtils.roundTenthsSum(1.0 * zenleNoPickerDialog.getDecimalPicker().getValue(), 10, base, 1);
            if (next != zenleNoPickerDialog.lastRounded) {
                zenleNoPickerDialog.lastRounded = next;
                zenleNoPickerDialog.startValue = WorkoutDataHelper.roundDouble(UnitFormatter.convert(next, 3), 1);
            }
            prev = zenleNoPickerDialog.startValue;
        } else {
            int convertedStart = (int) UnitFormatter.convert(zenleNoPickerDialog.valueRange.start, 3);
            double base = zenleNoPickerDialog.getIntegerPicker().getValue() + convertedStart;
            double next = StringFormatter.roundTenthsThenAdd(1.0 * zenleNoPickerDialog.getDecimalPicker().getValue(), 10, 1, base);
            if (zenleNoPickerDialog.startValue != next) {
                zenleNoPickerDialog.startValue = next;
                zenleNoPickerDialog.lastRounded = WorkoutDataHelper.roundDouble(UnitFormatter.convertBack(next, 3), 1);
            }
            prev = zenleNoPickerDialog.lastRounded;
        }
        zenleNoPickerDialog.currentValue = prev;
        NumberPickerView integerPicker = zenleNoPickerDialog.getIntegerPicker();
        DoubleRange range = zenleNoPickerDialog.valueRange;
        integerPicker.r(
                zenleNoPickerDialog.integerValues = RecordValueUtils.getIntegerValues(range.start, range.end, newVal == 0));
        int current2 = (int) prev;
        String[] arr = zenleNoPickerDialog.integerValues;
        if (arr != null) {
            Object first = ArrayUtils.getFirst(arr);
            fq.j_2.g(first);
            if (current2 > Integer.parseInt((String) first)) {
                arr = zenleNoPickerDialog.integerValues;
                if (arr != null) {
                    Object firstValue = ArrayUtils.getFirst(arr);
                    fq.j_2.g(firstValue);
                    current2 = Integer.parseInt((String) firstValue);
                } else {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
            } else {
                arr = zenleNoPickerDialog.integerValues;
                if (arr != null) {
                    Object last = ArrayUtils.getLast(arr);
                    fq.j_2.g(last);
                    if (current2 < Integer.parseInt((String) last)) {
                        arr = zenleNoPickerDialog.integerValues;
                        if (arr != null) {
                            Object lastValue = ArrayUtils.getLast(arr);
                            fq.j_2.g(lastValue);
                            current2 = Integer.parseInt((String) lastValue);
                        } else {
                            fq.j_2.r(StringDecoder.decode("", ""));
                            throw null;
                        }
                    }
                } else {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
            }
            arr = zenleNoPickerDialog.integerValues;
            if (arr != null) {
                current2 = Math.max(ArrayUtils.indexOf(arr, String.valueOf(current2)), 0);
                arr = zenleNoPickerDialog.integerValues;
                if (arr != null) {
                    integerPicker.setValue(Math.min(current2, arr.length - 1));
                    zenleNoPickerDialog.getDecimalPicker().setValue(RecordValueUtils.getDecimalIndex(prev));
                } else {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
            } else {
                fq.j_2.r(StringDecoder.decode("", ""));
                throw null;
            }
        } else {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
    }
}
