/*
 * Maps numeric workout ids to display text and drawable resources. Shipped plans use fixed ids
 * from 100001 to 100017, and `when` blocks pick a string or drawable resource for each one. Other
 * ids are sent to own-plan data in MyPlanDataHelper or to ExploreSingleton. getDisplayTitle is the
 * main entry point: it tries several kinds of id in a fixed order and ends at getPlanTitle, which
 * itself falls back to an own plan's stored name. The object keeps no state, and the text lookups
 * return an empty string rather than null when nothing matches.
 */
package app.support

import android.content.Context
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.actions.ActionNames
import app.events.PlanTypes
import app.plan.LocaleUtils
import app.strings.StringDecoder
import explore.ExploreSingleton
import java.util.Locale
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Holds no fields, so callers need no setup before using it. Methods that read resources take a
 * Context, except getDefaultTitle, which gets one from App.appContext().
 */
object WorkoutTitles {
    /** The history screen's name of this object. */
    val instance: WorkoutTitles
        get() = this

    /**
     * Only the three level packs and ids 300000 to 300005 have their own titles. Any other id,
     * including the 1000xx body-part plans, gets the fat_burning string, the same as 300000.
     */
    fun getChallengeTitle(context: Context, id: Long): String {
        return when (id) {
            100001L -> context.getString(R.string.lvl1_pack_title)
            100002L -> context.getString(R.string.lvl2_pack_title)
            100003L -> context.getString(R.string.lvl3_pack_title)
            300000L -> context.getString(R.string.fat_burning)
            300001L -> context.getString(R.string.total_workout)
            300002L -> context.getString(R.string.shape_up_arms)
            300003L -> context.getString(R.string.flat_abs_firm_butt)
            300004L -> context.getString(R.string.slender_legs)
            300005L -> context.getString(R.string.shoulder)
            else -> context.getString(R.string.fat_burning)
        }
    }

    /**
     * Builds the whole 60-entry list on every call and then indexes it, so any index outside 0..59
     * throws IndexOutOfBoundsException.
     */
    fun getTextByIndex(index: Int): String = listOf(
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
    )[index]

    /**
     * Counts how often each action id occurs in the active plan's action list and names the most
     * frequent one through ActionNames.getActionName. A missing plan, a null list or an empty list
     * gives an empty string.
     */
    fun getMostFrequentActionName(id: Long): String {
        val plan = MyPlanDataHelper.getActivePlan(id)
        val actions = plan?.actions
        if (actions != null && actions.size > 0) {
            // max starts at 0, so the first counted entry always replaces it. The seed in maxId
            // survives only if no entry gets counted.
            var max = 0
            var maxId = actions[0].actionId
            // mutableMapOf keeps insertion order, and the second loop replaces the winner only on
            // a strictly larger count, so a tie goes to the id seen first. Example: ids 3, 5, 5, 3
            // give {3=2, 5=2}, and the name for 3 is returned.
            var counts = mutableMapOf<Int, Int>()

            for (action in actions) {
                // Null entries are skipped and add to no count.
                if (action != null) {
                    val actionId = action.actionId
                    if (counts.containsKey(actionId)) {
                        // The !! holds because containsKey was checked just before.
                        counts.put(actionId, counts[actionId]!! + 1)
                    } else {
                        counts.put(actionId, 1)
                    }
                }
            }
            for (entity in counts.entries) {
                val actionId = entity.key
                val count = entity.value
                if (count > max) {
                    max = count
                    maxId = actionId
                }
            }
            return ActionNames.getActionName(maxId)
        }
        return ""
    }

    /** An own plan's name, as the week card's bars show it. */
    fun getShortTitle(id: Long): String = MyPlanDataHelper.getPlan(id)?.name ?: ""

    /** A workout's name: an own plan's, else the shipped plan's title (the info page's log). */
    fun getWorkoutName(id: Long): String = if (PlanTypes.isMyPlan(id)) getShortTitle(id) else getDefaultTitle(id)

    /** Another version's info page's name of [getWorkoutName] (labels.WorkoutLabels). */
    fun nameOf(id: Long): String = getWorkoutName(id)

    /** A shipped plan's title, as the week card's bars show it. */
    fun getDefaultTitle(id: Long): String =
        dradavia.femalefitness.womenworkout.loseweight.App.appContext()?.let { getPlanTitle(it, id) } ?: ""

