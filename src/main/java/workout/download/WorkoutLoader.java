/*
 * Loads one day of a workout into a WorkoutVo on a dedicated HandlerThread and reports failures to
 * the listener through RemoteConfig.mainHandler. start() must run first: it starts the thread and
 * sends message 0 to a WorkoutVoHandler on that thread's looper. loadWorkout() takes its actions
 * from one of three sources, checked in order: an explicit list in LoadParams, the DayListStore,
 * or the downloaded workout files. It then copies or parses the exercise data, reconciles units
 * with applyUnit and builds image frames. Each path ends in a WorkoutVo or a postError() call;
 * finish() (also called by DeliverResult) stops the thread, notifies the callback and drops the
 * listener.
 */
package workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.DayVo;
import androidx.lifecycle.data.vo.WorkoutVo;

import actions.ActionDataLoader;
import app.cache.CacheBase.WorkoutCompleteCallback;
import app.config.DayListStore;
import app.config.RemoteConfig;
import app.exercise.ActionRepository;
import app.exercise.ExerciseRange;
import app.exercise.ExerciseSet;
import app.exercise.ExerciseVo;
import app.exercise.MuscleRecord;
import app.file.FileUtil;
import app.listeners.AppUtils;
import app.listeners.StringBuilderUtils;
import app.listeners2.TextUtils2;
import app.stats.DownloadStats;
import app.stats.NetworkUtil;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The thread, callback and listener are shared between the loading thread and the main-handler
 * callbacks. finish() clears the thread and the listener, so later deliveries skip the listener.
 */
public class WorkoutLoader extends BaseLoader {
    /**
     * Created in the constructor and started in start(). finish() sets it to null after quit(), so
     * a second finish() does not quit it again.
     */
    public HandlerThread thread;
    public Handler handler;
    /**
     * Must be a WorkoutCompleteCallback when it is non-null, because finish() casts it to that
     * type.
     */
    public Callback callback;

    /**
     * Receives onError from postError() and onSuccess from DeliverResult; when it is null, results
     * are dropped.
     */
    public ActionDataLoader.Listener listener;

    /**
     * Only creates the thread, named after the workout id (for example "load_thread:42"); no work
     * happens until start().
     */
    public WorkoutLoader(Context context, LoadParams params, Callback callback) {
        super(context, params);
        this.callback = callback;
        thread = new HandlerThread(StringBuilderUtils.newBuilder("load_thread:").append(params.workoutId).toString());
    }

    @Override
    public BaseParams getParams() {
        // The constructor only accepts LoadParams, so this cast holds unless the public params
        // field is reassigned.
        return (LoadParams) params;
    }

