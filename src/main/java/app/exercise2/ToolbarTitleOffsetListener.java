/*
 * Listens to app bar scrolling and shows an upper-cased title in the host's toolbar only while the
 * bar is more than half collapsed, clearing it otherwise. When LocaleUtils.isSpecialId accepts the
 * workout id, the title is a formatted string resource holding the day number; otherwise it is the
 * workout name.
 */
package app.exercise2;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import app.plan.LocaleUtils;
import app.model.WorkoutInfo;

public final class ToolbarTitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final WorkoutInfo info;
    public final BaseToolbarActivity host;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        WorkoutInfo info = this.info;
        BaseToolbarActivity host = this.host;
        Intrinsics.checkNotNullParameter(host, StringDecoder.decode("", ""));
        // Show the title once the app bar is more than half collapsed
        if (Math.abs((float) offset / (float) appBarLayout.getTotalScrollRange()) > 0.5F) {
            if (LocaleUtils.isSpecialId(info.id)) {
                Toolbar toolbar = host.getToolbar();
                Object[] args = new Object[1];
                Integer index = info.day;
                Intrinsics.checkNotNull(index);
                // day is stored zero-based and shown one-based, so day 0 becomes "1"; checkNotNull
                // throws if day is null.
                args[0] = String.valueOf(index.intValue() + 1);
                String title = host.getString(2131820796, args);
                Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode("", ""));
                // toUpperCase without an argument uses the default locale.
                String upperTitle = title.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperTitle, StringDecoder.decode("", ""));
                toolbar.setTitle(upperTitle);
            } else {
                Toolbar toolbar = host.getToolbar();
                String name = info.name;
                Intrinsics.checkNotNullExpressionValue(name, StringDecoder.decode("", ""));
                String upperName = name.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperName, StringDecoder.decode("", ""));
                toolbar.setTitle(upperName);
            }
        } else {
            // Reached at half collapsed or less: offset -200 with range 500 gives 0.4 and clears
            // the title; range 0 with offset 0 gives NaN, which fails the comparison and also
            // lands here.
            host.getToolbar().setTitle("");
        }

    }

    public ToolbarTitleOffsetListener(WorkoutInfo info, BaseToolbarActivity host) {
        this.info = info;
        this.host = host;
    }
}
