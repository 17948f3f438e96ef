/*
 * Gathers the app's saved settings and one-time flags into a single object, with each property
 * backed by a stored preference. Each var delegates to a PrefsBase helper that takes a default and
 * a key. The key is either a literal string or a string resource ID, and all keys live in the
 * store named by prefsName. The read-only aliases and stepPaused2 forward to other properties, so
 * several names share one stored value. One property stores an IndexOrderData object as JSON
 * through Gson instead of a primitive.
 */
package dradavia.femalefitness.womenworkout.loseweight.data

import com.google.gson.reflect.TypeToken
import app.prefs.GsonPreferenceProperty
import prefs.PrefsBase
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData

object AppSp : PrefsBase() {

    var hasShowDailyPage: Boolean by booleanPref(false, "has_show_daily")

    /** The main screen's names of the daily and challenges tabs once shown, and of splashSkipMainJump. */
    val hasShowDailyPage2: Boolean get() = hasShowDailyPage
    val hasShowChallenge2: Boolean get() = hasShowChallenge
    val splashSkipMainJump2: Boolean get() = splashSkipMainJump

    /** The main screen asks for the notification permission at its first start. */
    var requestNotificationOnLaunch: Boolean by booleanPref(true, "request_notification_on_launch")

    /**
     * Returns the stored flag as it is; it stays true, its default, until some caller writes
     * false.
     */
    fun needRequestNotificationPermission(): Boolean = requestNotificationOnLaunch

    var hasShowBodyCard: Boolean by booleanPref(false, "has_show_body_measure_card")

    var debug: Boolean by booleanPref(false, "debug")
    var debug2: Boolean by booleanPref(false, "debug2")

    /** debug2, use_tts2 and use_tts1 as the speaker reads them. */
    val isDebug2: Boolean get() = debug2
    val isUseTts2: Boolean get() = use_tts2
    val isUseTts1: Boolean get() = use_tts1
    var alwaysShowNewUserGuide: Boolean by booleanPref(false, "alwaysShowNewUserGuide")

    var use_tts2 by booleanPref(false, "use_tts2")

    var use_tts1 by booleanPref(false, "use_tts1")

    var splashJustLoad by booleanPref(false, "splashJustLoad")

    var splashSkipMain by booleanPref(false, "splashSkipMain")

    var splashSkipMainJump by booleanPref(false, "splashSkipMainJump")

    /**
     * The key here is read from the R.string.home_mode_ab resource, not written as a literal, so
     * renaming that resource string moves the setting to a new key.
     */
    var home_mode: Int by intResPref(0, R.string.home_mode_ab)
    /** The Me tab's name of home_mode. */
    val homeMode: Int get() = home_mode

    var isNewUser: Boolean by booleanResPref(true, R.string.app_is_new_user)
    var isFirstAsk: Boolean by booleanResPref(true, R.string.app_is_first_ask)

    var hasGuideComplete: Boolean by booleanResPref(false, R.string.user_guide_complete)

    var userGuideGoal: Int by intResPref(0, R.string.user_guide_goal)
    var userGuideZone: Long by longResPref(0, R.string.user_guide_data)

    var hasSelectZone: Boolean by booleanResPref(false, R.string.has_select_zone)
    var userGuideLevel: Int by intResPref(0, R.string.user_guide_level)

    //上次选择的项目id
    var lastProjectId: Long by longResPref(0, R.string.user_last_project_id, cacheWithCommit = true)

    var hasShowFirstReminderDialog: Boolean by booleanResPref(false, R.string.has_show_first_reminder_dialog, cacheWithCommit = true)


    //屏锁幕方式
    var screenOrientation: Int by intResPref(2, R.string.user_guide_orientation)

    /**
     * Held as a raw JSON string; the default "[]" is an empty JSON array, so a parser reading it
     * gets no entries instead of failing.
     */
    var cardDebugConfig: String by jsonResPref("[]", R.string.card_debug_config)

    var bannerDebugConfig: String by jsonResPref("[]", R.string.banner_debug_config)

    var fullDebugConfig: String by jsonResPref("[]", R.string.full_debug_config)

    var hasCheckedStartStatus: Boolean by booleanResPref(false, R.string.has_checked_start_status)

    var hasOpenStep: Boolean by booleanResPref(false, R.string.has_open_step, cacheWithCommit = true)
    var stepGoal: Int by intResPref(0, R.string.step_goal, cacheWithCommit = true)

    var isRecommendStepGoal: Boolean by booleanResPref(true, R.string.is_recommend_step_goal)
    var hasShowPermissionGuide: Boolean by booleanResPref(false, R.string.has_show_permission_guide)

    var hasStepPaused: Boolean by booleanResPref(false, R.string.pref_key_stepPaused)
    /**
     * Has no key of its own: both the getter and the setter go through hasStepPaused, so writing
     * either name changes the same stored flag.
     */
    var stepPaused2: Boolean
        get() = hasStepPaused
        set(value) {
            hasStepPaused = value
        }

    var hasDrinkUnlocked: Boolean by booleanResPref(false, R.string.has_drink_unlocked)

    /** The dashboard's names of the step goal, the step pause and the water tracking once turned on. */
    val stepOpenCount: Int
        get() = stepGoal
    val isStepPaused: Boolean
        get() = hasStepPaused
    val hasOpenDrink: Boolean
        get() = hasDrinkUnlocked

    /**
     * Serialized with Gson using a TypeToken for IndexOrderData, and null when nothing is stored.
     * The key is looked up through appContext() when the object is first initialized. Caching is
     * turned on only when isMainProcess() is true.
     */
    var userGuideMutiZone: IndexOrderData? by GsonPreferenceProperty(
        valueType = object : TypeToken<IndexOrderData>() {}.type,
        defaultValue = null,
        key = appContext()?.getString(R.string.user_guide_muti_zone),
        cacheEnabled = isMainProcess(),
        applyAsync = true
    )

    /**
     * Unlike lastProjectId and stepGoal, cacheWithCommit is passed explicitly as false here.
     */
    var userGuideChoosePlan: Long by longResPref(0, R.string.user_guide_choose_plan, cacheWithCommit = false)

    var hasShowStepCounter: Boolean by booleanResPref(false, R.string.has_show_step_counter)

    var challengeLastShowAdTime: Long by longPref(0L, "last_show_ad_time")

    var hasShowChallenge: Boolean by booleanResPref(false, R.string.pref_key_has_show_challenge)

    var hasShowFirstCompleteExerciseRateDialog: Boolean by booleanResPref(false, R.string.has_show_first_complete_exercise_rate_dialog)

    var audioVerify by booleanPref(false, "audio_verify")

    /**
     * These four dialog settings use literal keys; showReminderDialogBySatisfiedDialog is the only
     * one of them that defaults to true.
     */
    var hasShowSatisfiedDialog: Boolean by booleanPref(false, "has_show_satisfied_dialog")
    var showSatisfiedDialogVersion: String by stringPref("", "show_satisfied_dialog_version")
    var showRateDialogBySatisfiedDialog by booleanPref(false, "show_rate_dialog_by_satisfied_dialog")
    var showReminderDialogBySatisfiedDialog by booleanPref(true, "show_reminder_dialog_by_satisfied_dialog")

    /**
     * Names the single preferences store that every delegated property in this object reads and
     * writes.
     */
    override val prefsName: String
        get() = "app_sp"
}
