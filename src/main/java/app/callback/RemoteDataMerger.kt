/*
 * Merges a remote JSON snapshot of app data into a newly built AppData and returns the result as
 * JSON. merge decodes the remote string with Gson and passes each single-value field through
 * MergeUtils.mergeField, with the new object's value first. The three measurement histories go
 * through mergeUserDataLists instead. That method keeps at most one UserDataInfo per stepped date,
 * taking whichever side was modified more recently.
 */
package app.callback

import com.zaldadex.workout.framework.utils.MergeUtils
import com.google.gson.Gson
import org.json.JSONException
import app.timeutil.DateUtils
import dradavia.femalefitness.womenworkout.loseweight.data.UserDataInfo
import dradavia.femalefitness.womenworkout.loseweight.model.AppData
import kotlin.math.max
import kotlin.math.min

class RemoteDataMerger : MergeUtils.PlanDataCodec {
    @Throws(JSONException::class)
    override fun merge(remoteAppData: String): String {
        // The local side is a default-constructed AppData, not stored data, so each "local"
        // argument below holds whatever AppData starts with.
        val result = AppData()
        val g = Gson()
        // remoteData
        val remoteData = g.fromJson(remoteAppData, AppData::class.java)
            ?: return g.toJson(result)

        // lastProjectIdInfo
        result.lastProjectIdInfo =
            MergeUtils.mergeField(result.lastProjectIdInfo, remoteData.lastProjectIdInfo)
        // hasShowFirstReminderDialogInfo
        result.hasShowFirstReminderDialogInfo = MergeUtils.mergeField(
            result.hasShowFirstReminderDialogInfo,
            remoteData.hasShowFirstReminderDialogInfo
        )
        result.likeData = MergeUtils.mergeField(result.likeData, remoteData.likeData)
        result.indexOrderData = MergeUtils.mergeField(result.indexOrderData, remoteData.indexOrderData)

        // levelStartData
        result.levelStartData =
            MergeUtils.mergeField(result.levelStartData, remoteData.levelStartData)
        result.hasOpenStep = MergeUtils.mergeField(result.hasOpenStep, remoteData.hasOpenStep)
        result.stepGoal = MergeUtils.mergeField(result.stepGoal, remoteData.stepGoal)
        result.enableDrink = MergeUtils.mergeField(result.enableDrink, remoteData.enableDrink)

        // Histories are merged by date rather than through mergeField, so entries from both sides
        // can survive together.
        result.breastInfos = mergeUserDataLists(result.breastInfos, remoteData.breastInfos)
        result.waistInfos = mergeUserDataLists(result.waistInfos, remoteData.waistInfos)
        result.hipInfos = mergeUserDataLists(result.hipInfos, remoteData.hipInfos)

        result.breastStartInfo = MergeUtils.mergeField(result.breastStartInfo, remoteData.breastStartInfo)
        result.breastGoalInfo = MergeUtils.mergeField(result.breastGoalInfo, remoteData.breastGoalInfo)

        result.hipStartInfo = MergeUtils.mergeField(result.hipStartInfo, remoteData.hipStartInfo)
        result.hipGoalInfo = MergeUtils.mergeField(result.hipGoalInfo, remoteData.hipGoalInfo)

        result.waistStartInfo = MergeUtils.mergeField(result.waistStartInfo, remoteData.waistStartInfo)
        result.waistGoalInfo = MergeUtils.mergeField(result.waistGoalInfo, remoteData.waistGoalInfo)
        result.bodyPart = MergeUtils.mergeField(result.bodyPart, remoteData.bodyPart)


        return g.toJson(result)
    }

    /**
     * Both lists must be ordered by date, because only their first and last entries set the bounds
     * of the walk.
     */
    fun mergeUserDataLists(local: List<UserDataInfo>, remote: List<UserDataInfo>): List<UserDataInfo> {
        val merged = mutableListOf<UserDataInfo>()

        // If either side is empty, the other is copied as is, with no filtering or deduplication.
        if (remote.isEmpty()) {
            merged.addAll(local)
        } else if (local.isEmpty()) {
            merged.addAll(remote)
        } else {
            val localFirst = local.first().date
            val localLast = local.last().date
            val remoteFirst = remote.first().date
            val remoteLast = remote.last().date

            val minDate = min(localFirst, remoteFirst)
            val maxDate = max(localLast, remoteLast)

            var currentDate = minDate
            // The walk runs from the earlier first date to the later last date, stepping with
            // DateUtils.addDays. Only entries whose date equals one of the stepped values reach
            // the result.
            while (currentDate <= maxDate) {
                val localInfos = local.filter { it.date == currentDate }
                val remoteInfos = remote.filter { it.date == currentDate }
                currentDate = DateUtils.addDays(currentDate)
                when {
                     localInfos.isEmpty() && remoteInfos.isEmpty() -> {
                         // do nothing
                     }
                     remoteInfos.isEmpty() -> {
                         // Only the first match for a day is kept, and later same-day entries are
                         // dropped.
                         merged.add(localInfos[0])
                     }
                     localInfos.isEmpty() -> {
                         merged.add(remoteInfos[0])
                     }
                    // Ties go to local. Example: local has steps d1 and d3, and remote has d2 and
                    // d3. If d3 has modifyTime 5 locally and 7 remotely, the result is local d1,
                    // remote d2, remote d3.
                    localInfos[0].modifyTime >= remoteInfos[0].modifyTime -> {
                        merged.add(localInfos[0])
                    }
                    else -> {
                        merged.add(remoteInfos[0])
                    }
                }
            }
        }

        return merged
    }
}
