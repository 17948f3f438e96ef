/*
 * Settings row with a voice on/off switch, a counting-voice switch and a volume seek bar. Binding
 * fills the titles and volume, attaches the listeners and then sets both switches from the row
 * data. Turning the voice off disables and dims the counting switch and greys out the seek bar.
 * setViewStatus writes the resulting counting-mute setting into VoiceSettings, and listener
 * classes reach it through applyViewStatus. While voice is off, touches over the seek bar are
 * intercepted so the bar can't be dragged.
 */
package com.zaldadex.workout.framework.feature.me;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import c.e.e.b.c.LocaleContextWrapper;
import c.e.e.f.Drawables;
import c.e.e.f.Ids;
import c.e.e.f.Layouts;
import c.e.e.f.b.b.CountingSwitchListener;
import c.e.e.f.b.b.VoiceCountingCallback;
import c.e.e.f.b.b.VoiceCountingRowData;
import c.e.e.f.b.b.VoiceSeekBarListener;
import c.e.e.f.b.b.VoiceSwitchListener;
import c.q.a.e.VoiceSettings;

import com.zj.lib.setting.base.BaseRowView;

import java.util.HashMap;

public final class VoiceCountingRowView extends BaseRowView<VoiceCountingRowData> implements View.OnClickListener {
    public HashMap viewCache;
    /**
     * Reused on every touch event, so hit-testing allocates nothing per event.
     */
    public final Rect drawingRect = new Rect();
    public final int[] location = new int[2];

