/*
 * Settings row that downloads the videos for every exercise in one step and shows its progress on
 * a progress button. The id list is built lazily from the all-exercise workout. A single download
 * mission is kept in a static holder, so it outlives any one row instance. Binding shows the idle,
 * in-progress or completed state, and reattaches the mission's progress listener to the row now
 * shown. tryStartDownload checks what is already downloaded and the network before starting the
 * mission, and it starts at most one at a time.
 */
package com.zaldadex.workout.framework.feature.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import c.e.b.b.DownloadManager;
import c.e.b.d.DownloadMission;
import c.e.b.e.DownloadUtils;
import c.e.e.b.c.LocaleContextWrapper;
import c.e.e.f.Ids;
import c.e.e.f.Layouts;
import c.e.e.f.Strings;
import c.e.e.f.b.b.AllIdListInitializer;
import c.e.e.f.b.b.DownloadClickListener;
import c.e.e.f.b.b.DownloadProgressListener;
import c.e.e.f.b.b.DownloadRowData;
import c.j.d.e.a.c.DimenUtils;
import c.r.g.WorkoutHelper;
import c.s.b.c.LazyFactory;

import com.zaldadex.workout.framework.widget.BtnProgressNoAnim;
import com.zj.lib.setting.base.BaseRowView;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import i.Lazy;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadAllVideoRowView extends BaseRowView<DownloadRowData> implements View.OnClickListener {
    /**
     * Filled on first access by AllIdListInitializer. Both bind and tryStartDownload check
     * download status against this list.
     */
    public final Lazy allIdList = LazyFactory.create(new AllIdListInitializer(this));

    /**
     * Lazily created in getChildView. It maps layout ids to views so repeated lookups skip
     * findViewById.
     */
    public HashMap viewCache;
    /**
     * Set to false by tryStartDownload once the device is online and a start is attempted.
     */
    public boolean downloadRequested;
    /**
     * Set to true when bind finds a mission already running. It is cleared when there is no
     * network or nothing is left to download.
     */
    public boolean downloadPending;

    /**
     * Builds a mission over all the exercise ids, with a progress listener bound to this row.
     */
    private final DownloadMission getDownloadMission() {
        return new DownloadMission(-100L,
                getAllIdList(),
                new DownloadProgressListener(this),
                0,
                0,
                false,
                0,
                0L,
                248);
    }

    @Override
    public void initView() {
        if (LocaleContextWrapper.isRtl(context)) {
            LayoutInflater.from(this.context).inflate(Layouts.layout_me_download_all_video_row_rtl, this);
        } else {
            LayoutInflater.from(this.context).inflate(Layouts.layout_me_download_all_video_row, this);
        }

    }

    public DownloadAllVideoRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAllVideoRowView(Context context) {
        this(context, null);
    }

    public DownloadAllVideoRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final ArrayList<String> getAllIdList() {
        return (ArrayList<String>) this.allIdList.getValue();
    }

    /**
     * Turns each action in the all-exercise workout into its action id as a string. A null data
     * list gives an empty list.
     */
    private final ArrayList<String> getIdList() {
        WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
        WorkoutVo allExerciseWorkoutVo = DimenUtils.getAllExerciseWorkoutVo(workoutHelper, 0L, 0, 3);
        ArrayList<String> idList;
        if (allExerciseWorkoutVo.getDataList() != null) {
            Iterable<ActionListVo> dataList = allExerciseWorkoutVo.getDataList();
            // Pre-sizes the list from the collection size, or to 10 when LazyFactory can't tell
            // the size.
            idList = new ArrayList<>(LazyFactory.collectionSizeOrDefault(dataList, 10));
            for (ActionListVo actionListVo : dataList) {
                idList.add(String.valueOf(actionListVo.actionId));
            }
        } else {
            idList = new ArrayList<>();
        }

        return idList;
    }

    @Override
    public void bind(DownloadRowData descriptor) {
        this.descriptor = descriptor;
        ((BtnProgressNoAnim) this.getChildView(Ids.btn_download)).setMaxProgress(100);
        Context viewContext = this.getContext();
        ArrayList<String> idList = this.getAllIdList();
        if (!DownloadUtils.isAllDownloaded(viewContext, idList)) {
            if (descriptor != null) {
                // With no mission running, the row shows the plain download label. Otherwise it
                // resumes showing the live progress.
                if (DownloadMissionHolder.mission == null) {
                    TextView downloadText = (TextView) this.getChildView(Ids.tv_download);
                    downloadText.setText(this.context.getString(Strings.download));
                } else {
                    this.downloadPending = true;
                    DownloadMission mission = DownloadMissionHolder.mission;
                    Integer progress;
                    if (mission != null) {
                        progress = mission.getProgress();
                    } else {
                        progress = null;
                    }

                    TextView downloadText = (TextView) this.getChildView(Ids.tv_download);
                    // A progress of 42 shows as "42%" and fills the button to 42 of 100.
                    downloadText.setText(progress + "%");
                    ((BtnProgressNoAnim) this.getChildView(Ids.btn_download)).showProgress();
                    ((BtnProgressNoAnim) this.getChildView(Ids.btn_download)).setCurrentProgress(progress != null ? progress : 0);
                }

                // Replaces the mission's listener with one for this row. Progress from a mission
                // started by an earlier row then updates the row now on screen.
                DownloadMission currentMission = DownloadMissionHolder.mission;
                if (currentMission != null) {
                    currentMission.listener = null;
                    currentMission.listener = new DownloadProgressListener(this);
                }

                ((BtnProgressNoAnim) this.getChildView(Ids.btn_download)).setOnClickListener(new DownloadClickListener(this));
            }
        } else {
            // When everything is downloaded, the tip is hidden, the label and button are dimmed to
            // 50% and the button stops taking clicks.
            TextView tipText = (TextView) this.getChildView(Ids.tvTip);
            tipText.setVisibility(GONE);
            TextView downloadText = (TextView) this.getChildView(Ids.tv_download);
            downloadText.setText(this.context.getString(Strings.download_successfully));
            BtnProgressNoAnim downloadButton = (BtnProgressNoAnim) this.getChildView(Ids.btn_download);
            downloadButton.setAlpha(0.5F);
            TextView downloadTextView = (TextView) this.getChildView(Ids.tv_download);
            downloadTextView.setAlpha(0.5F);
            BtnProgressNoAnim downloadButtonView = (BtnProgressNoAnim) this.getChildView(Ids.btn_download);
            downloadButtonView.setClickable(false);
        }

    }

    private final DownloadMission.ProgressListener getProgressListener() {
        return new DownloadProgressListener(this);
    }

    /**
     * A lookup that returns null is stored as null, so a missing view is searched for again on the
     * next call.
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
     * Static accessors let the listener classes read and change this row's private state and id
     * list.
     */
    public static final boolean isDownloadRequested$p(DownloadAllVideoRowView view) {
        return view.downloadRequested;
    }

    public static final void setDownloadRequested$p(DownloadAllVideoRowView view, boolean downloadRequested) {
        view.downloadRequested = downloadRequested;
    }

    public static final boolean isDownloadPending$p(DownloadAllVideoRowView view) {
        return view.downloadPending;
    }

    public static final void setDownloadPending$p(DownloadAllVideoRowView view, boolean downloadPending) {
        view.downloadPending = downloadPending;
    }

    public static final ArrayList getIdList$p(DownloadAllVideoRowView view) {
        return view.getIdList();
    }

    /**
     * Returns true whenever something is still left to download, even when offline, and false only
     * when all videos are present.
     */
    public static final boolean tryStartDownload(DownloadAllVideoRowView view) {
        Context viewContext = view.getContext();
        ArrayList<String> idList = view.getAllIdList();
        boolean result;
        if (!DownloadUtils.isAllDownloaded(viewContext, idList)) {
            boolean connected = LazyFactory.isNetworkConnected(view.getContext());
            result = true;
            if (!connected) {
                // Duration 0 is Toast.LENGTH_SHORT. Clearing downloadPending here marks that no
                // download is in progress.
                Toast.makeText(view.getContext(), view.getContext().getString(Strings.toast_network_error), 0).show();
                view.downloadPending = false;
            } else {
                view.downloadRequested = false;
                // A mission already in the holder is left running, so repeated taps never start a
                // second download.
                if (DownloadMissionHolder.mission == null) {
                    DownloadMissionHolder.mission = view.getDownloadMission();
                    Context missionContext = view.getContext();
                    DownloadManager.start(missionContext, DownloadMissionHolder.mission, false, 4);
                }
            }
        } else {
            view.downloadPending = false;
            result = false;
        }

        return result;
    }

    /**
     * Static, so the running mission is shared by every instance of this row and survives
     * rebinding.
     */
    public static final class DownloadMissionHolder {
        public static DownloadMission mission;
    }
}
