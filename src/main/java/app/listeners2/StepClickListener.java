/*
 * Runs one of four click actions by kind. Kind 0 moves a weight picker from its first step layout
 * to its second. Kind 1 forwards to DownloadAllRowView.onDownloadClick. Kind 2 saves the chosen
 * video playback speed and closes the speed screen with that speed as its result. Any other value
 * updates DoActionFragment's pause or continue state and may open PauseActivity.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zaldadex.workout.framework.model.VideoSpeedData;
import com.zaldadex.workout.framework.model.VideoSpeedItemData;
import com.zaldadex.workout.framework.utils.VideoSpeedHelper;

import java.util.Objects;

import analytics.EventLogger;
import app.lambda.DoActionFragment;
import app.listeners4.DownloadAllRowView;
import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.PauseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity;

public final class StepClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public StepClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        if (i == 0) {
            WeightPickerDialog weightPickerDialog = (WeightPickerDialog) this.target;
            Intrinsics.checkNotNullParameter(weightPickerDialog, "");
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(View.GONE);
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_out_from_left));
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(View.VISIBLE);
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_in_from_right));
        } else if (i == 2) {
            VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) this.target;
            VideoSpeedActivity.Companion companion = VideoSpeedActivity.Companion;
            Intrinsics.checkNotNullParameter(videoSpeedActivity, StringDecoder.decode("", ""));
            VideoSpeedHelper.Companion helperCompanion = VideoSpeedHelper.Companion;
            int actionId = videoSpeedActivity.getSpeedParamValue();
            float speed = videoSpeedActivity.getPlaybackSpeed();
            Objects.requireNonNull(helperCompanion);
            VideoSpeedHelper.VideoSpeedSp videoSpeedSp = VideoSpeedHelper.VideoSpeedSp.INSTANCE;
            VideoSpeedData data = videoSpeedSp.getVideoSpeedData();
            // When no speed data is saved yet, a new VideoSpeedData starts the map.
            if (data == null) {
                data = new VideoSpeedData();
            }
            // Each entry holds the speed and the current time in milliseconds. It is keyed by
            // getSpeedParamValue, so a later save for the same key replaces the earlier entry.
            VideoSpeedItemData itemData = new VideoSpeedItemData(speed, System.currentTimeMillis());
            Integer key = actionId;
            data.getSpeedMap().put(key, itemData);
            // Persist the updated speed map through the preference delegate
            videoSpeedSp.setVideoSpeedData(data);
            Bundle bundle = new Bundle();
            bundle.putFloat(VideoSpeedActivity.EXTRA_SPEED_PARAM, videoSpeedActivity.getPlaybackSpeed());
            // The result, -1 (RESULT_OK) with the speed under EXTRA_SPEED_PARAM, is set before
            // onBackPressed so that it is in place when the activity closes.
            videoSpeedActivity.setResult(-1, new Intent().putExtras(bundle));
            videoSpeedActivity.onBackPressed();
            // The event is logged after closing. Its item id joins the speed key, a decoded
            // separator and the speed.
            EventLogger.logEvent(videoSpeedActivity, StringDecoder.decode("", ""), "item_id",
                    videoSpeedActivity.getSpeedParamValue() + StringDecoder.decode("", "") + videoSpeedActivity.getPlaybackSpeed());
        } else if (i != 1) {
            DoActionFragment doActionFragment = (DoActionFragment) this.target;
            Intrinsics.checkNotNullParameter(doActionFragment, StringDecoder.decode("", ""));
            // Nothing happens while the fragment is not added.
            if (doActionFragment.isAdded()) {
                // In STATE_DESTROYED, a hidden fragment gets the quit prompt, and a visible one is
                // unlocked and shows the pause label. Any other state shows the continue label and
                // starts PauseActivity with getREQUEST_ACTION as the request code.
                if (doActionFragment.getPlayState() == DoActionFragment.STATE_DESTROYED) {
                    if (doActionFragment.getFragmentHidden()) {
                        doActionFragment.showQuitPrompt();
                    } else {
                        doActionFragment.setActionLocked(false);
                        doActionFragment.showPauseLabel();
                    }
                } else {
                    doActionFragment.showContinueLabel();
                    PauseActivity.startForResult(doActionFragment, doActionFragment.getREQUEST_ACTION());
                }
                if (doActionFragment.getFragmentHidden()) {
                    doActionFragment.showQuitPrompt();
                }
            }
        } else {
            ((DownloadAllRowView) this.target).onDownloadClick(v);
        }

    }

}