    /**
     * Covers every shipped id from 100001 to 100017. Any other id is looked up as an own plan
     * through MyPlanDataHelper.getPlan, and an id found nowhere yields an empty string, not null.
     */
    fun getPlanTitle(context: Context, id: Long): String {
        return when (id) {
            100001L -> context.getString(R.string.lvl1_pack_title)
            100002L -> context.getString(R.string.lvl2_pack_title)
            100003L -> context.getString(R.string.lvl3_pack_title)
            100004L -> context.getString(R.string.special_abs_title)
            100005L -> context.getString(R.string.absolution_title)
            100006L -> context.getString(R.string.termination_absolution_title)
            100007L -> context.getString(R.string.harmonized_butt_title)
            100008L -> context.getString(R.string.impregnable_butt_title)
            100009L -> context.getString(R.string.foundation_butt_title)
            100010L -> context.getString(R.string.legend_thight_title)
            100011L -> context.getString(R.string.phenom_thight_title)
            100012L -> context.getString(R.string.pathfinder_thight_title)
            100013L -> context.getString(R.string.quake_arm_title)
            100014L -> context.getString(R.string.predator_strength_title)
            100015L -> context.getString(R.string.master_strength_title)
            100016L -> context.getString(R.string.turquoise_arm_title)
            100017L -> context.getString(R.string.magenta_arm_title)
            else -> MyPlanDataHelper.getPlan(id)?.name?:""
        }
    }

    /**
     * id is nullable, and null, like any id outside 100001..100017, falls to the else branch and
     * returns an empty string. Up to 100013 the ids cycle through dash, sudoku and kara in steps
     * of three. 100014 and 100015 instead compare type with a decoded string: a match gives
     * slender_legs, and otherwise a decoded string is joined to a resource fetched by its raw id.
     */
    fun getHintText(context: Context, id: Long?, type: String): String {
        return when (id) {
            100001L -> context.getString(R.string.dash)
            100002L -> context.getString(R.string.sudoku)
            100003L -> context.getString(R.string.kara)
            100004L -> context.getString(R.string.dash)
            100005L -> context.getString(R.string.sudoku)
            100006L -> context.getString(R.string.kara)
            100007L -> context.getString(R.string.dash)
            100008L -> context.getString(R.string.sudoku)
            100009L -> context.getString(R.string.kara)
            100010L -> context.getString(R.string.dash)
            100011L -> context.getString(R.string.sudoku)
            100012L -> context.getString(R.string.kara)
            100013L -> context.getString(R.string.dash)
            100014L -> if (type == StringDecoder.decode("", "")) {
                context.getString(R.string.slender_legs)
            } else {
                StringDecoder.decode("", "") + context.getString(2131821064)
            }
            100015L -> if (type == StringDecoder.decode("", "")) {
                context.getString(R.string.slender_legs)
            } else {
                StringDecoder.decode("", "") + context.getString(2131821064)
            }
            100016L -> context.getString(R.string.sudoku)
            100017L -> context.getString(R.string.kara)
            else -> ""
        }
    }

    /**
     * Gives each of the 17 shipped ids a decoded key of its own. Any other id, own plans included,
     * gets an empty string.
     */
    fun getIdKey(id: Long): String {
        return when (id) {
            100001L -> StringDecoder.decode("", "")
            100002L -> StringDecoder.decode("", "")
            100003L -> StringDecoder.decode("", "")
            100004L -> StringDecoder.decode("", "")
            100005L -> StringDecoder.decode("", "")
            100006L -> StringDecoder.decode("", "")
            100007L -> StringDecoder.decode("", "")
            100008L -> StringDecoder.decode("", "")
            100009L -> StringDecoder.decode("", "")
            100010L -> StringDecoder.decode("", "")
            100011L -> StringDecoder.decode("", "")
            100012L -> StringDecoder.decode("", "")
            100013L -> StringDecoder.decode("", "")
            100014L -> StringDecoder.decode("", "")
            100015L -> StringDecoder.decode("", "")
            100016L -> StringDecoder.decode("", "")
            100017L -> StringDecoder.decode("", "")
            else -> ""
        }
    }

