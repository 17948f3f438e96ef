/*
 * Runs one shared Android TextToSpeech engine for the app, reached through getInstance, which
 * refreshes the activity and context on each call. createTts builds the engine lazily for the
 * package stored in AppSettings and returns before init is done. InitListener then picks the
 * preferred locale or English, sets the Settings2 availability flag and calls completionCallback
 * on the UI thread, while ProgressRunnable drives a simulated progress bar until init stops it.
 * speak maps each utterance id to its ResultCallback so that engine callbacks can answer later.
 * shutdownTts must come before a rebuild, because createTts builds only when tts is null.
 */
package app.tts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import settings.AppSettings;

import app.callback2.ResultCallback;

import app.tts.TtsSpeaker;
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Normally reached through getInstance; an instance made with the public constructor has its own
 * engine, dialogs and callback map, which are not shared with the getInstance one.
 */
public class TtsManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Null until createTts builds it and again after shutdownTts; createTts and speak treat null
     * as "build a new engine".
     */
    public TextToSpeech tts;
    public static TtsManager instance;
    /**
     * Limits speak's rebuild-after-failure to one attempt; a successful speak resets it to 0.
     */
    public int retryCount = 0;
    /**
     * Weak, so the long-lived shared manager does not keep an activity from being garbage
     * collected; when it is cleared, getActivity returns null and UI posts and dialogs are
     * skipped.
     */
    public WeakReference<Activity> activityRef = null;
    /**
     * Application context from setContext, used to build the engine and for work that must not
     * depend on one activity.
     */
    public Context appContext;
    public AlertDialog alertDialog;
    /**
     * Set by createTts; InitListener subtracts it from the current time to report how long init
     * took.
     */
    public long initStartTime;
    /**
     * Activity opened by the positive button of showNoTtsTip; only initTts with a non-null class
     * sets it.
     */
    public Class<?> ttsSettingsClass = null;
    /**
     * Shared by InitListener's language setup and shutdownTts, so the engine cannot be stopped and
     * nulled while a locale is being applied.
     */
    public final Object lock = new Object();
    /**
     * Set by showEngineChooser. While it is true, showLoading and createTts skip the loading
     * dialog and progress thread, and initTts does not reopen the chooser. It is volatile because
     * the init and progress threads read it.
     */
    public volatile boolean engineSelecting = false;
    public ProgressDialog loadingDialog;
    /**
     * Caps re-initialisation after a failed init at one attempt.
     */
    public int reinitCount = 0;
    /**
     * Records whether the last focus request was granted, so setAudioFocus requests focus once and
     * abandons it only while holding it.
     */
    public boolean hasAudioFocus = false;
    public AudioManager audioManager;
    /**
     * The device locale at construction, passed to TtsSpeaker by init.
     */
    public Locale locale = Locale.getDefault();
    /**
     * Maps utterance ids to their speak callbacks. onDone and onError remove and run an entry,
     * while onStop and a failed speak remove it without running it. The map is concurrent because
     * engine callbacks arrive off the calling thread.
     */
    private final ConcurrentHashMap<String, Runnable> utteranceCallbacks = new ConcurrentHashMap<String, Runnable>();
    /**
     * Appended to each id so that repeated text stays distinct: speaking "hi" twice gives "hi#1"
     * and "hi#2", and the second callback does not overwrite the first.
     */
    private final AtomicInteger utteranceCounter = new AtomicInteger();
    /**
     * Receives the engine's init result and does the locale setup, reporting and UI completion on
     * a new thread, so none of it runs on the thread that delivered onInit.
     */
    public class InitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(final int status) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stops the simulated progress early whatever the outcome, so its finishing
                    // ramp to 100 starts now.
                    ProgressRunnable runnable = progressRunnable;
                    if (runnable != null) {
                        runnable.stopRequested = true;
                    }
                    if (status == TextToSpeech.SUCCESS) {
                        try {
                            if (tts != null) {
                                AppSettings settings = AppSettings.INSTANCE;
                                String lang = settings.getLanguage();
                                Locale localePreferred = LocaleResolver.resolveLocale(appContext, lang);
                                synchronized (lock) {
                                    // Any of the three AVAILABLE codes counts as usable; the
                                    // missing-data and not-supported results fall through to the
                                    // English check.
                                    int localeResult = tts.isLanguageAvailable(localePreferred);
                                    if (localeResult == TextToSpeech.LANG_COUNTRY_AVAILABLE
                                            || localeResult == TextToSpeech.LANG_AVAILABLE
                                            || localeResult == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                                        // The rate and pitch are set again with each locale
                                        // change, so both success branches leave the engine with
                                        // the same voice settings.
                                        tts.setLanguage(localePreferred);
                                        tts.setSpeechRate(0.9f);
                                        tts.setPitch(1f);
                                        Settings2.getInstance().setTtsAvailable(true);
                                        // For the Samsung engine, the data-not-installed flag is
                                        // cleared only when the preferred locale is usable; the
                                        // else branch below sets it even if English then works.
                                        if (TextUtils.equals(getEnginePackage(), "com.samsung.SMT")) {
                                            settings.setTtsDataNotInstalled(false);
                                        }
                                    } else {
                                        // Fall back to English when the preferred language is not available
                                        int defaultResult = tts.isLanguageAvailable(Locale.ENGLISH);
                                        if (defaultResult == TextToSpeech.LANG_COUNTRY_AVAILABLE
                                                || defaultResult == TextToSpeech.LANG_AVAILABLE
                                                || defaultResult == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                                            tts.setLanguage(Locale.ENGLISH);
                                            tts.setSpeechRate(0.9f);
                                            tts.setPitch(1f);
                                            Settings2.getInstance().setTtsAvailable(true);
                                        } else {
                                            // Neither locale is usable, so the engine is released;
                                            // shutdownTts also leaves availability false, which
                                            // blocks speak.
                                            shutdownTts();
                                        }
                                        if (TextUtils.equals(getEnginePackage(), "com.samsung.SMT")) {
                                            settings.setTtsDataNotInstalled(true);
                                        }
                                    }
                                }
                                Log.v("TTSInit", "TTSInit End time=" + System.currentTimeMillis());
                                TtsSpeaker.Callback eventCallback = TtsSpeaker.Holder.INSTANCE.callback;
                                if (eventCallback != null) {
                                    eventCallback.onResult("TTS初始化", "成功");
                                }
                                // Integer division truncates to whole seconds, so an init that
                                // took 2500 ms is reported as "2".
                                String duration = "" + (System.currentTimeMillis() - initStartTime) / 1000L;
                                TtsSpeaker.Callback durationCallback = TtsSpeaker.Holder.INSTANCE.callback;
                                if (durationCallback != null) {
                                    durationCallback.onResult("TTS初始化耗时", duration);
                                }
                            } else {
                                TtsSpeaker.Callback eventCallback = TtsSpeaker.Holder.INSTANCE.callback;
                                if (eventCallback != null) {
                                    eventCallback.onResult("TTS初始化失败", "tts=null");
                                }
                            }

                            // For the Google engine, a current voice with any feature containing
                            // "notInstalled" marks the data as missing, and any other feature set
                            // clears the flag. If there is no voice or no feature set, the stored
                            // flag is left unchanged.
                            if (TextUtils.equals(getEnginePackage(), "com.google.android.tts")) {
                                if (tts != null) {
                                    Voice voice = tts.getVoice();
                                    if (voice != null) {
                                        Set<String> paramsSet = voice.getFeatures();
                                        if (paramsSet != null) {
                                            boolean hasNotInstalled = false;
                                            for (String param : paramsSet) {
                                                if (param != null && param.contains("notInstalled")) {
                                                    hasNotInstalled = true;
                                                    break;
                                                }
                                            }
                                            if (hasNotInstalled) {
                                                AppSettings.INSTANCE.setTtsDataNotInstalled(true);
                                            } else {
                                                AppSettings.INSTANCE.setTtsDataNotInstalled(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            String err = e.getClass() + " " + e.getMessage();
                            TtsSpeaker.Callback eventCallback = TtsSpeaker.Holder.INSTANCE.callback;
                            if (eventCallback != null) {
                                eventCallback.onResult("TTS初始化失败", err);
                            }
                        }
                    } else {
                        // A failed init releases the engine and retries once (reinitCount < 1): it
                        // fires a data check and a fresh initTts. The failure status is reported
                        // on every failure, including after the retry is used up.
                        try {
                            shutdownTts();
                            if (reinitCount < 1) {
                                checkTtsData(getActivity(), AppSettings.INSTANCE.getEngineName(), engineSelecting, false);
                                initTts(null);
                                reinitCount++;
                            }
                            String err = "status=" + status;
                            TtsSpeaker.Callback eventCallback = TtsSpeaker.Holder.INSTANCE.callback;
                            if (eventCallback != null) {
                                eventCallback.onResult("TTS初始化失败", err);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // On the UI thread, completionCallback runs after every init outcome, success
                    // or failure, as long as an activity is still attached.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!engineSelecting) {
                                    ProgressRunnable runnable = progressRunnable;
                                    if (runnable != null) {
                                        runnable.stopRequested = true;
                                    }
                                }
                                CompletionCallback callback = completionCallback;
                                if (callback != null) {
                                    callback.onReady();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }
    /**
     * Lists installed engines through a throwaway TextToSpeech and offers them in a single-choice
     * dialog. The click listener uses the captured list, so it still works after the temporary
     * engine is shut down at the end of this method.
     */
    public void showEngineChooser(Context context) {
        final Context context2 = context;
        // The flag is set before anything else so that the loading dialog and progress thread stay
        // suppressed while the user chooses.
        getInstance(context).engineSelecting = true;
        TextToSpeech tts=new TextToSpeech(context,null);
        final List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        int size = engines.size();
        // With no engines installed, no dialog is shown and the method only cleans up.
        if(size > 0){
            final String[] items = new String[size];
            for (int i = 0;i < size; i ++){
                items[i] = engines.get(i).label;
            }
            final Activity activity = getActivity();
            if(activity != null) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(2131821377);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int n) {
                            TextToSpeech.EngineInfo engineInfo = engines.get(n);
                            AppSettings settings = AppSettings.INSTANCE;
                            String diff = "TTS Engine change from=" + settings.getEngineName() + ",to=" + engineInfo.name;
                            TtsSpeaker.Callback eventCallback = TtsSpeaker.Holder.INSTANCE.callback;
                            if (eventCallback != null) {
                                eventCallback.onResult("TTS tts change", diff);
                            }
                            // Shutting down first lets the next createTts build the chosen engine,
                            // since it builds only when tts is null. The stored voice_language is
                            // cleared so the old engine's voice choice does not carry over.
                            shutdownTts();
                            SoundManager.getInstance(context2).clearCache();
                            settings.putString(settings.getPreferences(), "voice_language", "");
                            settings.setEngineLabel(engineInfo.label);
                            settings.setEngineName(engineInfo.name);
                            settings.putBoolean(settings.getPreferences(), "is_selected_preferred_tts_engine", true);
                            String engineName = engineInfo.name;
                            TtsSpeaker.Callback selectCallback = TtsSpeaker.Holder.INSTANCE.callback;
                            if (selectCallback != null) {
                                selectCallback.onResult("TTS用户选择引擎", engineName);
                            }
                            showLoading();
                            // engineSelecting is passed as noTip, so a missing check activity
                            // shows no tip while the user is selecting.
                            checkTtsData(activity, engineInfo.name, engineSelecting, false);
                            di.dismiss();
                        }
                    };
                    // -1 leaves no item preselected, so each tap is a real choice.
                    builder.setSingleChoiceItems(items, -1, listener);
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The temporary engine is released as soon as its list has been used. hideLoading removes
        // any dialog left by initTts's showLoading.
        tts.shutdown();
        hideLoading();
    }
    /**
     * Called on the UI thread after each init attempt, once an activity is attached.
     */
    public interface CompletionCallback {
        void onReady();
    }
    public CompletionCallback completionCallback;
    public ProgressRunnable progressRunnable;
    public Thread progressThread;
    /**
     * Static, so one volume applies to all speech. It is read from preferences when the class
     * loads, with 1.0 when there are no preferences, and changed by setVolume.
     */
    public static float volume;

    static {
        SharedPreferences preferences = AppSettings.INSTANCE.getPreferences();
        volume = preferences != null ? preferences.getFloat("tts_voice_volume", 1.0f) : 1.0f;
    }

    /**
     * When true, speak skips the engine and reports the raw query straight to its callback.
     */
    public boolean speechDisabled = false;

    public boolean isSpeechDisable() {
        return speechDisabled;
    }
    // Advances a simulated progress value while the engine initializes
    public class ProgressRunnable implements Runnable {
        public int progress = 0;
        public volatile boolean stopRequested = false;
        public int lastProgress = 0;

        @Override
        public void run() {
            try {
                if (Thread.currentThread().isInterrupted()) return;
                // Step delays grow with progress: values 1–19 wait 1 s each, 20–39 wait 1.5 s,
                // 40–59 wait 2 s and 60–80 wait 2.5 s. Reaching 80 without a stop therefore takes
                // 19 + 30 + 40 + 52.5 = 141.5 s.
                while (progress < 80 && !stopRequested) {
                    progress++;
                    if (progress < 20) {
                        Thread.sleep(1000);
                    } else if (progress >= 20 && progress < 40) {
                        Thread.sleep(1500);
                    } else if (progress >= 40 && progress < 60) {
                        Thread.sleep(2000);
                    } else {
                        Thread.sleep(2500);
                    }
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProgress(getTtsManager(), progress);
                            }
                        });
                    }
                    // When the loop exits, lastProgress equals progress, so the ramp below splits
                    // the real remaining gap.
                    lastProgress = progress;
                }
                // Three steps of a quarter of the remaining gap, then a jump to 100, 100 ms apart.
                // Stopped at 40, the bar shows 55, 70, 85 and then 100; stopped before the first
                // step, it shows 25, 50, 75 and 100.
                if (stopRequested) {
                    for (int i = 0; i < 4; i++) {
                        if (i < 3) {
                            progress += (100 - lastProgress) / 4;
                        } else {
                            progress = 100;
                        }
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setProgress(getTtsManager(), progress);
                                }
                            });
                        }
                        Thread.sleep(100);
                    }
                }
                Objects.toString(appContext);
                // Briefly acquires the TtsInitState class lock
                synchronized (DefaultProvider.class) {
                }
                // Reached whether init stopped the bar or the loop timed out at 80, so the bar
                // ends at 100 and FinishInitRunnable is posted either way.
                setProgress(TtsManager.this, 100);
                TtsManager manager = TtsManager.this;
                Activity activity = manager.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new FinishInitRunnable(manager));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Lets the anonymous UI runnables above pass the outer manager to setProgress.
         */
        final TtsManager getTtsManager() {
            return TtsManager.this;
        }
    }
    /**
     * Confirm action used by the not-heard dialog and by the retry button of SpeakTestTask.
     */
    public interface ActionCallback {
        void onConfirm();
    }
    public TtsManager(Context context) {
        super();
        // setContext runs first because audioManager is fetched from the appContext it sets.
        setContext(context);
        // If the service lookup fails, audioManager stays null; only setAudioFocus reads it.
        try {
            audioManager =(AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a ProgressUpdater to the UI thread, or does nothing when no activity is attached.
     */
    public static void setProgress(TtsManager ttsManager, int progress) {
        Activity activity=ttsManager.getActivity();
        if(activity!=null) {
            activity.runOnUiThread(new ProgressUpdater(ttsManager, progress));
        }
    }
    /**
     * Does nothing unless the speaker_enable_request_audio_focus preference is true. When voiceOn,
     * it requests transient, duckable focus on the music stream if not already held; otherwise it
     * abandons focus it holds. speak's utterance listener calls it with true on start and false on
     * done or error.
     */
    public static void setAudioFocus(TtsManager ttsManager, boolean voiceOn) {
        SharedPreferences preferences = AppSettings.INSTANCE.getPreferences();
        boolean requestAudioFocus = preferences != null
                && preferences.getBoolean("speaker_enable_request_audio_focus", false);
        if (!requestAudioFocus) {
            return;
        }
        if (voiceOn) {
            if (!ttsManager.hasAudioFocus) {
                ttsManager.hasAudioFocus = ttsManager.audioManager
                        .requestAudioFocus(ttsManager, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        } else if (ttsManager.hasAudioFocus) {
            ttsManager.audioManager.abandonAudioFocus(ttsManager);
            ttsManager.hasAudioFocus = false;
        }
    }
    /**
     * Returns true when one or more engines are installed, and false for a null or empty list. The
     * temporary engine is shut down before returning.
     */
    public static boolean hasEngines(Context context) {
        TextToSpeech tts=new TextToSpeech(context,null);
        List<TextToSpeech.EngineInfo> list = tts.getEngines();
        boolean available = (list == null || list.size() == 0) ? false : true;
        tts.shutdown();
        return available;
    }
    /**
     * Opens the install-data screen of the stored engine package. NEW_TASK lets a non-activity
     * context start it, and a missing installer is only logged.
     */
    public static void openVoiceDataInstall(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            intent.setPackage(AppSettings.INSTANCE.getEngineName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the first engine whose name equals the package, or null for an empty package, an
     * empty list or no match.
     */
    public static TextToSpeech.EngineInfo findEngine(String enginePackage,List<TextToSpeech.EngineInfo> engines) {
        if (TextUtils.isEmpty(enginePackage) || engines.size() < 1) {
            return null;
        }
        for (TextToSpeech.EngineInfo info : engines) {
            if (!TextUtils.isEmpty(info.name) && enginePackage.equals(info.name)) {
                return info;
            }
        }
        return null;
    }
    /**
     * Synchronized so that concurrent first calls create one instance. Every call passes its
     * context to setContext, so activityRef follows the most recent activity given.
     */
    public static synchronized TtsManager getInstance(Context context) {
        if (instance == null) {
            instance = new TtsManager(context);
        }
        instance.setContext(context);
        return instance;
    }
    /**
     * The engine package stored in AppSettings; an empty value means none has been chosen yet.
     */
    public static String getEnginePackage() {
        return AppSettings.INSTANCE.getEngineName();
    }

    /**
     * Changes the static volume used by the next speak and persists it for the next class load.
     */
    public static void setVolume(float v) {
        volume = v;
        AppSettings settings = AppSettings.INSTANCE;
        settings.putFloat(settings.getPreferences(),"tts_voice_volume", v);
    }
    /**
     * Acts only when tts_data_not_install is true. For the Google engine, the dialog is skipped
     * only when the active network is connected Wi-Fi and some Wi-Fi or mobile network reports
     * connected; any other state shows it. The Samsung engine always gets the dialog, and other
     * engines get nothing.
     */
    public void checkTtsDataNetwork(Context context) {
        SharedPreferences preferences = AppSettings.INSTANCE.getPreferences();
        boolean ttsNotInstall = preferences != null && preferences.getBoolean("tts_data_not_install", false);
        if(!ttsNotInstall){
            return;
        }
        String enginePackage = getEnginePackage();
        if (TextUtils.equals(enginePackage, "com.google.android.tts")) {
            boolean isWifi = false;
            try {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    NetworkInfo netInfo = connManager.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI && netInfo.isConnected()) {
                        isWifi = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isWifi) {
                boolean isNetworkConnected = false;
                try {
                    ConnectivityManager connManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connManager != null) {
                        NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
                        if (networkInfos != null) {
                            for (int i = 0; i < networkInfos.length; i++) {
                                if (networkInfos[i] != null
                                        && (networkInfos[i].getType() == ConnectivityManager.TYPE_WIFI
                                        || networkInfos[i].getType() == ConnectivityManager.TYPE_MOBILE)
                                        && networkInfos[i].isConnected()) {
                                    isNetworkConnected = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isNetworkConnected) {
                    return;
                }
            }
            showNoVoiceDataDialog(enginePackage);
        } else if (TextUtils.equals(enginePackage, "com.samsung.SMT")) {
            showNoVoiceDataDialog(enginePackage);
        }
    }

    /**
     * Synchronized so that speak, SpeakTestTask and initTts calling at once build only one engine.
     * It builds only when tts is null and an engine package is stored; otherwise it returns the
     * current tts, which may be null. It returns before init finishes, so callers also check
     * Settings2 availability.
     */
    public synchronized TextToSpeech createTts() {
        if (tts == null) {
            TtsSpeaker.Callback callback = TtsSpeaker.Holder.INSTANCE.callback;
            if(callback!=null){
                callback.onResult("TTS初始化","开始");
            }
            initStartTime = System.currentTimeMillis();
            // Availability stays false until InitListener applies a usable locale.
            Settings2.getInstance().setTtsAvailable(false);
            String enginePackage = AppSettings.INSTANCE.getEngineName();
            if(!TextUtils.isEmpty(enginePackage)){
                if (!engineSelecting) {
                    final Activity activity = getActivity();
                    if(activity != null){
                        activity.runOnUiThread(new ShowLoadingRunnable(this, activity));
                    }
                    // A new progress thread is started for each build, and shutdownTts is what
                    // stops and interrupts it.
                    progressRunnable = new ProgressRunnable();
                    progressThread = new Thread(progressRunnable);
                    progressThread.start();
                }
                InitListener initListener=new InitListener();
                // The engine is bound to the stored package, and its init result goes to
                // InitListener.
                tts = new TextToSpeech(appContext, initListener, enginePackage);
            }
        }
        hideLoading();
        return tts;
    }
    /**
     * Returns null when no activity was ever set or the weak reference was cleared.
     */
    public final Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }
    /**
     * Starts the voice engine for the main screen: the preferred engine is picked if none is chosen, built for
     * this manager's locale, and the voice guide (TTSNotFoundActivity) is the screen its no-engine tip opens.
     */
    public void init(Activity activity) {
        TtsSpeaker.Holder.INSTANCE.startSpeaking(activity, locale, TTSNotFoundActivity.class, null, null, false, false);
    }

    /** Checks the engine's voice data at start (checkVoiceConfig), once no check result is stored. */
    public void requestVoiceCheck(Activity activity) {
        checkVoiceConfig(activity);
    }

    /**
     * Runs the data check only while the stored voice_config is empty. noTip is true, so a failure
     * shows no tip, and forProgress is true, so the request code is 1002.
     */
    public void checkVoiceConfig(Activity activity) {
        AppSettings settings = AppSettings.INSTANCE;
        SharedPreferences preferences = settings.getPreferences();
        String voice_config = "";
        if (preferences != null) {
            String value = preferences.getString("voice_config", "");
            if (value != null) {
                voice_config = value;
            }
        }
        if(TextUtils.isEmpty(voice_config)){
            String engineName=settings.getEngineName();
            checkTtsData(activity,engineName,true,true);
        }
    }
    /**
     * Dismisses and drops the dialog only if it is showing; a dialog that is not showing stays
     * referenced. Exceptions from a window that is already gone are only logged.
     */
    public void hideLoading() {
        try {
            Log.v("testTTS",("hideLoading indeterminateProgressDialog != null ?"+(loadingDialog != null)));
            if (loadingDialog != null && loadingDialog.isShowing()) {
                Log.v("testTTS",("hideLoading indeterminateProgressDialog.isShowing() ?"+loadingDialog.isShowing()));
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers a non-null settings class for showNoTtsTip. With no stored engine and no selection
     * under way it opens the chooser; otherwise it builds the engine.
     */
    public void initTts(Class<?> clazz) {
        String ttsEnginePackageName = AppSettings.INSTANCE.getEngineName();
        if (clazz != null) {
            ttsSettingsClass = clazz;
        }
        showLoading();
        Log.e("TTSInit", "start initTTS: " + ttsEnginePackageName);
        if (!engineSelecting && TextUtils.isEmpty(ttsEnginePackageName)) {
            showEngineChooser(appContext);
        } else {
            createTts();
        }
    }

    /**
     * activityRef changes only for Activity contexts, so a non-activity context keeps the last
     * activity. appContext is updated on every call.
     */
    public void setContext(Context context) {
        if (context instanceof Activity) {
            activityRef = new WeakReference<Activity>((Activity) context);
        }
        appContext = context.getApplicationContext();
    }
    /**
     * Replaces any current dialog first, so there is only one loading dialog at a time. It shows
     * nothing during engine selection or when the activity is finishing.
     */
    public void showLoading() {
        hideLoading();
        if(!engineSelecting){
            try {
                final Activity activity=getActivity();
                if(activity!=null && !activity.isFinishing()) {
                    Log.v("testTTS","showLoading "+"context="+activity.toString());
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setMessage(appContext.getString(2131821370));
                    loadingDialog.setCancelable(true);
                    loadingDialog.setIndeterminate(true);
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns early once show_no_tts_tip is stored, and either button stores it. The positive
     * button opens ttsSettingsClass if one is set, and a failed launch shows the dialog's message
     * as a toast. systemTts chooses the positive button's label.
     */
    public void showNoTtsTip(final Context context, final boolean systemTts) {
        SharedPreferences settings = AppSettings.INSTANCE.getPreferences();
        boolean showNoTtsTip = settings != null && settings.getBoolean("show_no_tts_tip", false);
        if (showNoTtsTip) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(2131821376);
        builder.setMessage(2131821372);
        int positiveButtonTextId = systemTts ? 2131821374 : 2131821364;
        builder.setPositiveButton(positiveButtonTextId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.putBoolean(appSettings.getPreferences(), "show_no_tts_tip", true);
                Class<?> clazz = null;
                if (ttsSettingsClass != null) {
                    clazz = ttsSettingsClass;
                }
                if (clazz == null) {
                    return;
                }
                try {
                    Intent intent = new Intent(context, clazz);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(2131821372), Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton(2131821365, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.putBoolean(appSettings.getPreferences(), "show_no_tts_tip", true);
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The shown flag is written before the dialog is posted, so it is set even when no activity is
     * attached; after that, calls return early and the dialog is not posted.
     */
    public final void showNoVoiceDataDialog(final String enginePackage) {
        AppSettings appSettings = AppSettings.INSTANCE;
        SharedPreferences settings = appSettings.getPreferences();
        boolean hasShow = settings != null && settings.getBoolean("has_show_no_voice_data_dialog", false);
        if (hasShow) {
            return;
        }
        appSettings.putBoolean(appSettings.getPreferences(), "has_show_no_voice_data_dialog", true);
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TtsDataMissingDialog(this,activity,enginePackage));
        }
    }
    /**
     * The download button opens a Play Store search and, if that app cannot handle it, retries
     * with any app that can. The select button runs the callback, or opens the engine chooser when
     * there is none. The dialog is shown only on an AppCompatActivity, and exceptions are dropped
     * silently.
     */
    public final void showNotHearDialog(final ActionCallback callback) {
        try {
            NotHearDialogFragment EngineTipFragment = new NotHearDialogFragment();
            EngineTipFragment.downloadListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TtsSpeaker.Callback ttsCallback = TtsSpeaker.Holder.INSTANCE.callback;
                    if(ttsCallback!=null){
                        ttsCallback.onResult("TTS听不见声音","点击更多TTS引擎");
                    }
                    Context context = appContext;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/search?q=text to speech"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.vending");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Retry without restricting the intent to the Play Store app
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/search?q=text to speech"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            };
            EngineTipFragment.selectListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TtsSpeaker.Callback ttsCallback = TtsSpeaker.Holder.INSTANCE.callback;
                    if(ttsCallback!=null){
                        ttsCallback.onResult("TTS听不见声音","点击选择TTS引擎");
                    }
                    if (callback == null) {
                        showEngineChooser(appContext);
                    } else {
                        callback.onConfirm();
                    }
                }
            };
            Activity activity = getActivity();
            if(activity != null && activity instanceof AppCompatActivity){
                EngineTipFragment.show(((AppCompatActivity)activity).getSupportFragmentManager(), "TTSLibNotHearDialog");
            }
        } catch (Exception e) {
        }
    }
    /**
     * Availability is cleared first so that speak stops using the engine. The progress runnable is
     * flagged and its thread interrupted. The engine is then stopped, shut down and nulled under
     * lock, after which createTts will build a new one.
     */
    public void shutdownTts() {
        Settings2.getInstance().setTtsAvailable(false);
        if (progressRunnable != null) {
            progressRunnable.stopRequested = true;
            progressRunnable = null;
        }
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
        synchronized (lock) {
            try {
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                    tts = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speaks texts[0] as a test. If the engine is missing or not yet available, it waits 3 s and
     * speaks anyway if an engine exists. After 1.5 s more it asks, when showProgress is set,
     * whether the user heard it.
     */
    public class SpeakTestTask extends AsyncTask<String, Integer, Void> {
        public boolean showProgress=true;
        public ActionCallback callback;
        public SpeakTestTask(ActionCallback callback,boolean showProgress) {
            this.callback = callback;
            this.showProgress=showProgress;
        }
        @Override
        public void onPreExecute() {
            Log.v("testTTS","showLoading");
            if(showProgress){
                showLoading();
            }
        }
        @Override
        public Void doInBackground(String... texts) {
            if (texts != null && texts.length >= 1) {
                Log.v("testTTS","doInBackground-"+System.currentTimeMillis());
                TextToSpeech tts=createTts();
                if(tts!=null&& Settings2.getInstance().isTtsAvailable(appContext)){
                    HashMap<String, String> paramHashMap = new HashMap<String, String>();
                    // This older speak overload takes volume as a string and uses the text itself
                    // as the utterance id, so it has no entry in utteranceCallbacks.
                    paramHashMap.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, "" + volume);
                    paramHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, texts[0]);
                    tts.speak(texts[0], TextToSpeech.QUEUE_FLUSH, paramHashMap);
                    Log.v("TTSInit", "speak test tts text:" + texts[0]);
                } else {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> paramHashMap = new HashMap<String, String>();
                    paramHashMap.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, "" + volume);
                    paramHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, texts[0]);
                    if (tts != null) {
                        tts.speak(texts[0], TextToSpeech.QUEUE_FLUSH, paramHashMap);
                    }
                }
            }
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.v("testTTS","doInBackground--"+System.currentTimeMillis());
            return null;
        }
        @Override
        public void onPostExecute(Void result) {
            if(showProgress){
                hideLoading();
                try {
                    Activity activity=getActivity();
                    if(activity!=null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(2131821375);
                        // OkClickListener and RetryClickListener handle the answer; the retry path
                        // also gets this task's callback.
                        builder.setPositiveButton(2131821379, new OkClickListener(TtsManager.this));
                        builder.setNegativeButton(2131821371, new RetryClickListener(TtsManager.this, callback));
                        builder.create();
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.v("testTTS","hideLoading");
        }
    }
    /**
     * If the engine is missing or unavailable, for example while the first createTts is still
     * initialising, nothing is spoken and the callback is not called.
     */
    public void speak(Context context, String query, boolean clearQueue, ResultCallback callback) {
        if (speechDisabled) {
            callback.onResult(query);
            return;
        }

        // Text is lowercased, and null or empty text becomes "". Callbacks receive this
        // lowercased text, lc, rather than query.
        String lc = "";
        if (!TextUtils.isEmpty(query)) {
            lc = query.toLowerCase();
        }
        // The first speak builds the engine here; later calls reuse it until shutdownTts nulls it.
        TextToSpeech currentTts = createTts();
        if (currentTts != null && Settings2.getInstance().isTtsAvailable(context)) {
            try {
                Bundle params = new Bundle();
                params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
                final String text = lc;
                // The id starts with the text and ends with the counter, so each call is matched
                // to its own callback.
                final String id = lc + "#" + utteranceCounter.incrementAndGet();
                // The callback is registered before speak so that a quick onDone can already find
                // it.
                if (callback != null) {
                    utteranceCallbacks.put(id, new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(text);
                        }
                    });
                }
                // QUEUE_FLUSH drops pending utterances, whose onStop removes their callbacks
                // without running them; QUEUE_ADD keeps them.
                final int result = currentTts.speak(lc, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, params, id);

                // Replaced on every call, but all ids resolve through the shared map, so earlier
                // utterances still get their callbacks.
                currentTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onDone(String utteranceId) {
                        TtsManager.setAudioFocus(TtsManager.this, false);
                        Runnable pending = utteranceCallbacks.remove(utteranceId);
                        if (pending != null) {
                            pending.run();
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                        TtsManager.setAudioFocus(TtsManager.this, false);
                        Runnable pending = utteranceCallbacks.remove(utteranceId);
                        if (pending != null) {
                            pending.run();
                        }
                    }

                    @Override
                    public void onStop(String utteranceId, boolean interrupted) {
                        utteranceCallbacks.remove(utteranceId);
                    }

                    @Override
                    public void onStart(String utteranceId) {
                        TtsManager.setAudioFocus(TtsManager.this, true);
                    }
                });
                // On failure the callback is removed and never runs. The first failure since the
                // last success rebuilds the engine once, without speaking the text again, and
                // every failure is reported.
                if (result == TextToSpeech.SUCCESS) {
                    retryCount = 0;
                } else {
                    utteranceCallbacks.remove(id);
                    if (retryCount < 1) {
                        SoundManager.getInstance(context).clearCache();
                        TtsManager manager = getInstance(context);
                        manager.shutdownTts();
                        createTts();
                        retryCount++;
                    }
                    String diff = "" + result;
                    TtsSpeaker.Callback ttsCallback = TtsSpeaker.Holder.INSTANCE.callback;
                    if (ttsCallback != null) {
                        ttsCallback.onResult("TTS播放失败", diff);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                String diff = e.getClass() + " " + e.getMessage();
                TtsSpeaker.Callback ttsCallback = TtsSpeaker.Holder.INSTANCE.callback;
                if (ttsCallback != null) {
                    ttsCallback.onResult("TTS播放ERROR", diff);
                }
            }
        }
    }
    /**
     * Focus changes are ignored; the listener exists so that setAudioFocus can pass this manager
     * to requestAudioFocus and abandonAudioFocus.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /** The main screen's name of checkTtsData: the data check of the next engine to try. */
    public void selectEngine(Activity activity, String enginePackage, boolean noTip, boolean forProgress) {
        checkTtsData(activity, enginePackage, noTip, forProgress);
    }

    /** The main screen's names of the no-engine tip and of the not-heard dialog. */
    public void showEngineDialog(Context context, boolean systemTts) {
        showNoTtsTip(context, systemTts);
    }

    /**
     * Another name for showNotHearDialog; a null callback makes its select button open the engine
     * chooser.
     */
    public void showNotAvailableDialog(ActionCallback callback) {
        showNotHearDialog(callback);
    }

    /** The voice data check passed: the voice can be used. */
    public void onEngineReady() {
        Settings2.getInstance().setTtsAvailable(true);
    }

    /** The voice data check failed: the voice is not used until a check passes. */
    public void onEngineFailed() {
        Settings2.getInstance().setTtsAvailable(false);
    }

    /** The check is over: its loading dialog goes. */
    public void finishCheck() {
        hideLoading();
    }

    /**
     * Sends a CHECK_TTS_DATA request to the given engine, or to the first installed engine when
     * the package is empty. The request code is 1002 when forProgress and 1003 otherwise, so the
     * activity's result handler can tell them apart. Any exception, including from a null package
     * or activity or a missing check activity, shows the no-TTS tip unless noTip is set.
     */
    public void checkTtsData(Activity activity, String defaultEnginePackage, boolean noTip, boolean forProgress) {
        Intent checkIntent;
        try {
            checkIntent = new Intent();
            checkIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
            if (!defaultEnginePackage.equals("")) {
                checkIntent.setPackage(defaultEnginePackage);
            } else {
                // The temporary engine is used only to list engines; with none installed, the
                // intent keeps no package.
                TextToSpeech tempTts = new TextToSpeech(activity, null);
                if (tempTts.getEngines().size() >= 1) {
                    checkIntent.setPackage(tempTts.getEngines().get(0).name);
                }
                tempTts.shutdown();
            }
            if (forProgress) {
                activity.startActivityForResult(checkIntent, 1002);
            } else {
                activity.startActivityForResult(checkIntent, 1003);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (!noTip) {
                showNoTtsTip(activity, false);
            }
        }
    }
}
