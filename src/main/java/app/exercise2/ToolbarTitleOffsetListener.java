package app.exercise2;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.strings.StringDecoder;
import fq.j_2;
import app.plan.LocaleUtils;
import workout.WorkoutInfo;

public final class ToolbarTitleOffsetListener implements AppBarLayout.d_2 {
    public final WorkoutInfo info;
    public final BaseToolbarActivity host;

    @Override
    public final void a(AppBarLayout appBarLayout, int offset) {
        WorkoutInfo info = this.info;
        BaseToolbarActivity host = this.host;
        j_2.j(host, StringDecoder.decode("", ""));
        // Show the title once the app bar is more than half collapsed
        if (Math.abs((float) offset / (float) appBarLayout.getTotalScrollRange()) > 0.5F) {
            if (LocaleUtils.isSpecialId(info.id)) {
                Toolbar toolbar = host.getToolbar();
                Object[] args = new Object[1];
                Integer index = info.index;
                j_2.g(index);
                args[0] = String.valueOf(index.intValue() + 1);
                String title = host.getString(2131820796, args);
                j_2.i(title, StringDecoder.decode("", ""));
                String upperTitle = title.toUpperCase();
                j_2.i(upperTitle, StringDecoder.decode("", ""));
                toolbar.setTitle(upperTitle);
            } else {
                Toolbar toolbar = host.getToolbar();
                String name = info.name;
                j_2.i(name, StringDecoder.decode("", ""));
                String upperName = name.toUpperCase();
                j_2.i(upperName, StringDecoder.decode("", ""));
                toolbar.setTitle(upperName);
            }
        } else {
            host.getToolbar().setTitle("");
        }

    }

    public ToolbarTitleOffsetListener(WorkoutInfo info, BaseToolbarActivity host) {
        this.info = info;
        this.host = host;
    }
}
