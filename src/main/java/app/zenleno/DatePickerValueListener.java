package app.zenleno;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.WorkoutDataHelper;

import app.listeners2.NumberFormatUtils;
import app.listeners2.StringFormatter;

import app.strings.StringDecoder;

import app.support.PickerValues;

import app.units.UnitFormatter;

public final class DatePickerValueListener implements NumberPickerView.e_2 {
    public final ZenleNoPickerActivity owner;

    @Override
    public final void a(NumberPickerView numberPickerView, int i, int i2) {
        double d;
        ZenleNoPickerActivity zenleNoPickerActivity = this.owner;
        fq.j_2.j(zenleNoPickerActivity, StringDecoder.decode("", ""));
        boolean firstUnit = true;
        if (i2 == 0) {
            double value = zenleNoPickerActivity.getIntegerPicker().getValue() + zenleNoPickerActivity.heightRange.a;
            double combined = NumberFormatUtils.computeRounded(zenleNoPickerActivity.getDecimalPicker().getValue() * 1.0d, 10, value, 1);
            if (combined != zenleNoPickerActivity.pendingValue) {
                zenleNoPickerActivity.pendingValue = combined;
                zenleNoPickerActivity.sliderValue = WorkoutDataHelper.roundDouble(UnitFormatter.roundDecimal(combined, 3), 1);
            }
            d = zenleNoPickerActivity.sliderValue;
        } else {
            double value2 = (((int) UnitFormatter.roundDecimal(zenleNoPickerActivity.heightRange.a, 3)) * 1.0d) + zenleNoPickerActivity.getIntegerPicker().getValue();
            double combined2 = StringFormatter.computeFloored(zenleNoPickerActivity.getDecimalPicker().getValue() * 1.0d, 10, 1, value2);
            if (zenleNoPickerActivity.sliderValue != combined2) {
                zenleNoPickerActivity.sliderValue = combined2;
                zenleNoPickerActivity.pendingValue = WorkoutDataHelper.roundDouble(UnitFormatter.ceilDecimal(combined2, 3), 1);
            }
            d = zenleNoPickerActivity.pendingValue;
        }
        zenleNoPickerActivity.currentValue = d;
        NumberPickerView integerPicker = zenleNoPickerActivity.getIntegerPicker();
        if (i2 != 0) {
            firstUnit = false;
        }
        kq.d_2 heightRange = zenleNoPickerActivity.heightRange;
        integerPicker.r(zenleNoPickerActivity.bodyPartLabels = PickerValues.buildValues(heightRange.a, heightRange.b, firstUnit));
        int i3 = (int) d;
        String[] strArr = zenleNoPickerActivity.bodyPartLabels;
        if (strArr == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        Object lastValue = tp.g_2.j(strArr);
        fq.j_2.g(lastValue);
        if (i3 > Integer.parseInt((String) lastValue)) {
            String[] strArr2 = zenleNoPickerActivity.bodyPartLabels;
            if (strArr2 == null) {
                fq.j_2.r(StringDecoder.decode("", ""));
                throw null;
            }
            Object last = tp.g_2.j(strArr2);
            fq.j_2.g(last);
            i3 = Integer.parseInt((String) last);
        } else {
            String[] strArr3 = zenleNoPickerActivity.bodyPartLabels;
            if (strArr3 == null) {
                fq.j_2.r(StringDecoder.decode("", ""));
                throw null;
            }
            Object firstValue = tp.g_2.g(strArr3);
            fq.j_2.g(firstValue);
            if (i3 < Integer.parseInt((String) firstValue)) {
                String[] strArr4 = zenleNoPickerActivity.bodyPartLabels;
                if (strArr4 == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
                Object first = tp.g_2.g(strArr4);
                fq.j_2.g(first);
                i3 = Integer.parseInt((String) first);
            }
        }
        String[] strArr5 = zenleNoPickerActivity.bodyPartLabels;
        if (strArr5 == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        int max = Math.max(tp.g_2.i(strArr5, String.valueOf(i3)), 0);
        String[] strArr6 = zenleNoPickerActivity.bodyPartLabels;
        if (strArr6 == null) {
            fq.j_2.r(StringDecoder.decode("", ""));
            throw null;
        }
        integerPicker.setValue(Math.min(max, strArr6.length - 1));
        zenleNoPickerActivity.getDecimalPicker().setValue(PickerValues.toIndex(d));
    }

    public DatePickerValueListener(ZenleNoPickerActivity zenleNoPickerActivity) {
        this.owner = zenleNoPickerActivity;
    }
}
