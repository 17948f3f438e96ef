/*
 * Helpers for loading workouts, reading login and sync state, building per-user paths and server
 * URLs, and converting numbers. The loadWorkoutVo methods pick one of three sources by workout id:
 * every known exercise for id 100000, the active custom plan, or the loader's stored workout with
 * any saved edits applied. The stored-workout path deep-copies the action list through Gson before
 * wrapping it in a new WorkoutVo. Login-dependent helpers go through getFirebaseAuth, which
 * returns null on failure, and fall back to values in LoginPrefs. getUserId's result forms both
 * the local cache folders and the relative remote paths, and useTestServer switches the server
 * folder name. The class also acts as a Gson ObjectConstructor that yields LinkedTreeMaps.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.core.backup.sync.SyncStatus;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.MyTrainingPlan;
import androidx.lifecycle.data.vo.WorkoutVo;
import androidx.lifecycle.helper.utils.EditedWorkoutPlanSp;
import app.serialization.InstanceProvider;
import androidx.lifecycle.helper.utils.MyPlanDataHelper;
import androidx.lifecycle.helper.utils.ParameterizedTypeImpl;

import com.google.android.gms.internal.measurement.zzoj;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import appcontext.AppContext;
import encoding.Encodable;
import encoding.EncoderConfig;
import encoding.EncoderDefaults;

import app.exercise.ExerciseVo;
import app.events.PlanTypes;
import login.LoginAuthException;
import login.LoginPlatformType;
import login.LoginPrefs;
import actions.ActionDataLoader;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.google.firebase.auth.FirebaseUser;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class WorkoutDataHelper implements ObjectConstructor, Encodable {
    public static final WorkoutDataHelper INSTANCE = new WorkoutDataHelper();
    /**
     * Holds the platform scaleType attribute followed by the riv_ attributes; their positions in
     * this array act as the indexes of each attribute.
     */
    public static final int[] imageViewStyleable = {android.R.attr.scaleType, R.attr.riv_border_color, R.attr.riv_border_width, R.attr.riv_corner_radius, R.attr.riv_corner_radius_bottom_left, R.attr.riv_corner_radius_bottom_right, R.attr.riv_corner_radius_top_left, R.attr.riv_corner_radius_top_right, R.attr.riv_mutate_background, R.attr.riv_oval, R.attr.riv_tile_mode, R.attr.riv_tile_mode_x, R.attr.riv_tile_mode_y};
    /**
     * Mutable global flag. It only changes getWorkoutFolder's result, which flows into both URL
     * builders.
     */
    public static boolean useTestServer;

    public WorkoutDataHelper(ConstructorConstructor constructorConstructor) {
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // True only for a non-null content URI whose authority is "media".
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Same as loadWorkoutVo, but a null result throws NullPointerException.
     */
    public static final WorkoutVo loadWorkoutVoOrThrow(ActionDataLoader actionDataLoader, long j, int i) {
        WorkoutVo loadWorkoutVo = loadWorkoutVo(actionDataLoader, j, i);
        if (loadWorkoutVo != null) {
            return loadWorkoutVo;
        }
        throw new NullPointerException();
    }

    public static final WorkoutVo loadWorkoutVoForAll(ActionDataLoader actionDataLoader, long j, int i) {
        WorkoutVo workoutVo;
        long j2 = j;
        int i3 = i;
        // Both maps are loaded for every branch, including the one that may later return null.
        Map<Integer, ExerciseVo> loadExerciseVoMap = actionDataLoader.loadExerciseVoMap(AppContext.get());
        Map<Integer, ActionFrames> loadActionFramesMap = actionDataLoader.loadActionFramesMap(AppContext.get());
        // 100000 stands for the workout made of every known exercise
        if (j2 == 100000) {
            Iterable iterable = CollectionsKt.toList(loadExerciseVoMap.values());
            ArrayList<ActionListVo> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ExerciseVo exerciseVo : (Iterable<ExerciseVo>) iterable) {
                ActionListVo actionListVo = new ActionListVo();
                actionListVo.actionId = exerciseVo.id;
                actionListVo.rest = 10;
                // The exercise's unit is copied into the action before the comparison. A unit of
                // "s" gives 30, and anything else, including null, gives 10. Every action also
                // gets 10 of rest.
                int i4 = "s".equals(actionListVo.unit = exerciseVo.unit) ? 30 : 10;
                actionListVo.time = i4;
                arrayList2.add(actionListVo);
            }
            workoutVo = new WorkoutVo(j2, arrayList2, loadActionFramesMap, loadExerciseVoMap);
        } else if (PlanTypes.isMyPlan(j)) {
            MyPlanDataHelper planHelper = MyPlanDataHelper.INSTANCE;
            List<ActionListVo> actions;
            MyTrainingPlan myTrainingPlan = MyPlanDataHelper.INSTANCE.getActivePlan(j2);
            // With no active plan, or a plan without actions, the workout is built with an empty
            // list.
            if (myTrainingPlan == null || (actions = myTrainingPlan.getActions()) == null) {
                actions = new ArrayList<>();
            }
            workoutVo = new WorkoutVo(j2, actions, loadActionFramesMap, loadExerciseVoMap);
        } else {
            List planActions = new EditedWorkoutPlanSp(j2, i3).getPlanActions();
            // If no edits are saved, the stock workout is loaded; otherwise the stored workout is
            // rebuilt from the edited actions.
            if (planActions.isEmpty()) {
                workoutVo = actionDataLoader.loadWorkoutSynchronize(AppContext.get(), j2, i3);
            } else {
                workoutVo = actionDataLoader.loadWorkoutSynchronizeWithEdits(AppContext.get(), j2, planActions);
            }
            if (workoutVo == null) {
                return null;
            }
            long workoutId = workoutVo.getWorkoutId();
            List list = workoutVo.getDataList();
            // deep copy of the action list through a JSON round trip
            try {
                Gson gson = new Gson();
                // If Gson fails, the exception is swallowed and the loader's own list is used, so
                // the result may share objects with it. Unlike loadWorkoutVo, the full exercise
                // and frame maps loaded above replace the loaded workout's maps.
                list = (List) gson.fromJson(gson.toJson(list), new ParameterizedTypeImpl(ActionListVo.class));
            } catch (Throwable unused) {
            }
            workoutVo = new WorkoutVo(workoutId, list, loadActionFramesMap, loadExerciseVoMap);
        }
        return workoutVo;
    }

    /**
     * Bit 1 of the mask defaults the id to 100000, and bit 2 defaults the day to 0. For example,
     * mask 3 loads the all-exercises workout for day 0.
     */
    public static WorkoutVo loadWorkoutVoForAll$default(ActionDataLoader actionDataLoader, long j, int i, int i2) {
        if ((i2 & 1) != 0) {
            j = 100000;
        }
        if ((i2 & 2) != 0) {
            i = 0;
        }
        return loadWorkoutVoForAll(actionDataLoader, j, i);
    }

    public static final void saveWorkoutPlanActions(ActionDataLoader actionDataLoader, long j, int i, List<ActionListVo> list) {
        Lazy lazy = LazyKt.lazy(InstanceProvider.INSTANCE);
        String json = new Gson().toJson(list);
        // Each id and day pair has its own preferences file. For example, id 7 and day 2 write
        // "custom_workout_plan_7_2". apply() writes to disk in the background.
        SharedPreferences sharedPreferences = ((Context) lazy.getValue()).getSharedPreferences("custom_workout_plan_" + j + "_" + i, 0);
        sharedPreferences.edit().putString("plan_actions", json).apply();
    }

    public static final WorkoutVo loadWorkoutVo(ActionDataLoader actionDataLoader, long j, int i) {
        WorkoutVo loadedVo;
        List<ActionListVo> list;
        long j2 = j;
        int i3 = i;
        WorkoutVo workoutVo = null;
        // Custom plans skip the edited-plan check entirely and always return a non-null workout.
        if (PlanTypes.isMyPlan(j)) {
            Map<Integer, ExerciseVo> loadExerciseVoMap = actionDataLoader.loadExerciseVoMap(AppContext.get());
            Map<Integer, ActionFrames> loadActionFramesMap = actionDataLoader.loadActionFramesMap(AppContext.get());
            MyPlanDataHelper planHelper = MyPlanDataHelper.INSTANCE;
            MyTrainingPlan activePlan = MyPlanDataHelper.INSTANCE.getActivePlan(j2);
            if (activePlan == null || (list = activePlan.getActions()) == null) {
                list = new ArrayList<>();
            }
            return new WorkoutVo(j2, list, loadActionFramesMap, loadExerciseVoMap);
        }
        EditedWorkoutPlanSp editedWorkoutPlanSp = new EditedWorkoutPlanSp(j2, i3);
        List planActions = editedWorkoutPlanSp.getPlanActions();
        if (planActions.isEmpty()) {
            loadedVo = actionDataLoader.loadWorkoutSynchronize(AppContext.get(), j2, i3);
        } else {
            loadedVo = actionDataLoader.loadWorkoutSynchronizeWithEdits(AppContext.get(), j2, planActions);
        }
        if (loadedVo != null) {
            long workoutId = loadedVo.getWorkoutId();
            List dataList = loadedVo.getDataList();
            // deep copy of the action list through a JSON round trip
            try {
                Gson gson = new Gson();
                dataList = (List) gson.fromJson(gson.toJson(dataList), new ParameterizedTypeImpl(ActionListVo.class));
            } catch (Throwable unused) {
            }
            // Keeps the loaded workout's own frame and exercise maps and swaps only the copied
            // action list; a null load gives null.
            workoutVo = new WorkoutVo(workoutId, dataList, loadedVo.getActionFramesMap(), loadedVo.getExerciseVoMap());
        }
        return workoutVo;
    }

    public static final Map toSingletonMap(Map map) {
        // Takes the first entry in the map's iteration order. An empty map throws
        // NoSuchElementException, and the returned map cannot be modified.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }

    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            String valueText = String.valueOf(value);
            // A null key with value 5 gives "null key in entry: null=5". The StringBuilder sizes
            // only preallocate room for the message.
            String message = new StringBuilder(valueText.length() + 24).append("null key in entry: null=").append(valueText).toString();
            throw new NullPointerException(message);
        }
        if (value == null) {
            String keyText = String.valueOf(key);
            String message = new StringBuilder(keyText.length() + 26).append("null value in entry: ").append(keyText).append("=null").toString();
            throw new NullPointerException(message);
        }
    }

    /**
     * Returns the value unchanged so it can be checked inline. The message starts with the given
     * name.
     */
    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            String message = new StringBuilder(name.length() + 40).append(name).append(" cannot be negative but was: ").append(value).toString();
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Returns the total bytes copied until read reports -1; neither stream is closed or flushed
     * here.
     */
    public static final long copyTo(InputStream stream, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int read = stream.read(buffer);
        long total = 0L;
        for (; read >= 0; read = stream.read(buffer)) {
            out.write(buffer, 0, read);
            total += (long) read;
        }
        return total;
    }

    public static final FirebaseAuth getFirebaseAuth() {
        // On failure, the error is wrapped, printed and logged, and null is returned. isLoggedIn,
        // getDisplayName and getUserId treat null as signed out.
        try {
            return FirebaseAuth.getInstance();
        } catch (Exception e) {
            Exception error = new LoginAuthException("FirebaseAuth.getInstance() error (" + e.getMessage() + ')', e);
            error.printStackTrace();
            try {
                AppUtils.logError(AppContext.get(), error);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }
    }

    public static final double roundDouble(double d, int length) {
        double rounded = 0.0;
        try {
            // new BigDecimal(d) uses the exact binary value, so 2.675 is really 2.67499… and
            // rounds to 2.67 at scale 2, while 2.25 rounds to 2.3 at scale 1. NaN or infinity
            // throws inside the try and gives 0.0.
            BigDecimal decimal = new BigDecimal(d).setScale(length, BigDecimal.ROUND_HALF_UP);
            rounded = decimal.doubleValue();
        } catch (Exception e) {
            // falls back to 0
        }
        return rounded;
    }

    public static final double roundFloat(float f, int length) {
        // The float is widened to double exactly. For example, 2.45f is 2.4500000476…, which gives
        // 2.5.
        return roundDouble(f, length);
    }

    public static final String formatDouble(double d, int length) {
        String formatted;
        try {
            // The string always has exactly length decimal places, such as "3.30" for 3.3 at scale
            // 2. The "0" fallback has no dot.
            BigDecimal decimal = new BigDecimal(d).setScale(length, BigDecimal.ROUND_HALF_UP);
            formatted = decimal.toString();
        } catch (Exception e) {
            formatted = "0";
        }
        return formatted;
    }

    public static final String formatFloat(float f, int length) {
        return formatDouble(f, length);
    }

    public static final int getLoginPlatformType() {
        int type;
        try {
            LoginPrefs prefs = LoginPrefs.INSTANCE;
            // "GOOGLE" is used when nothing is stored; any exception during lookup or parsing
            // gives 1.
            String string = LoginPrefs.getPrefs().getString("login_platform_type", "GOOGLE");
            type = LoginPlatformType.parse(string == null ? "" : string);
        } catch (Exception e) {
            e.printStackTrace();
            type = 1;
        }
        return type;
    }

    public static final File getUserDataDir(Context context, String name) {
        // Path is <cache>/user_data/<uid>. An empty uid leaves user_data itself as the folder, so
        // signed-out data sits directly under it. Results of mkdirs and mkdir are ignored, and the
        // system may clear the cache directory.
        File userDir = new File(context.getCacheDir().getAbsolutePath() + "/user_data/" + getUserId());
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        File dir = new File(userDir, name);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static final File getUserDataFile(Context context, String name) throws IOException {
        File userDir = new File(context.getCacheDir().getAbsolutePath() + "/user_data/" + getUserId());
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        File file = new File(userDir, name);
        if (!file.exists()) {
            // Creates an empty file if none exists; an IOException from creation goes to the
            // caller.
            file.createNewFile();
        }
        return file;
    }

    public static final SyncStatus getSyncStatus() {
        LoginPrefs prefs = LoginPrefs.INSTANCE;
        // Stored per user as JSON such as {"status":2,"time":…}. Missing fields read as 0, and an
        // empty or unreadable value gives the default SyncStatus.
        String string = LoginPrefs.getPrefs().getString("sync_status_" + getUserId(), "");
        SyncStatus status;
        if (string == null || string.length() == 0) {
            status = new SyncStatus();
        } else {
            try {
                JSONObject object = new JSONObject(string);
                int optInt = object.optInt("status");
                long optLong = object.optLong("time");
                status = new SyncStatus(optInt, optLong);
            } catch (Exception e) {
                e.printStackTrace();
                status = new SyncStatus();
            }
        }
        return status;
    }

    public static final String getUserPhotoUrl() {
        // Signed out, or a missing stored URL, gives an empty string.
        boolean loggedIn = isLoggedIn();
        String url = "";
        if (loggedIn) {
            LoginPrefs prefs = LoginPrefs.INSTANCE;
            String string = LoginPrefs.getPrefs().getString("login_user_photo_url", "");
            if (string != null) {
                url = string;
            }
        }
        return url;
    }

    /** The Me tab's name of getUserPhotoUrl. */
    public static final String getLoginUserPhotoUrl() {
        return getUserPhotoUrl();
    }

    /** The Me tab's name of getDisplayName: the signed-in user's name, else the fallback. */
    public static final String getLoggedInUserInfo(String fallback) {
        return getDisplayName(fallback);
    }

    /** The other version's Me tab's names: the user's picture and name. */
    public static final String getUserPhoto() {
        return getUserPhotoUrl();
    }

    /**
     * Passes a null fallback, so the result is null when signed out.
     */
    public static final String getUserName() {
        return getDisplayName(null);
    }

    public static final File getRemoteDataFilesDir(Context context) {
        return getUserDataDir(context, "remote_data_files");
    }

    public static final File getRemoteBackupFile(Context context) throws IOException {
        return getUserDataFile(context, "remote_backup.json");
    }

    public static final File getRemoteDataZipFile(Context context) throws IOException {
        return getUserDataFile(context, "remote_data.zip");
    }

    public static final String getRemoteBackupPath() {
        // Relative form of the per-user path, without the cache root. The remote zip path is named
        // user_data.zip, while the local zip file is remote_data.zip.
        return "user_data/" + getUserId() + "/remote_backup.json";
    }

    public static final String getUserDataZipPath() {
        return "user_data/" + getUserId() + "/user_data.zip";
    }

    /**
     * Signed in with a current user gives that user's display name, which may itself be null.
     * Signed in but with auth or user unavailable gives null, not the fallback. Signed out gives
     * the fallback.
     */
    public static final String getDisplayName(String fallback) {
        if (isLoggedIn()) {
            FirebaseAuth auth = getFirebaseAuth();
            if (auth != null) {
                FirebaseUser user = auth.getCurrentUser();
                if (user != null) {
                    fallback = user.getDisplayName();
                    return fallback;
                }
            }
            fallback = null;
        }
        return fallback;
    }

    public static final String getUserId() {
        FirebaseAuth auth = getFirebaseAuth();
        FirebaseUser user;
        String uid;
        if (auth != null && (user = auth.getCurrentUser()) != null) {
            uid = user.getUid();
        } else {
            uid = null;
        }
        // falls back to the id stored at the last login
        if (uid == null) {
            LoginPrefs prefs = LoginPrefs.INSTANCE;
            // An empty string is the final fallback, so callers never get null.
            uid = LoginPrefs.getPrefs().getString("firebase_user_id", "");
            if (uid == null) {
                uid = "";
            }
        }
        return uid;
    }

    public static String getWorkoutZipUrl(Context context, long id, int day) {
        // For package p, id 5 and day 3: the server base plus "/appself/p/workout/files/5_3.zip".
        // The base comes from the workout_server_url string resource in both branches.
        String path = "/appself/" + context.getPackageName() + "/" + getWorkoutFolder() + "/files/" + id + "_" + day + ".zip";
        return useTestServer ? context.getString(R.string.workout_server_url) + path : context.getString(R.string.workout_server_url) + path;
    }

    public static String getWorkoutFolder() {
        return useTestServer ? "workout" + "_test" : "workout";
    }

    public static String getRemoteConfigUrl(Context context) {
        // The server base plus "/appself/<package>/<folder>/remoteconfig", where the folder gains
        // "_test" when useTestServer is set.
        String path = "/appself/" + context.getPackageName() + "/" + getWorkoutFolder() + "/" + "remoteconfig";
        return useTestServer ? context.getString(R.string.workout_server_url) + path : context.getString(R.string.workout_server_url) + path;
    }

    public static final boolean isLoggedIn() {
        FirebaseAuth auth = getFirebaseAuth();
        // True only when auth is available and has a current user.
        return (auth != null ? auth.getCurrentUser() : null) != null;
    }

    @Override
    public Object construct() {
        // Each call returns a new empty LinkedTreeMap, which keeps insertion order, for Gson to
        // fill.
        return new LinkedTreeMap<>();
    }

    @Override
    public Object zza() {
        EncoderConfig defaults = EncoderDefaults.defaultConfig;
        return zzoj.zze();
    }

    public WorkoutDataHelper() {
    }

    // true when the size fits the media store's mini thumbnail bounds
    public static boolean isThumbnailSize(int width, int height) {
        // Either dimension equal to Integer.MIN_VALUE gives false. Otherwise both must be within
        // 512 by 384, so 512×384 passes and 513×1 fails.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    // initial hash map capacity for the expected number of entries
    public static final int mapCapacity(int expectedSize) {
        // Negative sizes are returned unchanged. 0 to 2 gain one, so 2 gives 3. Larger sizes
        // divide by the 0.75 load factor, so 3 gives (int)(4 + 1) = 5 and 12 gives 17. At 2^30 and
        // above the result is Integer.MAX_VALUE.
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) (expectedSize / 0.75F + 1.0F);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    public static String optStringOrNull(JSONObject object, String key) {
        // A missing key or a JSON null gives null, where optString alone would give an empty
        // string.
        return object.isNull(key) ? null : object.optString(key);
    }
}
