/*
 * Inflates the feedback layout once and looks up each child view by id a single time, keeping them
 * in final fields so callers can reach views without repeated findViewById calls. The static
 * inflate method is the only way to build one.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import dradavia.femalefitness.womenworkout.loseweight.R;

/** The feedback screen's view binding (activity_feedback), written by hand. */
public final class FeedbackLayout {
    public final View root;
    public final View panel;
    public final LinearLayout reasonLayout;
    public final AppCompatEditText inputView;
    public final RecyclerView photoList;
    public final View keyboardSpacer;
    public final TextView btnSend;

    /**
     * The constructor is private, so every instance wraps a root made by inflate. An id that is
     * missing from the layout leaves its field null.
     */
    private FeedbackLayout(View root) {
        this.root = root;
        panel = root.findViewById(R.id.panel);
        reasonLayout = root.findViewById(R.id.reasonLayout);
        inputView = root.findViewById(R.id.inputView);
        photoList = root.findViewById(R.id.photoList);
        keyboardSpacer = root.findViewById(R.id.keyboardSpacer);
        btnSend = root.findViewById(R.id.btnSend);
    }

    public static FeedbackLayout inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot set to false, so the caller must
        // attach root itself, for example with setContentView(root).
        return new FeedbackLayout(inflater.inflate(R.layout.activity_feedback, null, false));
    }
}
