/*
 * A voice settings row with a title, a volume seek bar and an on/off switch, filled from a
 * VoiceRowDescriptor. initView inflates a left-to-right or right-to-left layout, and bindData then
 * copies the title, volume and switch state into the views and attaches the seek bar and switch
 * listeners. setViewStatus applies the switch state: it mutes or unmutes the shared VoicePlayer,
 * stops speech when turned off, and greys out and zeroes the seek bar. While the switch is off,
 * onInterceptTouchEvent swallows touches over the seek bar area. Every child view is reached
 * through findCachedView, which remembers each findViewById result by id.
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

import com.fitness.workout.base.locale.LocaleContextWrapper;
import com.fitness.workout.framework.R;
import com.fitness.workout.framework.feature.settings.VoiceRowDescriptor;
import com.fitness.workout.framework.feature.settings.VoiceSeekBarChangeListener;
import com.fitness.workout.framework.feature.settings.VoiceStatusListener;
import com.fitness.workout.framework.feature.settings.VoiceSwitchChangeListener;
import com.speech.tts.voice.VoiceHelper;
import com.speech.tts.voice.VoicePlayer;
import com.zj.lib.setting.base.BaseRowView;

import java.util.HashMap;

public final class VoiceRowView extends BaseRowView<VoiceRowDescriptor> implements View.OnClickListener {
    /**
     * Map from view id to child view, created on first use by findCachedView; it is raw, so ids
     * are stored as boxed Integer keys.
     */
    public HashMap viewCache;
    /**
     * Reused buffers for the hit test in onInterceptTouchEvent, so no objects are allocated per
     * touch event.
     */
    public final int[] locationOnScreen;
    public final Rect tempRect;

    public VoiceRowView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6);
    }

    public VoiceRowView(Context context, AttributeSet attrs) {
        // Mask 4 sets only bit 4, so the given attrs is kept and defStyleAttr becomes 0.
        this(context, attrs, 0, 4);
    }

    // Set bits of mask select the default value for the matching argument.
    public VoiceRowView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public VoiceRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tempRect = new Rect();
        this.locationOnScreen = new int[2];
    }

    @Override
    public void bindData(VoiceRowDescriptor item) {
        // The descriptor is stored even when it is null; in that case the views keep their
        // previous contents.
        this.descriptor = item;
        if (item != null) {
            TextView textView = (TextView) findCachedView(R.id.tvTitle);
            textView.setText(item.title);
            SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBarVoice);
            // Volume is scaled by 100 and truncated toward zero, so 0.75 gives 75 and 0.759 also
            // gives 75.
            seekBar.setProgress((int) (((float) 100) * item.volume));
            ((SeekBar) findCachedView(R.id.seekBarVoice)).setOnSeekBarChangeListener(new VoiceSeekBarChangeListener(item));
            ((SwitchCompat) findCachedView(R.id.switchVoice)).setOnCheckedChangeListener(new VoiceSwitchChangeListener(this, item));
            SwitchCompat switchCompat = (SwitchCompat) findCachedView(R.id.switchVoice);
            switchCompat.setChecked(item.enabled);
            // Called directly because setChecked fires no callback when the state is already the
            // same, and the seek bar look must still match.
            setViewStatus(item.enabled);
        }
    }

    /**
     * Static bridge that lets code outside this class reach the private setViewStatus.
     */
    public static final void access$setViewStatus(VoiceRowView voiceRowView, boolean enabled) {
        voiceRowView.setViewStatus(enabled);
    }

    private final void setViewStatus(boolean enabled) {
        VoiceRowDescriptor.Listener listener;
        VoiceRowDescriptor item = this.descriptor;
        // Playback is touched only when there is both a descriptor and a listener; the listener is
        // cast to VoiceStatusListener for its context.
        if (!(item == null || (listener = item.listener) == null)) {
            VoiceStatusListener statusListener = (VoiceStatusListener) listener;
            // VoicePlayer.INSTANCE is a single shared player, so this mutes or unmutes voice
            // output for every user of it, not just this row.
            VoicePlayer.INSTANCE.setMuted(!enabled);
            if (!enabled) {
                // Stops any speech already in progress, but only when the switch turns off.
                VoiceHelper.ScreenUtils.INSTANCE.stop(statusListener.context);
            }
        }
        if (enabled) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.seekBarLayout);
            linearLayout.setAlpha(1.0f);
            SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBarVoice);
            // Turning on restores the progress from descriptor.volume, while turning off only
            // displays 0 and does not touch descriptor.volume.
            seekBar.setProgress((int) (((float) 100) * this.descriptor.volume));
            SeekBar seekBar2 = (SeekBar) findCachedView(R.id.seekBarVoice);
            seekBar2.setProgressDrawable(ContextCompat.getDrawable(this.context, R.drawable.workout_settings_seekbar_progress));
            SeekBar seekBar3 = (SeekBar) findCachedView(R.id.seekBarVoice);
            seekBar3.setThumb(ContextCompat.getDrawable(this.context, R.drawable.workout_settings_seekbar_thumb));
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.seekBarLayout);
        linearLayout2.setAlpha(0.5f);
        SeekBar seekBar4 = (SeekBar) findCachedView(R.id.seekBarVoice);
        seekBar4.setProgress(0);
        SeekBar seekBar5 = (SeekBar) findCachedView(R.id.seekBarVoice);
        seekBar5.setProgressDrawable(ContextCompat.getDrawable(this.context, R.drawable.workout_settings_seekbar_progress_disable));
        SeekBar seekBar6 = (SeekBar) findCachedView(R.id.seekBarVoice);
        seekBar6.setThumb(ContextCompat.getDrawable(this.context, R.drawable.workout_settings_seekbar_thumb_disable));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initView() {
        Context context = this.context;
        // The right-to-left layout rotates the seek bar by 180 degrees, so its progress fills from
        // right to left.
        if (LocaleContextWrapper.isRtl(context)) {
            LayoutInflater.from(this.context).inflate(R.layout.layout_me_voice_row_rtl, this);
            SeekBar seekBar = (SeekBar) findCachedView(R.id.seekBarVoice);
            seekBar.setRotation(180.0f);
        } else {
            LayoutInflater.from(this.context).inflate(R.layout.layout_me_voice_row, this);
        }
        // 16 is Gravity.CENTER_VERTICAL, which centres the row's children vertically.
        setGravity(16);
    }

    // While the switch is off, touches that land on the seek bar are consumed here.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        SwitchCompat switchCompat = (SwitchCompat) findCachedView(R.id.switchVoice);
        // With the switch on, or with no event, normal dispatch applies and the seek bar receives
        // touches.
        if (switchCompat.isChecked() || motionEvent == null) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.seekBarLayout);
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        // The drawing rect is in the layout's own coordinates, so it is shifted by the layout's
        // screen position to compare it with the raw coordinates. For example, a layout at screen
        // (40, 600) with rect 0,0–300,48 becomes 40,600–340,648, so a touch at (100, 620) is
        // intercepted.
        linearLayout.getDrawingRect(this.tempRect);
        linearLayout.getLocationOnScreen(this.locationOnScreen);
        Rect rect = this.tempRect;
        int[] location = this.locationOnScreen;
        rect.offset(location[0], location[1]);
        if (this.tempRect.contains(rawX, rawY)) {
            // Returning true sends the rest of the gesture to this row, so the dimmed seek bar
            // never sees the drag.
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    // Looks up a child view once and keeps it by id.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // An id that is not found is stored as null, and since get then returns null, that id is
        // looked up again on every call.
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(id, findViewById);
        return findViewById;
    }
}
