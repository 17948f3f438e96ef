/*
 * Leaves the first step of a ZenleNoPickerActivity. The label under the body-part picker is mapped
 * to a step index, the pickers are initialised, and the layout slides from step one to step two.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import app.strings.StringDecoder;
import app.support.PickerValues;

public final class TextPickerListener implements View.OnClickListener {
    public final ZenleNoPickerActivity owner;
    public final String[] items;

    @Override
    public final void onClick(View view) {
        final ZenleNoPickerActivity zenleNoPickerActivity = owner;
        final String[] strArr = items;
        Intrinsics.checkNotNullParameter(zenleNoPickerActivity, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(strArr, StringDecoder.decode("", ""));
        // The picker value is used directly as an index into items, so items needs an entry for
        // every picker position or an ArrayIndexOutOfBoundsException is thrown.
        String str = strArr[zenleNoPickerActivity.getBodyPartPicker().getValue()];
        Intrinsics.checkNotNull(str);
        Context context = zenleNoPickerActivity.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
        // stepIndex is assigned before initPickers runs, so the selection is already stored when
        // the pickers are prepared and the slide starts.
        zenleNoPickerActivity.stepIndex = PickerValues.indexOf(str, context);
        zenleNoPickerActivity.initPickers();
        zenleNoPickerActivity.slideBetween(zenleNoPickerActivity.getLayoutStep1(), zenleNoPickerActivity.getLayoutStep2());
    }

    public TextPickerListener(ZenleNoPickerActivity zenleNoPickerActivity, String[] strArr) {
        this.owner = zenleNoPickerActivity;
        this.items = strArr;
    }
}
