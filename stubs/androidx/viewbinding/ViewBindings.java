package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands for AndroidX ViewBinding's ViewBindings (androidx.databinding:viewbinding, served only by Google's
 * repository): the first view under the root, root included, with the given id.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
