package app.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zaldadex.workout.framework.model.VideoSpeedData;
import com.zaldadex.workout.framework.model.VideoSpeedItemData;
import com.zaldadex.workout.framework.utils.VideoSpeedHelper;

import java.util.Objects;

import app.events.EventLogger;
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
            fq.j_2.j(weightPickerDialog, "");
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(8);
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_out_from_left));
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(0);
            ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_in_from_right));
        } else if (i == 2) {
            VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) this.target;
            VideoSpeedActivity.Companion companion = VideoSpeedActivity.COMPANION;
            fq.j_2.j(videoSpeedActivity, StringDecoder.decode("", ""));
            VideoSpeedHelper.Companion helperCompanion = VideoSpeedHelper.Companion;
            int actionId = videoSpeedActivity.getActionId();
            float speed = videoSpeedActivity.speed;
            Objects.requireNonNull(helperCompanion);
            VideoSpeedHelper.VideoSpeedSp videoSpeedSp = VideoSpeedHelper.VideoSpeedSp.INSTANCE;
            VideoSpeedData data = videoSpeedSp.getVideoSpeedData();
            if (data == null) {
                data = new VideoSpeedData(null, 1, null);
            }
            VideoSpeedItemData itemData = new VideoSpeedItemData(actionId, speed, System.currentTimeMillis());
            Integer key = actionId;
            data.getSpeedMap().put(key, itemData);
            // Persist the updated speed map through the preference delegate
            hq.b_2 videoSpeedDataDelegate = VideoSpeedHelper.VideoSpeedSp.videoSpeedDataDelegate;
            lq.j_2<Object> property = VideoSpeedHelper.VideoSpeedSp.properties[0];
            ((d2.a_2) videoSpeedDataDelegate).f(videoSpeedSp, property, data);
            Bundle bundle = new Bundle();
            bundle.putFloat(VideoSpeedActivity.EXTRA_SPEED, videoSpeedActivity.speed);
            videoSpeedActivity.setResult(-1, new Intent().putExtras(bundle));
            videoSpeedActivity.onBackPressed();
            EventLogger.logEvent(videoSpeedActivity, StringDecoder.decode("", ""), "item_id",
                    videoSpeedActivity.getActionId() + StringDecoder.decode("", "") + videoSpeedActivity.speed);
        } else if (i != 1) {
            DoActionFragment doActionFragment = (DoActionFragment) this.target;
            int noAction = DoActionFragment.NO_ACTION;
            fq.j_2.j(doActionFragment, StringDecoder.decode("", ""));
            if (doActionFragment.Y()) {
                if (doActionFragment.currentStep == doActionFragment.totalSteps) {
                    if (doActionFragment.fragmentHidden) {
                        doActionFragment.showQuitPrompt();
                    } else {
                        doActionFragment.setPaused(false);
                        doActionFragment.showPauseLabel();
                    }
                } else {
                    doActionFragment.showContinueLabel();
                    PauseActivity.startForResult(doActionFragment, doActionFragment.REQUEST_ACTION);
                }
                if (doActionFragment.fragmentHidden) {
                    doActionFragment.showQuitPrompt();
                }
            }
        } else {
            DownloadAllRowView.onDownloadClick((DownloadAllRowView) this.target, v);
        }

    }

}
