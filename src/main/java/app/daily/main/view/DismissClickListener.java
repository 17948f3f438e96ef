/*
 * Handles the delete button of a DeletePop: it marks the pop-up deleted, dismisses it, then calls
 * its DeleteCallback if one is set.
 */
package app.daily.main.view;

import android.view.View;

import com.zaldadex.daily.view.DeletePop;

/** The delete pop-up's button: closes it as deleted and tells its listener to delete. */
public final class DismissClickListener implements View.OnClickListener {
    public final DeletePop pop;

    public DismissClickListener(DeletePop pop) {
        this.pop = pop;
    }

    @Override
    public void onClick(View view) {
        DeletePop.access$setDeleted$p(pop, true);
        DeletePop.access$dismiss$s(pop);
        // The listener is read only after the dismiss; with none set the pop-up just stays closed.
        DeletePop.DeleteCallback listener = pop.getListener();
        if (listener != null) {
            listener.onDelete();
        }
    }
}