    // 统一获取标题
    fun getDisplayTitle(context: Context, id: Long, index: Int, withoutPrefix: Boolean): String {
        // 1. 若是挑战，获取挑战标题
        if (com.google.gson.internal.c_2.b(id)) {
            // This check runs first, so an id it accepts returns here even if it would also pass
            // the own-plan or explore checks below.
            return com.google.gson.internal.c_2.a(context, id).challengeName
        }

        // 2. 若是自定义计划，从 MyPlanDataHelper 查找
        if (PlanTypes.isMyPlan(id)) {
            // Uses getActivePlan rather than the getPlan that getShortTitle reads, and returns an
            // empty string when nothing is found. Own plans never get a numbered prefix.
            val plan = MyPlanDataHelper.getActivePlan(id)
            return plan?.name ?: ""
        }

        // 3. 若是探索计划，从 ExploreSingleton 获取标题
        if (PlanTypes.isExplorePlan(id)) {
            // Explore titles come entirely from ExploreSingleton. On this path and the two above
            // it, index and withoutPrefix are ignored.
            return ExploreSingleton.getInstance().getExploreText(context, id)
        }

        // 4. 其他计划
        var standardTitle = ""
        
        // 按序号添加前缀
        if (LocaleUtils.isSpecialId(id) && !withoutPrefix) {
            // index is zero-based, so the number shown is index + 1: index 0 formats
            // newbie_train_title with "1".
            val linkWord = (index + 1).toString()
            // The formatted prefix is uppercased in the device's default locale, and a decoded
            // string is appended before the plan title is added.
            standardTitle = context.getString(R.string.newbie_train_title, linkWord).uppercase(Locale.getDefault()) + StringDecoder.decode("", "")
        }
        
        // 标准/固定标题获取逻辑
        standardTitle += getPlanTitle(context, id)
        
        // For an id that is not special, or when withoutPrefix is true, the result is only
        // getPlanTitle's output, which may be empty.
        return standardTitle
    }

    /**
     * Differs from getCardRes only for the three level packs, which get project-card images here.
     * Every unknown id falls back to the first abs banner.
     */
    fun getBannerRes(id: Long): Int {
        return when (id) {
            100001L -> R.drawable.img_project_card_lv1
            100002L -> R.drawable.img_project_card_lv2
            100003L -> R.drawable.img_project_card_lv3
            100004L -> R.drawable.bg_banner_abs_1
            100005L -> R.drawable.bg_banner_abs_2
            100006L -> R.drawable.bg_banner_abs_3
            100007L -> R.drawable.bg_banner_butt_1
            100008L -> R.drawable.bg_banner_butt_2
            100009L -> R.drawable.bg_banner_butt_3
            100010L -> R.drawable.bg_banner_thigh_1
            100011L -> R.drawable.bg_banner_thigh_2
            100012L -> R.drawable.bg_banner_thigh_3
            100013L -> R.drawable.bg_banner_arm_1
            100014L -> R.drawable.bg_banner_str_1
            100015L -> R.drawable.bg_banner_str_2
            100016L -> R.drawable.bg_banner_arm_2
            100017L -> R.drawable.bg_banner_arm_3
            else -> R.drawable.bg_banner_abs_1
        }
    }

    /**
     * Only the Lvl2 pack reports 60 minutes. Every other id, known or unknown, reports 30.
     */
    fun getDurationMinutes(id: Long): Int {
        return when (id) {
            100002L -> 60 // Lvl2
            else -> 30
        }
    }

    /** The other version's daily tab's names: an explore plan's icon address (the module holds none here), a
     * workout's art and its name on a day. */
    fun getIconUrl(id: Long): String = ""

    /**
     * getIconUrl always returns an empty string, so callers get icon art only through this
     * resource id.
     */
    fun getIconRes(id: Long): Int = getCardRes(id)

    /**
     * day is passed on as the zero-based index, so day 0 is shown as 1 when a prefix applies.
     */
    fun getWorkoutName(context: Context, id: Long, day: Int): String = getDisplayTitle(context, id, day, false)

    /**
     * Shipped ids from 100004 up reuse the banner drawables, and only the three level packs have
     * card-specific art. Unknown ids get the first abs banner.
     */
    fun getCardRes(id: Long): Int {
        return when (id) {
            100001L -> R.drawable.bg_project_class_card_1 // Lvl1
            100002L -> R.drawable.bg_project_class_card_2 // Lvl2
            100003L -> R.drawable.bg_project_class_card_3 // Lvl3
            100004L -> R.drawable.bg_banner_abs_1
            100005L -> R.drawable.bg_banner_abs_2
            100006L -> R.drawable.bg_banner_abs_3
            100007L -> R.drawable.bg_banner_butt_1
            100008L -> R.drawable.bg_banner_butt_2
            100009L -> R.drawable.bg_banner_butt_3
            100010L -> R.drawable.bg_banner_thigh_1
            100011L -> R.drawable.bg_banner_thigh_2
            100012L -> R.drawable.bg_banner_thigh_3
            100013L -> R.drawable.bg_banner_arm_1
            100014L -> R.drawable.bg_banner_str_1
            100015L -> R.drawable.bg_banner_str_2
            100016L -> R.drawable.bg_banner_arm_2
            100017L -> R.drawable.bg_banner_arm_3
            else -> R.drawable.bg_banner_abs_1
        }
    }

    /**
     * Icons and thumbnails both resolve through getCardRes, so editing that table changes cards,
     * icons and thumbnails together.
     */
    fun getThumbRes(id: Long): Int {
        // 与卡片图一致
        return getCardRes(id)
    }
}
