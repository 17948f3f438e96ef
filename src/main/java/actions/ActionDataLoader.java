/*
 * Loads the workout data for the whole process through one shared instance that keeps an
 * application context. load(WorkoutLoadCallback) runs a LoadAllTask and sends its result to the
 * given callback and then to every listener; when the task fails it falls back to the exercise
 * lists of the workouts on the phone, and reports the error only when those are empty too. The
 * synchronous methods build one workout's day with WorkoutLoader on the caller's thread.
 * loadExerciseVoMap and loadActionFramesMap choose the same source, so exercises and frames match.
 */
package actions;

import android.content.Context;

import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.RemoteConfig;
import app.exercise.ActionRepository;
import app.exercise.ExerciseVo;
import app.file.FileUtil;
import app.listeners.AppUtils;
import app.listeners.WorkoutDataHelper;
import appcontext.AppContext;
import workout.download.LoadAllTask;
import workout.download.WorkoutLoader;

/**
 * The app's entry to the workout data: loads a workout's day (WorkoutLoader), all exercises
 * (LoadAllTask), and tells whether a workout is on the phone. One instance for the process.
 */
public class ActionDataLoader {
    /** Data settings: language of the exercise lists, analytics, rounding of odd times. */
    public static Config config = new Config();
    /** Where the built-in exercise frames are, for men (m) and women (w). */
    public static ImageConfig imageConfig = new ImageConfig();
    private static ActionDataLoader instance;

    /** Told the result of each load started by load(Context). */
    public final List<WorkoutLoadCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by from(); load(WorkoutLoadCallback) falls back to AppContext.get() when it was never
     * set.
     */
    private Context context;

    public static class Config {
        public AnalyticsLogger analytics;
        public boolean roundToEven;
        public String language = "en";
        public String region = "";
    }

    public static class ImageConfig {
        public String mImagePath = "file:///android_asset/mimages/";
        public String wImagePath = "file:///android_asset/wimages/";
    }

    /** Logs the download analytics events. */
    public interface AnalyticsLogger {
        void logEvent(String event, String value);

        default void onExtractStart() {
        }
    }

    /** Told all exercises and their frames, or why they could not be loaded. */
    public interface WorkoutLoadCallback {
        void onLoaded(Map<Integer, ExerciseVo> exerciseVoMap, Map<Integer, ActionFrames> actionFramesMap);

        default void onError(String error) {
        }
    }

    /** Told how a workout download ends. */
    public interface WorkoutDownloadCallback {
        void onSuccess();

        void onError(String error);

        default void onProgress(int progress) {
        }
    }

    /** Told the workout a WorkoutLoader loaded, or why it failed. */
    public interface Listener {
        void onSuccess(WorkoutVo workoutVo);

        void onError(String error);
    }

    /**
     * Synchronized, so two threads calling first at once still make a single instance.
     */
    public static synchronized ActionDataLoader getInstance() {
        if (instance == null) {
            instance = new ActionDataLoader();
        }
        return instance;
    }

    /** The loader the start screen warms the data with. */
    public static ActionDataLoader stepInstance() {
        return getInstance();
    }

    public ActionDataLoader from(Context context) {
        // The application context lives as long as the process, so this shared instance holds no
        // Activity; each call replaces the stored one.
        this.context = context.getApplicationContext();
        return this;
    }

    /** The exercise library's name for from(). */
    public ActionDataLoader with(Context context) {
        return from(context);
    }

    /** Starts loading all exercises; the result goes to listeners. */
    public ActionDataLoader load(Context context) {
        from(context);
        // The cast picks the callback overload, since a bare null fits both load(Context) and
        // load(WorkoutLoadCallback).
        load((WorkoutLoadCallback) null);
        return this;
    }

    /**
     * Loads all exercises and their frames on a worker thread (the built-in list, else the exercises of the workouts
     * on the phone); the callback and listeners hear on the main thread.
     */
    public void load(final WorkoutLoadCallback callback) {
        Context ctx = context != null ? context : AppContext.get();
        LoadAllTask task = new LoadAllTask(ctx, new LoadAllTask.LoadAllParams(true, config.language), null);
        task.listener = new WorkoutLoadCallback() {
            @Override
            public void onLoaded(Map<Integer, ExerciseVo> exerciseVoMap, Map<Integer, ActionFrames> actionFramesMap) {
                // The direct callback hears first, then every listener; a null callback, as from
                // load(Context), leaves only the listeners.
                if (callback != null) {
                    callback.onLoaded(exerciseVoMap, actionFramesMap);
                }
                // listeners is copy-on-write, so a listener may add or remove listeners while
                // being told without a ConcurrentModificationException; each loop sees the list as
                // it was when the loop began.
                for (WorkoutLoadCallback listener : listeners) {
                    listener.onLoaded(exerciseVoMap, actionFramesMap);
                }
            }

            @Override
            public void onError(String error) {
                // No built-in list (its native decoder loads nothing): the exercises of the workouts on the phone.
                Map<Integer, ExerciseVo> exercises = loadExerciseVoMap(ctx);
                // When the phone's workouts give exercises, this callback's own onLoaded reports
                // them with their frames and the error is dropped; the error goes out only when
                // both sources are empty.
                if (!exercises.isEmpty()) {
                    onLoaded(exercises, loadActionFramesMap(ctx));
                    return;
                }
                if (callback != null) {
                    callback.onError(error);
                }
                for (WorkoutLoadCallback listener : listeners) {
                    listener.onError(error);
                }
            }
        };
        task.start();
    }

