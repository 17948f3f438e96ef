/*
 * Lets a long feedback input scroll its own text inside a scrolling parent. For the view with id
 * inputView holding more than five lines, it asks the parent not to intercept touches, and it
 * lifts that request on ACTION_UP (action 1). It returns false, so the EditText still processes
 * every event itself.
 */
package app.feedback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class FeedbackInputTouchListener implements View.OnTouchListener {
    public final AppCompatEditText editText;

    public FeedbackInputTouchListener(AppCompatEditText appCompatEditText) {
        this.editText = appCompatEditText;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText = this.editText;
        FeedbackActivity.Companion companion = FeedbackActivity.Companion;
        Intrinsics.checkNotNullParameter(editText, StringDecoder.decode("", ""));
        // With five lines or fewer, or on another view, the parent keeps intercepting and scrolls
        // the page instead.
        if (view.getId() == R.id.inputView && editText.getLineCount() > 5) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (motionEvent.getAction() == 1) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
