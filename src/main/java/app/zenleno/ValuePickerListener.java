/*
 * Reacts to a new selection in a ValuePicker's unit list by switching the value display to that
 * unit. It parses the unit from unitValues, adjusts heightValue into selectedDateMillis for that
 * unit, and rebuilds integerValues over dateRange for the picker returned by getUnitPicker. It
 * then splits the adjusted value into integer and decimal strings, clamps them to the first or
 * last entries, and positions both pickers by looking the strings up.
 */
package app.zenleno;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.arrays.ArrayUtils;
import app.listeners.AppUtils;
import app.ranges.DoubleRange;
import app.strings.StringDecoder;
import app.units.UnitFormatter;

public final class ValuePickerListener implements NumberPickerView.e_2 {
    public final ValuePicker host;

    public ValuePickerListener(ValuePicker valuePicker) {
        this.host = valuePicker;
    }

    @Override
    public final void a(NumberPickerView picker, int oldVal, int newVal) {
        ValuePicker valuePicker = host;
        fq.j_2.j(valuePicker, StringDecoder.decode("", ""));
        // unitValues must be set before the first change; if it is null the listener throws
        // instead of continuing.
        String[] strArr = valuePicker.unitValues;
        if (strArr == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        // newVal indexes unitValues; the parsed unit is stored on the host so later reads see it.
        int unitType = valuePicker.unitType = UnitFormatter.parseNumber(strArr[newVal]);
        valuePicker.selectedDateMillis = UnitFormatter.adjustValue(valuePicker.heightValue, unitType);
        DoubleRange range = valuePicker.dateRange;
        // The label array is rebuilt over dateRange using the mode UnitFormatter.resolveMode gives
        // for the new unit, replacing the previous array.
        valuePicker.integerValues = androidx.activity.p_2.e(range.start, range.end, UnitFormatter.resolveMode(valuePicker.unitType));
        NumberPickerView integerPicker = valuePicker.getUnitPicker();
        String[] strArr2 = valuePicker.integerValues;
        if (strArr2 == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        integerPicker.r(strArr2);
        integerPicker = valuePicker.getUnitPicker();
        String[] strArr3 = valuePicker.integerValues;
        if (strArr3 == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        // The maximum is reset to the new array's last index so the picker cannot select past the
        // rebuilt labels.
        integerPicker.setMaxValue(strArr3.length - 1);
        // The integer string is parsed for the range checks below; the decimal string is looked up
        // in decimalValues as it is.
        String j1 = AppUtils.getIntegerPart(valuePicker.selectedDateMillis);
        String p1 = AppUtils.getDecimalPart(valuePicker.selectedDateMillis);
        int parseInt = Integer.parseInt(j1);
        String[] strArr4 = valuePicker.integerValues;
        if (strArr4 == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        Object first = ArrayUtils.getFirst(strArr4);
        fq.j_2.g(first);
        int selected;
        // Below the first label both parts jump to the lowest entries, and above the last label to
        // the highest; otherwise the value's own parts are kept. For example, with labels "30" to
        // "150", an integer part of 20 selects "30" together with the first decimal entry.
        if (parseInt < Integer.parseInt((String) first)) {
            String[] strArr5 = valuePicker.decimalValues;
            if (strArr5 == null) {
                fq.j_2.r(StringDecoder.decode("", ""));
                throw null;
            }
            Object firstDecimal = ArrayUtils.getFirst(strArr5);
            fq.j_2.g(firstDecimal);
            p1 = (String) firstDecimal;
            String[] strArr6 = valuePicker.integerValues;
            if (strArr6 == null) {
                fq.j_2.r(StringDecoder.decode("", ""));
                throw null;
            }
            Object firstInteger = ArrayUtils.getFirst(strArr6);
            fq.j_2.g(firstInteger);
            selected = Integer.parseInt((String) firstInteger);
        } else {
            int parsed = Integer.parseInt(j1);
            String[] strArr5 = valuePicker.integerValues;
            if (strArr5 == null) {
                fq.j_2.r(StringDecoder.decode("", ""));
                throw null;
            }
            Object last = ArrayUtils.getLast(strArr5);
            fq.j_2.g(last);
            if (parsed > Integer.parseInt((String) last)) {
                String[] strArr7 = valuePicker.decimalValues;
                if (strArr7 == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
                Object lastDecimal = ArrayUtils.getLast(strArr7);
                fq.j_2.g(lastDecimal);
                p1 = (String) lastDecimal;
                String[] strArr8 = valuePicker.integerValues;
                if (strArr8 == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
                Object lastInteger = ArrayUtils.getLast(strArr8);
                fq.j_2.g(lastInteger);
                selected = Integer.parseInt((String) lastInteger);
            } else {
                selected = Integer.parseInt(j1);
            }
        }
        NumberPickerView integerPicker2 = valuePicker.getUnitPicker();
        String[] strArr9 = valuePicker.integerValues;
        if (strArr9 == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        // Positions come from string lookups, so a value matches only when its strings are
        // formatted exactly like the labels.
        integerPicker2.setValue(ArrayUtils.indexOf(strArr9, String.valueOf(selected)));
        // This picker is positioned within decimalValues, using the decimal string chosen above.
        NumberPickerView decimalPicker = valuePicker.getIntegerPicker();
        String[] strArr10 = valuePicker.decimalValues;
        if (strArr10 == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        decimalPicker.setValue(ArrayUtils.indexOf(strArr10, p1));
    }
}