    @Override
    public void start() {
        // start() must be called only once, because calling start() a second time on the same
        // HandlerThread throws.
        if (thread != null) {
            thread.start();

            // getLooper() on a started HandlerThread waits until its looper is ready, so the
            // handler is bound to the loading thread and not to the caller.
            if (thread != null) {
                handler = new WorkoutVoHandler(this, thread.getLooper());
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Reconciles the unit between the action entry and the exercise. A unit set on the action
     * entry wins and overwrites the exercise's unit; otherwise the exercise's unit is written back
     * into the action entry. A null exercise leaves both untouched. Example: action unit null and
     * exercise unit "s" gives action unit "s", and the exercise is marked not countable.
     */
    public final void applyUnit(ExerciseVo exerciseVo, ActionListVo actionListVo) {
        if (exerciseVo != null) {
            if (actionListVo.unit != null) {
                exerciseVo.unit = actionListVo.unit;
            } else {
                actionListVo.unit = exerciseVo.unit;
            }
            // This step only ever clears countable; any unit other than "s" keeps the exercise's
            // existing countable value.
            if (TextUtils.equals(exerciseVo.unit, "s")) {
                exerciseVo.countable = false;
            }
        }
    }

    /**
     * Builds a WorkoutVo from a given action list, using exercises loaded from ActionRepository in
     * params.language. Entries that are null, unknown, or mapped to null are skipped, and a
     * repeated actionId replaces the earlier copy. When no frames can be built, it posts an error
     * and returns null. The daily flag controls only whether download stats are reported, and
     * those always use version -1.
     */
    public final WorkoutVo buildWorkout(List<ActionListVo> actionList, boolean daily) {
        LoadParams params = (LoadParams) this.params;
        Map<Integer, ExerciseVo> exerciseVoMap = ActionRepository.INSTANCE.loadActions(context, params.language);
        HashMap<Integer, ExerciseVo> exerciseMap = new HashMap<>();
        for (ActionListVo vo : actionList) {
            if (vo == null) {
                continue;
            }
            int actionId = vo.actionId;
            if (exerciseVoMap.containsKey(actionId)) {
                ExerciseVo tempVo = exerciseVoMap.get(actionId);
                if (tempVo == null) {
                    continue;
                }
                // Work on a copy so the unit adjustments don't change the shared exercise data
                ExerciseVo exerciseVo = new ExerciseVo();
                exerciseVo.id = tempVo.id;
                exerciseVo.name = tempVo.name;
                exerciseVo.description = tempVo.description;
                exerciseVo.unit = tempVo.unit;
                exerciseVo.imagePath = tempVo.imagePath;
                exerciseVo.speed = tempVo.speed;
                exerciseVo.countable = tempVo.countable;
                exerciseVo.videoUrl = tempVo.videoUrl;
                exerciseVo.tip = tempVo.tip;
                exerciseVo.calories = tempVo.calories;
                exerciseVo.type = tempVo.type;
                exerciseVo.level = tempVo.level;
                exerciseVo.equipment = tempVo.equipment;
                exerciseVo.defaultCount = tempVo.defaultCount;
                exerciseVo.defaultTime = tempVo.defaultTime;
                exerciseVo.premium = tempVo.premium;
                exerciseVo.source = tempVo.source;
                if (tempVo.tipList != null) {
                    exerciseVo.tipList = new ArrayList<>();
                    exerciseVo.tipList.addAll(tempVo.tipList);
                }
                if (tempVo.bodyParts != null) {
                    exerciseVo.bodyParts = new ArrayList<>();
                    exerciseVo.bodyParts.addAll(tempVo.bodyParts);
                }
                if (tempVo.targetAreas != null) {
                    exerciseVo.targetAreas = new ArrayList<>();
                    exerciseVo.targetAreas.addAll(tempVo.targetAreas);
                }
                // Sets and ranges are rebuilt element by element, so edits to a set or range in
                // the copy cannot reach the repository's entries.
                if (tempVo.sets != null) {
                    exerciseVo.sets = new ArrayList<>();
                    for (ExerciseSet set : tempVo.sets) {
                        ExerciseSet exerciseSet = new ExerciseSet(set.reps, set.time);
                        exerciseVo.sets.add(exerciseSet);
                    }
                }
                if (tempVo.focusIds != null) {
                    exerciseVo.focusIds = new ArrayList<>();
                    exerciseVo.focusIds.addAll(tempVo.focusIds);
                }
                if (tempVo.equipmentIds != null) {
                    exerciseVo.equipmentIds = new ArrayList<>();
                    exerciseVo.equipmentIds.addAll(tempVo.equipmentIds);
                }
                if (tempVo.relatedIds != null) {
                    exerciseVo.relatedIds = new ArrayList<>();
                    exerciseVo.relatedIds.addAll(tempVo.relatedIds);
                }
                if (tempVo.countRanges != null) {
                    exerciseVo.countRanges = new ArrayList<>();
                    for (ExerciseRange item : tempVo.countRanges) {
                        ExerciseRange exerciseRange = new ExerciseRange();
                        exerciseRange.start = item.start;
                        exerciseRange.end = item.end;
                        exerciseVo.countRanges.add(exerciseRange);
                    }
                }
                if (tempVo.timeRanges != null) {
                    exerciseVo.timeRanges = new ArrayList<>();
                    for (ExerciseRange item : tempVo.timeRanges) {
                        ExerciseRange exerciseRange = new ExerciseRange();
                        exerciseRange.start = item.start;
                        exerciseRange.end = item.end;
                        exerciseVo.timeRanges.add(exerciseRange);
                    }
                }

                // MuscleRecord is copied by round-tripping it through its JSON form.
                if (tempVo.muscleRecord != null) {
                    exerciseVo.muscleRecord = new MuscleRecord(tempVo.muscleRecord.getJson());
                }
                // Because vo is the caller's own entry, an action entry that had no unit gets the
                // exercise's unit written into it in place.
                applyUnit(exerciseVo, vo);
                exerciseMap.put(actionId, exerciseVo);
            }
        }

        // getInstance() is checked before each read of the static imageConfig and must not return
        // null.
        Objects.requireNonNull(ActionDataLoader.getInstance());
        String mImagePath = ActionDataLoader.imageConfig.mImagePath;
        Objects.requireNonNull(ActionDataLoader.getInstance());
        // Frames are built only for exercises that made it into exerciseMap; the last argument is
        // the inverse of params.skipDownload.
        Map frameMap = AppUtils.buildActionFrames(context, params.metric, mImagePath,
                ActionDataLoader.imageConfig.wImagePath, exerciseMap, !params.skipDownload);
        // An empty frame map is the only failure in this method; unknown actions alone do not
        // raise an error.
        if (frameMap.size() > 0) {
            if (daily) {
                DownloadStats.reportSuccess(params.workoutId, -1);
            }
            return new WorkoutVo(params.workoutId, actionList, frameMap, exerciseMap);
        } else {
            if (daily) {
                DownloadStats.reportError(params.workoutId, -1, "Native: action image null");
            }
            // postError() runs the listener and finish() later on the main handler, so this method
            // still returns null to its caller.
            postError("Native: action image null");
        }
        return null;
    }

    /**
     * Tries params.actionList first, then the DayListStore, then the downloaded workout files. The
     * DayListStore path reports stats with version -1, the explicit-list path reports nothing, and
     * only the file path reads a version and checks for updates. Every failing branch reports
     * where it reports, calls postError() and leaves result null.
     */
    public WorkoutVo loadWorkout() {
        LoadParams params = (LoadParams) this.params;
        WorkoutVo result = null;
        int version;
        if (params.actionList != null) {
            result = buildWorkout(params.actionList, false);
        } else if (DayListStore.hasDayList(params.workoutId)) {
            List<DayVo> dayVoList = DayListStore.getDayList(context, params.workoutId, false);
            String msg;
            // dayIndex must satisfy 0 <= dayIndex < size. For example, with three days an index of
            // 3 or -1 goes to the error branch below.
            if (dayVoList != null && dayVoList.size() > params.dayIndex && params.dayIndex >= 0) {
                DayVo dayVo = dayVoList.get(params.dayIndex);
                if (dayVo != null) {
                    result = buildWorkout(dayVo.dayList, true);
                } else {
                    msg = TextUtils2.buildString(StringBuilderUtils.newBuilder("Native: ").append(params.workoutId).append(": "), params.dayIndex, " : DayVo error");
                    DownloadStats.reportError(params.workoutId, -1, msg);
                    postError(msg);
                }
            } else {
                msg = StringBuilderUtils.newBuilder("Native: ").append(params.workoutId).append(":List<DayVo> error").toString();
                DownloadStats.reportError(params.workoutId, -1, msg);
                postError(msg);
            }
        } else if (context == null) {
            DownloadStats.reportError(params.workoutId, -1, "context is null");
            postError("context is null");
        } else if (!RemoteConfig.hasServiceWorkout(context, params.workoutId)) {
            DownloadStats.reportError(params.workoutId, -1, "no service workout in phone. need download");
            postError("no service workout in phone. need download");
        } else {
            // This local version picks the directory that FileUtil.getWorkoutPath() reads from,
            // and it is compared with the remote version further down.
            version = RemoteConfig.loadVersionMap(context).get(params.workoutId);
            if (params.dayIndex < 0) {
                String msg = StringBuilderUtils.newBuilder("loadFileWorkout: id").append(params.workoutId).append(" indexDay error").toString();
                DownloadStats.reportError(params.workoutId, version, msg);
                postError(msg);
            } else {
                List<DayVo> workoutDataList;
                // The file read and the parse hold the RemoteConfig class lock, the same lock used
                // below when reading remoteVersionMap.
                synchronized (RemoteConfig.class) {
                    workoutDataList = new ArrayList<>();
                    // A read or parse failure is only printed and leaves the list empty. Because
                    // dayIndex is already known to be non-negative, an empty list then always
                    // fails the size check below.
                    try {
                        workoutDataList = AppUtils.parseDayList(kotlin.io.FilesKt.readText(new File(FileUtil.getWorkoutPath(context, params.workoutId, version) + "workout"), kotlin.text.Charsets.UTF_8), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (workoutDataList.size() <= params.dayIndex) {
                    String msg = StringBuilderUtils.newBuilder("loadFileWorkout: id").append(params.workoutId).append(" workoutDataList error").toString();
                    DownloadStats.reportError(params.workoutId, version, msg);
                    postError(msg);
                } else {
                    DayVo dayVo = workoutDataList.get(params.dayIndex);
                    // A day with no actions is treated the same as a missing day.
                    if (dayVo != null && dayVo.dayList.size() > 0) {
                        String language = "en";
                        String languagePath = FileUtil.getWorkoutPath(context, params.workoutId, version) + "language";
                        String currentLanguage = ActionRepository.INSTANCE.currentLocale(context);
                        File currentFile = new File(StringBuilderUtils.newBuilder(languagePath).append(File.separator).append(currentLanguage).toString());
                        // Fall back to English when no translation file exists for the current locale
                        if (currentFile.exists() && currentFile.length() != 0) {
                            language = currentLanguage;
                        }
                        // The exercises come from the chosen language file and cover the whole
                        // downloaded workout, not only the requested day.
                        Map<Integer, ExerciseVo> exerciseVoMap = ActionRepository.INSTANCE.parseActions(context, kotlin.io.FilesKt.readText(new File(languagePath + File.separator + language), kotlin.text.Charsets.UTF_8));
                        if (exerciseVoMap.size() <= 0) {
                            String msg = StringBuilderUtils.newBuilder("loadFileWorkout: id").append(params.workoutId).append(" exerciseVoMap error").toString();
                            DownloadStats.reportError(params.workoutId, version, msg);
                            postError(msg);
                        } else {
                            String wMImagePath = FileUtil.getWorkoutPath(context, params.workoutId, version) + "mimages" + File.separator;
                            String wWImagePath = FileUtil.getWorkoutPath(context, params.workoutId, version) + "wimages" + File.separator;
                            // Frames cover every parsed exercise, using image paths under this
                            // version's mimages and wimages folders.
                            Map actionFrames = AppUtils.buildActionFramesWithSource(context,
                                    params.metric, wMImagePath, wWImagePath, exerciseVoMap, !params.skipDownload, true);
                            if (actionFrames.size() <= 0) {
                                String msg = StringBuilderUtils.newBuilder("loadFileWorkout: id").append(params.workoutId).append(" actionFrames error").toString();
                                DownloadStats.reportError(params.workoutId, version, msg);
                                postError(msg);
                            } else {
                                // Units are applied across all days and not only dayIndex. The
                                // exercises are freshly parsed, so they are changed in place
                                // without copying. When several entries set a unit for the same
                                // exercise, the exercise keeps the unit of the last one visited.
                                for (DayVo day : workoutDataList) {
                                    if (day == null) {
                                        continue;
                                    }
                                    for (ActionListVo actionListVo : day.dayList) {
                                        if (actionListVo == null) {
                                            continue;
                                        }
                                        ExerciseVo exerciseVo = exerciseVoMap.get(actionListVo.actionId);
                                        applyUnit(exerciseVo, actionListVo);
                                    }
                                }
                                // The result holds only the selected day's actions, but it carries
                                // the exercise map and frames for the whole workout.
                                result = new WorkoutVo(params.workoutId, dayVo.dayList, actionFrames, exerciseVoMap);
                            }
                        }
                    } else {
                        String msg = StringBuilderUtils.newBuilder("loadFileWorkout: id").append(params.workoutId).append(" DayVo error").toString();
                        DownloadStats.reportError(params.workoutId, version, msg);
                        postError(msg);
                    }
                }
            }

            // Success is reported here only on the file path, with the local version; every
            // failure above has already been reported.
            if (result != null) {
                DownloadStats.reportSuccess(params.workoutId, version);
            }

            // Fetch the resources again when a newer version than the local one is known
            if (((LoadParams) params).updateRecord) {
                // This check runs whether or not loading succeeded, and only on the file path.
                final long workoutId = params.workoutId;
                boolean newVersion = false;
                // remoteVersionMap is read under the same class lock as the file reads above.
                synchronized (RemoteConfig.class) {
                    if (RemoteConfig.remoteVersionMap != null && RemoteConfig.remoteVersionMap.containsKey(workoutId)) {
                        if (RemoteConfig.remoteVersionMap.get(workoutId) > version) {
                            newVersion = true;
                        }
                    }
                }
                // A download starts only when the remote version is strictly greater (for example,
                // remote 5 against local 4) and a network is available. It requests the cached
                // version with autoDownload set to true and onlyOneDay set to false.
                if (newVersion) {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        ResourceCache.getInstance().loadImages(context, params.workoutId,
                                RemoteConfig.getCachedVersion(params.workoutId), true, false);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Posts to RemoteConfig.mainHandler, so onError and finish() run on that handler's thread and
     * not on the loading thread.
     */
    public final void postError(final String msg) {
        RemoteConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(msg);
                }
                finish();
            }
        });
    }

    /**
     * quit() stops the looper and discards messages that have not been delivered yet. The callback
     * receives the workout id even after a failure, and clearing listener stops any later delivery
     * from reaching it.
     */
    public void finish() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        if (callback != null) {
            ((WorkoutCompleteCallback) callback).onComplete(((LoadParams) params).workoutId);
        }
        listener = null;
    }

    /**
     * Describes one load request. A non-null actionList overrides both stored sources, and
     * dayIndex selects the day within those sources.
     */
    public static class LoadParams extends BaseParams {
        public long workoutId;
        public int dayIndex;
        public boolean metric;
        public boolean skipDownload = false;
        /**
         * Used only by buildWorkout, that is, on the explicit-list and DayListStore paths; the
         * file path chooses its language from the locale files.
         */
        public String language = "en";
        public List<ActionListVo> actionList;
        /**
         * Gates the remote version check after a file-based load; the six-argument constructor
         * leaves it true.
         */
        public boolean updateRecord = true;

        public LoadParams(long workoutId, boolean metric, int dayIndex, boolean skipDownload, String language, List<ActionListVo> actionList) {
            this.metric = metric;
            this.dayIndex = dayIndex;
            this.workoutId = workoutId;
            this.skipDownload = skipDownload;
            this.language = language;
            this.actionList = actionList;
        }

        public LoadParams(long workoutId, boolean metric, int dayIndex, boolean skipDownload, String language, List<ActionListVo> actionList, boolean updateRecord) {
            this.metric = metric;
            this.dayIndex = dayIndex;
            this.workoutId = workoutId;
            this.skipDownload = skipDownload;
            this.language = language;
            this.actionList = actionList;
            this.updateRecord = updateRecord;
        }

        @Override
        public long getId() {
            return workoutId;
        }
    }

}
