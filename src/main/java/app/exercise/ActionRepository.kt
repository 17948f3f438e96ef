/*
 * Loads the exercise catalogue for a locale from an asset file, unpacks it with
 * Decoder.decodeZipNative, parses the JSON array into ExerciseVo objects keyed by id, and keeps a
 * name-sorted copy per locale code in a shared cache. loadActions picks the code through
 * currentLocale and hands off to loadActionsForCode, which checks the cache, reads and decodes the
 * asset and calls parseActions. currentLocale folds Chinese variants into one simplified and one
 * traditional code and falls back when a code is not supported. Read, decode and parse failures
 * are printed or logged and end in an empty or partial map, not an exception.
 */
package app.exercise

import android.content.Context
import android.os.Build
import android.text.TextUtils

import app.lp.decode.Decoder
import app.listeners.PathUtils
import app.listeners.TextEncoder
import app.plan.LocaleUtils

import java.io.File
import java.io.InputStream
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

import analytics.EventLogger
import codec.ByteStrings
import config.FeatureFlags

object ActionRepository {

    // Global cache listing exercises per locale (JVM-wide).
    val cache: MutableMap<String, Map<Int, ExerciseVo>> = ConcurrentHashMap()
    /**
     * Codes accepted by currentLocale when the app locale flag is off; a code in neither this list
     * nor fallbackLocaleCodes becomes "en". Both start empty, so until codes are added every
     * system locale resolves to "en".
     */
    var localeCodes: MutableList<String> = CopyOnWriteArrayList()
    var fallbackLocaleCodes: MutableList<String> = CopyOnWriteArrayList()

    /**
     * 反转义
     * [content] 内容
     * @return 反转义后的文字
     */
    fun unescape(content: String?): String = content?.replace("\\n", "\n")
        ?.replace("\\'", "'")
        ?.replace("\\\u2019", "\u2019")
        ?.replace("\\\"", "\"") ?: ""

    /**
     * 加载动作列表
     * @param context
     * @param assetDirPath listing file parent directory under assets root
     */
    fun loadActions(
        context: Context,
        assetDirPath: String
    ): Map<Int, ExerciseVo> {
        return loadActionsForCode(
            context,
            assetDirPath,
            currentLocale(context)
        )
    }