    /** The workout of one day, as it stands (edits included); null when it can't be loaded. */
    public WorkoutVo load(Context context, long workoutId, int day) {
        // from(context) also replaces the stored context before the helper reads this loader.
        return WorkoutDataHelper.loadWorkoutVo(from(context), workoutId, day);
    }

    /** A workout of every exercise the data holds. */
    public WorkoutVo loadWorkout() {
        return WorkoutDataHelper.loadWorkoutVoForAll$default(this, 0L, 0, 3);
    }

    /** Loads the workout's day on the calling thread; null (after the error is posted) on failure. */
    public WorkoutVo loadWorkoutSynchronize(Context context, long workoutId, int day) {
        WorkoutLoader.LoadParams params = new WorkoutLoader.LoadParams(workoutId, true, day, true, config.language, null, false);
        // A fresh WorkoutLoader per call with no listener; the result comes back only as the
        // return value.
        return new WorkoutLoader(context, params, null).loadWorkout();
    }

    /** Builds the workout from an edited list of exercises, on the calling thread. */
    public WorkoutVo loadWorkoutSynchronizeWithEdits(Context context, long workoutId, List<ActionListVo> actions) {
        // Differs from loadWorkoutSynchronize only in day 0 and the edited actions in place of
        // null.
        WorkoutLoader.LoadParams params = new WorkoutLoader.LoadParams(workoutId, true, 0, true, config.language, actions, false);
        return new WorkoutLoader(context, params, null).loadWorkout();
    }

    public boolean hasLocalWorkout(Context context, long workoutId) {
        return RemoteConfig.hasServiceWorkout(context, workoutId);
    }

    /**
     * Every exercise the data holds: the built-in list, or when there is none, the exercise lists
     * of the workouts on the phone.
     */
    public Map<Integer, ExerciseVo> loadExerciseVoMap(Context context) {
        Map<Integer, ExerciseVo> map = new HashMap<>(ActionRepository.INSTANCE.loadActions(context, config.language));
        // The copy into a new HashMap lets the fallback add to it. When the built-in list is
        // empty, each workout on the phone (its id and version) adds its exercises; an exercise id
        // found in several workouts keeps whichever entry is put last.
        if (map.isEmpty()) {
            for (Map.Entry<Long, Integer> e : RemoteConfig.loadVersionMap(context).entrySet()) {
                map.putAll(readExercises(context, e.getKey(), e.getValue()));
            }
        }
        return map;
    }

    /** Frames of every exercise loadExerciseVoMap gives. */
    public Map<Integer, ActionFrames> loadActionFramesMap(Context context) {
        Map<Integer, ActionFrames> frames = new HashMap<>();
        Map<Integer, ExerciseVo> builtIn = ActionRepository.INSTANCE.loadActions(context, config.language);
        // Same choice of source as loadExerciseVoMap, so frames and exercises agree; built-in
        // frames use imageConfig's asset paths.
        if (!builtIn.isEmpty()) {
            frames.putAll(AppUtils.buildActionFrames(context, true, imageConfig.mImagePath, imageConfig.wImagePath, builtIn, false));
            return frames;
        }
        for (Map.Entry<Long, Integer> e : RemoteConfig.loadVersionMap(context).entrySet()) {
            // Each workout's frames sit under its own folder, its path followed by mimages and
            // wimages, and its exercises are read again to build them.
            String path = FileUtil.getWorkoutPath(context, e.getKey(), e.getValue());
            Map<Integer, ExerciseVo> exercises = readExercises(context, e.getKey(), e.getValue());
            frames.putAll(AppUtils.buildActionFramesWithSource(context, true, path + "mimages" + File.separator,
                    path + "wimages" + File.separator, exercises, true, true));
        }
        return frames;
    }

    private Map<Integer, ExerciseVo> readExercises(Context context, long workoutId, int version) {
        // The list is read from language/en under the folder of that workout and version.
        File file = new File(FileUtil.getWorkoutPath(context, workoutId, version) + "language" + File.separator + "en");
        try {
            return ActionRepository.INSTANCE.parseActions(context, kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }
}
