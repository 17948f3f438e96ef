/*
 * Takes the inflater from the given view's context, so the layout inflates with that context's
 * theme; attach decides whether it is added to root.
 */
package com.cylalor.explore.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a module's layout with the inflater of the view it goes in. */
final class ModuleInflater {
    static View inflate(View context, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(context.getContext()).inflate(layoutId, root, attach);
    }
}