    /**
     * Returns the cached map for code when it has entries, otherwise reads the asset named after
     * the code, decodes and parses it. A cached map with no entries counts as a miss, so a locale
     * whose text parsed to nothing is read and parsed again on every call.
     */
    fun loadActionsForCode(
        context: Context,
        assetDirPath: String,
        code: String = currentLocale(context)
    ): Map<Int, ExerciseVo> {
        val cached = cache[code]
        if (cached != null && cached.isNotEmpty()) {
            return cached
        }
        // For example, assetDirPath "" with code "en" opens "en", while "exercises" opens the
        // normalized directory, the separator, then "en"; the code is the whole file name.
        val fileName =
            if (assetDirPath.isEmpty()) code else PathUtils.normalize(assetDirPath) + File.separator + code
        val assets = context.assets
        val jsonString = run {
            var result: String? = null
            // When Decoder is unavailable or decoding returns null, result stays null and the
            // method returns an empty map without caching or logging.
            if (Decoder.isAvailable) {
                var input: InputStream? = null
                try {
                    input = assets.open(fileName)
                    val rawContent = input.readBytes()
                    val decompressed = Decoder.decodeZipNative(rawContent)
                    if (decompressed != null) {
                        result = ByteStrings.toText(decompressed)
                    }
                } catch (throwable: Throwable) {
                    // Any failure while opening, reading or decoding, Errors included, is only
                    // printed; the stream is still closed in finally.
                    throwable.printStackTrace()
                } finally {
                    try {
                        input?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            result
        }
        // This call returns the unsorted HashMap from parseActions; only the cache gets the sorted
        // copy, so iteration order differs between the first load and later cached loads.
        val actions = if (jsonString.isNullOrEmpty()) {
            HashMap<Int, ExerciseVo>()
        } else {
            parseActions(context, jsonString)
        }
        if (jsonString.isNullOrEmpty().not()) {
            // JVM cache, sorted by name
            cache[code] = actions.toList().sortedWith(CollatorNameComparator).toMap()
        }
        return actions

    }

    /**
     * With FeatureFlags.useAppLocale set, it starts from the app locale, checks support through
     * LocaleUtils and falls back to the default language's code; otherwise it reads the first
     * system locale, checks the two code lists and falls back to "en".
     */
    fun currentLocale(context: Context): String {
        if (FeatureFlags.useAppLocale) {
            var currentLocaleCode =
                TextEncoder.toLocaleCode(FeatureFlags.appLocale)
            // Any zh code other than the simplified one becomes the traditional code, so if the
            // code came out as zh_HK it would load the traditional file; codes without the zh
            // prefix pass unchanged.
            if (currentLocaleCode.startsWith("zh").not()
                || currentLocaleCode == FeatureFlags.simplifiedChinese.code
            ) {
            } else {
                currentLocaleCode = Objects.requireNonNull(FeatureFlags.traditionalChinese).code
            }
            if (!LocaleUtils.isSupportedLanguage(currentLocaleCode)) {
                currentLocaleCode = FeatureFlags.defaultLanguage.code
            }
            return currentLocaleCode
        } else {
            // API 24 added the locale list, whose first entry is the preferred locale; older
            // versions only have the single locale field.
            var currentLocale: Locale = if (Build.VERSION.SDK_INT >= 24) {
                context.resources.configuration.locales.get(0)
            } else {
                context.resources.configuration.locale
            }

            var currentLocaleCode = TextEncoder.toLocaleCode(currentLocale)
            // Here the Chinese codes are literal: zh_CN stays, any other zh code, such as zh_HK,
            // becomes zh_TW, and the result must then be in one of the lists.
            if (currentLocaleCode.startsWith("zh").not()
                || currentLocaleCode == "zh_CN"
            ) {
            } else {
                currentLocaleCode = "zh_TW"
            }
            if (!localeCodes.contains(currentLocaleCode) && !fallbackLocaleCodes.contains(currentLocaleCode)) {
                currentLocaleCode = "en"
            }
            return currentLocaleCode
        }
    }

    /**
     * Keys read with getInt, getString, getBoolean or getJSONArray are required: a missing or
     * mistyped one throws JSONException, which stops the loop, logs the failure and returns the
     * exercises built before it. Optional keys fall back to defaults. An empty string logs the
     * same event and returns an empty map.
     */
    fun parseActions(context: Context, jsonString: String): MutableMap<Int, ExerciseVo> {
        val actions: MutableMap<Int, ExerciseVo> = HashMap<Int, ExerciseVo>()
        if (TextUtils.isEmpty(jsonString).not()) {
            try {
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    val actionObject = jsonArray.getJSONObject(i)
                    val actionId = actionObject.getInt("id")
                    val actionName = actionObject.getString("name")
                    val actionUnit = actionObject.getString("unit")
                    val levelId = actionObject.getString("levelid")
                    val actionVideoUrl = actionObject.getString("videoUrl")
                    val actionIntroduce = actionObject.getString("introduce")
                    val actionImagePath = actionObject.getString("imagePath")
                    var muscle = ""
                    if (actionObject.has("muscle")) {
                        muscle = actionObject.getString("muscle")
                    }
                    // wmspeed and speed both default to 1000 and an explicit 0 counts as absent:
                    // wmspeed 0 stores 1000, wmspeed 800 stores 800. speed itself is required.
                    var wmspeed = 1000
                    if (actionObject.has("wmspeed")) {
                        val tmp = actionObject.getInt("wmspeed")
                        if (tmp != 0) {
                            wmspeed = tmp
                        }
                    }
                    val actionAlternation = actionObject.getBoolean("alternation")
                    var actionSpeed = actionObject.getInt("speed")
                    if (actionSpeed == 0) {
                        actionSpeed = 1000
                    }
                    // hasKaluli records only that the key exists; a present but non-numeric value
                    // stores NaN because optDouble returns NaN when it cannot read a number, while
                    // an absent key leaves 0.0.
                    var kaluli = 0.0
                    var hasKaluli = false
                    if (actionObject.has("kaluli")) {
                        kaluli = actionObject.optDouble("kaluli")
                        hasKaluli = true
                    }
                    // Unlike kaluli these have no presence check, so a missing key stores NaN; a
                    // missing etype stores 0.
                    val mankaluli = actionObject.optDouble("mankaluli")
                    val womankaluli = actionObject.optDouble("womankaluli")
                    val etype = actionObject.optInt("etype")
                    // Items are read with optString, so a number becomes its text; the try keeps a
                    // failure here from dropping the whole exercise.
                    val qicai: ArrayList<String> = ArrayList()
                    try {
                        if (actionObject.has("qicai")) {
                            val qicaiArray: JSONArray? =
                                actionObject.optJSONArray("qicai")
                            if (qicaiArray != null) {
                                for (j in 0 until qicaiArray.length()) {
                                    val qicaiItem = qicaiArray.optString(j)
                                    qicai.add(qicaiItem)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    //播放速度
                    val manplayspeeds: MutableList<PlaySpeedVo> =
                        ArrayList<PlaySpeedVo>()
                    val womanplayspeeds: MutableList<PlaySpeedVo> =
                        ArrayList<PlaySpeedVo>()
                    // Play speeds are kept only when both the man and woman arrays exist; with
                    // either missing both lists stay empty. Inside them name and speed are
                    // required and unguarded, so a bad entry reaches the outer catch.
                    if (actionObject.has("playspeeds")) {
                        val playspeedObject = actionObject.optJSONObject("playspeeds")
                        if (playspeedObject != null) {
                            val manArray =
                                playspeedObject.optJSONArray("man")
                            val womanArray =
                                playspeedObject.optJSONArray("woman")
                            if (manArray != null && womanArray != null) {
                                for (j in 0 until manArray.length()) {
                                    val obj = manArray.getJSONObject(j)
                                    val vo = PlaySpeedVo()
                                    vo.name = obj.getString("name")
                                    vo.speed = obj.getInt("speed")

                                    manplayspeeds.add(vo)
                                }
                                for (j in 0 until womanArray.length()) {
                                    val obj = womanArray.getJSONObject(j)
                                    val vo = PlaySpeedVo()
                                    vo.name = obj.getString("name")
                                    vo.speed = obj.getInt("speed")
                                    womanplayspeeds.add(vo)
                                }
                            }
                        }
                    }
                    //关联动作
                    val groupActionList =
                        java.util.ArrayList<Int>()
                    // Ids are read with optInt, so a non-numeric item becomes 0 instead of
                    // failing; the replacement list below works the same way.
                    try {
                        if (actionObject.has("groupactions")) {
                            val groupActionArray =
                                actionObject.optJSONArray("groupactions")
                            if (groupActionArray != null) {
                                for (j in 0 until groupActionArray.length()) {
                                    val actionId = groupActionArray.optInt(j)
                                    groupActionList.add(actionId)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    //替代动作
                    val replaceActionList =
                        java.util.ArrayList<Int>()
                    try {
                        if (actionObject.has("replaceaction")) {
                            val replaceActionArray = actionObject.optJSONArray("replaceaction")
                            if (replaceActionArray != null) {
                                for (j in 0 until replaceActionArray.length()) {
                                    val actionId = replaceActionArray.optInt(j)
                                    replaceActionList.add(actionId)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    var classId = 0
                    if (actionObject.has("classid")) {
                        classId = actionObject.optInt("classid")
                    }
                    val tipArray = actionObject.getJSONArray("tips")
                    val tips: MutableList<Tip> =
                        java.util.ArrayList<Tip>()
                    // Only this loop is guarded, so a malformed tip stops reading further tips but
                    // keeps those already added and the exercise itself; the tips array itself
                    // must exist.
                    try {
                        for (j in 0 until tipArray.length()) {
                            val tipObject = tipArray.getJSONObject(j)
                            val type = tipObject.getInt("type")
                            val text = tipObject.getString("text")
                            tips.add(Tip(type, unescape(text)))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val actionVo = ExerciseVo()
                    actionVo.id = (actionId)
                    actionVo.unit = (actionUnit)
                    actionVo.name = (unescape(actionName))
                    actionVo.videoUrl = (actionVideoUrl)
                    actionVo.introduce = unescape(actionIntroduce)
                    actionVo.imagePath = (actionImagePath)
                    actionVo.alternation = (actionAlternation)
                    actionVo.speed = actionSpeed
                    actionVo.tips = tips
                    actionVo.muscle = muscle
                    actionVo.wmSpeed = wmspeed
                    // onParsed runs before play speeds, related and replacement actions, class id,
                    // calorie values, etype, qicai and levelId are assigned, so it sees only the
                    // fields set above it.
                    actionVo.onParsed()
                    actionVo.manPlaySpeeds = manplayspeeds
                    actionVo.womanPlaySpeeds = womanplayspeeds
                    actionVo.groupActions = groupActionList
                    actionVo.replaceActions = replaceActionList
                    actionVo.classId = classId
                    actionVo.kaluli = kaluli
                    actionVo.hasKaluli = hasKaluli
                    actionVo.manKaluli = mankaluli
                    actionVo.womanKaluli = womankaluli
                    actionVo.etype = etype
                    actionVo.qicai = qicai
                    actionVo.levelId = levelId
                    // A repeated id replaces the earlier exercise, so the last entry with that id
                    // wins.
                    actions[actionVo.id] = (actionVo)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                EventLogger.logEvent(
                    context,
                    "SO解析",
                    "item_id",
                    "解析失败"
                )
            }
        } else {
            EventLogger.logEvent(context, "SO解析", "item_id", "解析失败")
        }
        return actions
    }

}