    /**
     * Syncs the global counting-mute flag and the seek bar's look with whether voice is enabled.
     */
    private final void setViewStatus(boolean isEnable) {
        VoiceCountingRowData data = this.descriptor;
        if (data != null) {
            VoiceCountingRowData.Listener listener = data.listener;
            if (listener != null) {
                VoiceCountingCallback callback = (VoiceCountingCallback) listener;
                // Counting is muted when voice is disabled or the counting switch is off. It is
                // written only when the row data has a listener.
                VoiceSettings.INSTANCE.setCountingMuted(!isEnable || !((SwitchCompat) this.getChildView(Ids.switchCountingVoice)).isChecked());
            }
        }

        if (isEnable) {
            LinearLayout seekBarLayout = (LinearLayout) this.getChildView(Ids.seekBarLayout);
            seekBarLayout.setAlpha(1.0F);
            SeekBar seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            // Volume is stored as a fraction, so 0.6 becomes progress 60.
            seekBar.setProgress((int) (((VoiceCountingRowData) this.descriptor).volume * (float) 100));
            seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(this.context, Drawables.workout_settings_seekbar_progress));
            seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            seekBar.setThumb(ContextCompat.getDrawable(this.context, Drawables.workout_settings_seekbar_thumb));
        } else {
            LinearLayout seekBarLayout = (LinearLayout) this.getChildView(Ids.seekBarLayout);
            seekBarLayout.setAlpha(0.5F);
            SeekBar seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            seekBar.setProgress(0);
            seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            seekBar.setProgressDrawable(ContextCompat.getDrawable(this.context, Drawables.workout_settings_seekbar_progress_disable));
            seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            seekBar.setThumb(ContextCompat.getDrawable(this.context, Drawables.workout_settings_seekbar_thumb_disable));
        }

    }

    @Override
    public void initView() {
        // In right-to-left layouts the seek bar is rotated 180 degrees so it fills from the right.
        if (LocaleContextWrapper.isRtl(context)) {
            LayoutInflater.from(this.context).inflate(Layouts.layout_me_counting_voice_row_rtl, this);
            SeekBar seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            seekBar.setRotation(180.0F);
        } else {
            LayoutInflater.from(this.context).inflate(Layouts.layout_me_counting_voice_row, this);
        }

        // Gravity value 16 is Gravity.CENTER_VERTICAL.
        this.setGravity(16);
    }

    public VoiceCountingRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceCountingRowView(Context context) {
        this(context, null);
    }

    public VoiceCountingRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        SwitchCompat switchVoice = (SwitchCompat) this.getChildView(Ids.switchVoice);
        // while voice is off, touches on the seek bar area are swallowed here
        if (!switchVoice.isChecked() && event != null) {
            LinearLayout seekBarLayout = (LinearLayout) this.getChildView(Ids.seekBarLayout);
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            seekBarLayout.getDrawingRect(this.drawingRect);
            seekBarLayout.getLocationOnScreen(this.location);
            // Moves the layout's local rect into screen coordinates to match getRawX/getRawY. For
            // example, a 600x80 rect at screen position (40, 900) becomes 40..640 by 900..980, so
            // a touch at (100, 950) is caught.
            this.drawingRect.offset(this.location[0], this.location[1]);
            if (this.drawingRect.contains(x, y)) {
                return true;
            }
        }

        // Touches outside the bar, or any touch while voice is on, go through normal dispatch.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void bind(VoiceCountingRowData descriptor) {
        this.descriptor = descriptor;
        if (descriptor != null) {
            TextView titleText = (TextView) this.getChildView(Ids.tvTitle);
            titleText.setText(descriptor.title);
            titleText = (TextView) this.getChildView(Ids.tvCountingTitle);
            titleText.setText(descriptor.countingTitle);
            SeekBar seekBar = (SeekBar) this.getChildView(Ids.seekBarVoice);
            seekBar.setProgress((int) (descriptor.volume * (float) 100));
            ((SeekBar) this.getChildView(Ids.seekBarVoice)).setOnSeekBarChangeListener(new VoiceSeekBarListener(descriptor));
            ((SwitchCompat) this.getChildView(Ids.switchVoice)).setOnCheckedChangeListener(new VoiceSwitchListener(this, descriptor));
            ((SwitchCompat) this.getChildView(Ids.switchCountingVoice)).setOnCheckedChangeListener(new CountingSwitchListener(this, descriptor));
            SwitchCompat switchVoice = (SwitchCompat) this.getChildView(Ids.switchVoice);
            switchVoice.setChecked(descriptor.voiceEnabled);
            SwitchCompat switchCounting;
            // With voice off, the counting switch is forced off, disabled and dimmed. With voice
            // on, it is enabled and takes its stored value.
            if (!descriptor.voiceEnabled) {
                switchCounting = (SwitchCompat) this.getChildView(Ids.switchCountingVoice);
                switchCounting.setChecked(false);
                SwitchCompat countingSwitch = (SwitchCompat) this.getChildView(Ids.switchCountingVoice);
                countingSwitch.setEnabled(false);
                countingSwitch = (SwitchCompat) this.getChildView(Ids.switchCountingVoice);
                countingSwitch.setAlpha(0.5F);
            } else {
                SwitchCompat countingSwitch = (SwitchCompat) this.getChildView(Ids.switchCountingVoice);
                countingSwitch.setEnabled(true);
                countingSwitch = (SwitchCompat) this.getChildView(Ids.switchCountingVoice);
                countingSwitch.setAlpha(1.0F);
                switchCounting = (SwitchCompat) this.getChildView(Ids.switchCountingVoice);
                switchCounting.setChecked(descriptor.countingEnabled);
            }

            // Runs last so the mute flag reads the counting switch state that was just set.
            boolean voiceEnabled = descriptor.voiceEnabled;
            this.setViewStatus(voiceEnabled);
        }

    }

    /**
     * Same caching as the download row. Null lookups are cached as null and retried on the next
     * call.
     */
    public View getChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);
        View view = cached;
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void onClick(View v) {
    }

    /**
     * Static accessors let the switch and seek bar listeners reach the row data and setViewStatus
     * from outside.
     */
    public static final VoiceCountingRowData getRowData(VoiceCountingRowView view) {
        return view.descriptor;
    }

    public static final void applyViewStatus(VoiceCountingRowView view, boolean isEnable) {
        view.setViewStatus(isEnable);
    }
}
