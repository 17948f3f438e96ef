/*
 * Merges this device's user data with a JSON backup from elsewhere and returns the JSON to keep.
 * mergeUserData first builds a local BackupData snapshot from the workout database, water records,
 * plan SharedPreferences, workout progress, the pedometer content provider, and the speed and
 * round settings. If the incoming JSON parses to a BackupData, each section is merged by its own
 * rule, mostly by keys plus a comparison of update or save times. The result is then written back
 * to those same local stores and serialized. If it does not parse, nothing is written and the
 * local snapshot is returned as JSON.
 */
package com.zaldadex.workout.framework.feature.me

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.backup.sync.FileSyncUserDataWorker
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.room.data.db.RecentWorkoutDao
import androidx.room.data.db.WorkoutDao
import androidx.room.data.model.DayProgress
import androidx.room.data.model.RecentWorkout
import androidx.room.data.model.Workout
import androidx.room.data.model.WorkoutProgress
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.pedometer.provider.PedometerProvider
import com.zaldadex.workout.framework.model.BackupData
import com.zaldadex.workout.framework.model.CommonSpData
import com.zaldadex.workout.framework.model.ExerciseRoundData
import com.zaldadex.workout.framework.model.ExerciseRoundItemData
import com.zaldadex.workout.framework.model.VideoSpeedData
import com.zaldadex.workout.framework.model.VideoSpeedItemData
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import com.zaldadex.workout.framework.utils.MergeUtils
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.zaldadex.workout.lanredor.data.WaterRecord
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import com.google.code.health.UserWeightInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import appcontext.AppContext as AppContextSource
import app.events.EventBus as EventCenter
import org.json.JSONArray
import app.steps.StepUtils
import stepdate.StepDateUtils
import app.timeutil.DateUtils as DayTimeUtils
import app.workout.WorkoutRepository
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Supplies the merge step to FileSyncUserDataWorker by overriding mergeUserData; it holds no
 * fields, so every call rebuilds its local snapshot from scratch.
 */
class MySyncWorker: FileSyncUserDataWorker() {

    /**
     * The Range lint check is suppressed because getColumnIndex results, which can be -1, are
     * passed straight to the cursor getters below.
     */
    @SuppressLint("Range")
    override fun mergeUserData(json: String): String {
        // The same context serves the water repository, the content resolver and the write-back at
        // the end.
        val context = context

        //归档的训练记录
        val workoutSession = WorkoutRepository.database
        // With no database, both lists fall back to empty, so the merge still runs and yields only
        // the remote history.
        val workoutMoldList: List<Workout> = if (workoutSession == null) {
            ArrayList()
        } else {
            // 按结束时间倒序查询
            val queryBuilder = workoutSession.workoutDao.queryBuilder()
            queryBuilder.orderCustom(WorkoutDao.Properties.EndTime, " DESC")
            queryBuilder.list() as List<Workout>
        }
        // Records are split by the five listed ids: ids outside the set form the first list given
        // to BackupData and ids inside it form the second, and each pair is merged separately
        // below.
        val workoutList = workoutMoldList.filter {
            it.workoutId !in arrayOf(600001L, 600002L, 600003L, 600004L, 600005L)
        }
        val workoutHistoryList = workoutList as MutableList<Workout>
        val defaultWorkoutHistoryList = workoutMoldList.filter {
            it.workoutId in arrayOf(600001L, 600002L, 600003L, 600004L, 600005L)
        } as MutableList<Workout>
        //喝水打卡
        val drinkList = WaterRecordRepository.getInstance(context).getDao().getAll() as MutableList<WaterRecord>
        //训练记录
        val recentSession = WorkoutRepository.database
        // Same split as the workout history, applied to recent entries ordered by last training
        // time, newest first.
        val recentMoldList: List<RecentWorkout> = if (recentSession == null) {
            ArrayList()
        } else {
            // 按最近训练时间倒序查询
            val queryBuilder = recentSession.recentDao.queryBuilder()
            queryBuilder.orderCustom(RecentWorkoutDao.Properties.LastTime, " DESC")
            queryBuilder.list() as List<RecentWorkout>
        }
        val recentList = recentMoldList.filter {
            it.workoutId !in arrayOf(600001L, 600002L, 600003L, 600004L, 600005L)
        }
        val recentWorkoutHistoryList = recentList as MutableList<RecentWorkout>
        val defaultRecentWorkoutHistoryList = recentMoldList.filter {
            it.workoutId in arrayOf(600001L, 600002L, 600003L, 600004L, 600005L)
        } as MutableList<RecentWorkout>

        // Each plan gets its action list attached before backup, read as JSON from a per-plan
        // SharedPreferences file named with the absolute plan id; for example ids 7 and -7 both
        // read my_plan_actions_7.
        val mutableMap = MyPlanDataHelper.getPlansMap()
        val plansWithActions = HashMap<Long, MyTrainingPlan>()
        for (entry in mutableMap) {
            val plan = entry.value
            val planId = abs(plan.id)
            // 读取计划保存的动作列表
            val contextLazy = lazy { AppContextSource.get() }
            // A missing preference becomes an empty string before parsing; any exception while
            // reading or parsing is logged and leaves the plan with an empty action list instead
            // of aborting the backup.
            plan.actions = try {
                val sharedPreferences = contextLazy.value
                    .getSharedPreferences("my_plan_actions_$planId", Context.MODE_PRIVATE)
                val planActions = sharedPreferences.getString("plan_actions", "") ?: ""
                Gson().fromJsonOfType(planActions)
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList()
            }
            // Stored under the original map key, not under the absolute id used for the preference
            // file name.
            plansWithActions[entry.key] = plan
        }

        val completeDays = WorkoutProgressSp.getAllProgress()

        val stepList = ArrayList<StepInfo>()
        // 获取ContentProvider中的数据
        val uri = PedometerProvider.getContentUri(context)
        // A failing query is logged and treated as no provider data, so the snapshot then carries
        // no step history.
        val cursor = try {
            context.contentResolver.query(uri, null, null, null, "date asc")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        try {
            if (cursor != null) {
                // Rows arrive in ascending date order, as the sort argument of the query requests.
                if (cursor.moveToFirst()) {
                    // 将数据库记录的字段与类成员变量一一对应
                    val index_id = cursor.getColumnIndex("_id")
                    val index_day = cursor.getColumnIndex("date")
                    val index_info = cursor.getColumnIndex("info")
                    do {
                        val id = cursor.getInt(index_id)
                        val second = cursor.getLong(index_day)
                        val info = cursor.getString(index_info)
                        // The info column becomes a JSONArray only when it is non-null and neither
                        // empty nor the literal text null; otherwise StepInfo receives null.
                        val stepInfo = StepInfo(context, id, second, if(info != null && info != "" && info != "null") JSONArray(info) else null)
                        // For today's row, StepUtils.todaySteps and todayCalorie replace the
                        // stored totals, so the snapshot carries the running values for today.
                        if (stepInfo.mDate == StepDateUtils.dateOf(System.currentTimeMillis())) {
                            stepInfo.totalSteps = StepUtils.todaySteps
                            stepInfo.totalCalorie = StepUtils.todayCalorie
                        }
                        // Rows without data are dropped, so empty days never enter the backup.
                        if (stepInfo.hasData()) {
                            stepList.add(stepInfo)
                        }
                    } while (cursor.moveToNext())
                }
                // When the provider has no rows at all, a non-null result of f_2.g(context)
                // becomes the only step entry.
                if (cursor.count == 0) {
                    com.bumptech.glide.f_2.g(context)?.let {
                        stepList.add(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The cursor is closed on every path, including when row parsing throws.
            cursor?.close()
        }



        val commonSpData = CommonSpData()
        // Missing speed or round settings become empty containers, so the snapshot always has both
        // sections.
        val localVideoSpeedData = VideoSpeedHelper.VideoSpeedSp.videoSpeedData ?: VideoSpeedData()
        val localExerciseRoundData = ExerciseRoundHelper.ExerciseRoundSp.exerciseRoundData ?: ExerciseRoundData()
        val backupData = BackupData(workoutHistoryList, defaultWorkoutHistoryList, stepList, drinkList, recentWorkoutHistoryList,
            defaultRecentWorkoutHistoryList, plansWithActions, completeDays, commonSpData, "", localVideoSpeedData, localExerciseRoundData)

        // Any parse failure yields null here, which selects the local-only branch below; Gson also
        // returns null for empty input.
        val remoteData = try {
            Gson().fromJson(json, BackupData::class.java)
        } catch (e: Exception) {
            null
        }

        var type = ""
        var workoutHistory: List<Workout>? = null
        var challengeHistory: List<Workout>? = null
        var steps: List<StepInfo>? = null //步数
        var drinks: List<WaterRecord>? = null //喝水记录
        var recentWorkouts: List<RecentWorkout>? = null
        var recentChallenges: List<RecentWorkout>? = null
        var plans: Map<Long, MyTrainingPlan>? = null //我的自定义计划
        var progress: MutableMap<Long, WorkoutProgress>? = null //训练日历打卡数据
        var commonData: CommonSpData? = null //其他数据
        var jsonData: String? = ""
        var videoSpeedData: VideoSpeedData? = null
        var exerciseRoundData: ExerciseRoundData? = null
        // No usable remote data: return the local snapshot as JSON without touching any local
        // store.
        if (remoteData == null) {
            type = Gson().toJson(backupData)
        } else {
            // History lists are merged by MergeUtils.mergeWorkouts with local first and remote
            // second.
            workoutHistory = MergeUtils.mergeWorkouts(backupData.workoutHistoryList, remoteData.workoutHistoryList)
            challengeHistory = MergeUtils.mergeWorkouts(backupData.challengeHistoryList, remoteData.challengeHistoryList)
            //步数
            val remoteStepList = remoteData.stepList ?: ArrayList()
            val localStepList = backupData.stepList ?: ArrayList()
            // Steps merge by mDate: local days with data fill the map, a remote day absent locally
            // is added as is, and a remote day already present is folded into the local object by
            // mergeHour. For example local {A, B} and remote {B, C} give A from local, B as local
            // merged with the remote hours, and C from remote.
            val stepMap = HashMap<Long, StepInfo>(localStepList.size)
            val mapRemoveList = HashSet<Long>(remoteStepList.size)
            for (i in localStepList) {
                if (i.hasData()) {
                    stepMap[i.mDate] = i
                    mapRemoveList.add(i.mDate)
                }
            }
            for (i in remoteStepList) {
                if (i.hasData()) {
                    val stepSync: StepInfo? = stepMap[i.mDate]
                    if (stepSync == null) {
                        stepMap[i.mDate] = i
                    } else {
                        stepSync.mergeHour(i)
                    }
                    mapRemoveList.remove(i.mDate)
                }
            }

            // Dates are sorted ascending and then read from the end, so steps come out newest
            // first: C, B, A in the example above.
            val timeList = ArrayList(stepMap.keys)
            if (timeList.size > 1) {
                Collections.sort(timeList)
            }
            val sydListDow = ArrayList<StepInfo>(stepMap.size)
            for (i in timeList.size - 1 downTo 0) {
                val sydStep = stepMap[timeList[i]]
                if (sydStep != null) {
                    sydListDow.add(sydStep)
                }
            }
            steps = sydListDow
            //喝水记录
            val localDrinks = backupData.drinkList ?: ArrayList()
            val remoteDrinks = remoteData.drinkList ?: ArrayList()
            // The result starts as a copy of the local map; LinkedHashMap keeps local key order,
            // and replacing an existing key keeps its position.
            val localMap= MergeUtils.toRecordMap(localDrinks)
            val remoteMap = MergeUtils.toRecordMap(remoteDrinks);
            val resultMap = linkedMapOf<Long, WaterRecord>()
            resultMap.putAll(localMap)
            for (entry in remoteMap) {
                val key = entry.key
                val value = entry.value
                // For a key present on both sides the remote record wins, but a deletion on either
                // side survives: local deleted 1 with remote deleted 0 stores the remote record
                // with deleted set to 1. The remote object itself is modified.
                if(resultMap.containsKey(key)){
                    val item = resultMap[key]
                    if(item!=null && value!=null && (item.deleted == 1 || value.deleted == 1)){
                        value.deleted =1;
                    }
                    resultMap[key] = value
                }else{
                    resultMap[key] = value
                }
            }
            // Flattened in map order: local keys first, then keys that only the remote side has.
            val drinkSy = ArrayList<WaterRecord>()
            for (entry in resultMap) {
                val key = entry.key
                val value = entry.value
                drinkSy.add(value)
            }
            drinks = drinkSy

            // Recent lists are merged by MergeUtils.mergeRecentWorkouts, local first and remote
            // second.
            recentWorkouts = MergeUtils.mergeRecentWorkouts(backupData.recentWorkoutList, remoteData.recentWorkoutList)
            recentChallenges = MergeUtils.mergeRecentWorkouts(backupData.recentChallengeList, remoteData.recentChallengeList)
            //训练日历打卡数据
            val localProgressMap = backupData.workoutProgressMap
            val remoteProgressMap = remoteData.workoutProgressMap
            // Progress merges per workout key, then per day key inside dayProgress: a remote day
            // replaces the local one only when its saveTime is strictly later. For example local
            // 100 vs remote 120 keeps remote, while 120 vs 120 keeps local.
            progress = HashMap<Long, WorkoutProgress>()
            for (entry in localProgressMap) {
                progress[entry.key] = entry.value
            }
            for (entry in remoteProgressMap) {
                if (progress.containsKey(entry.key)) {
                    // A new LinkedHashMap holds the merged days, so the local dayProgress map is
                    // not edited here; local days keep their order and new remote days follow
                    // them.
                    val dayMap = LinkedHashMap<Long, DayProgress>();
                    dayMap.putAll(progress[entry.key]!!.dayProgress)
                    for (item in entry.value.dayProgress){
                        if(dayMap.containsKey(item.key)) {
                            if(item.value.saveTime>dayMap[item.key]!!.saveTime){
                                dayMap[item.key] = item.value;
                            }
                        }else{
                            dayMap[item.key] = item.value
                        }
                    }
                    val data = WorkoutProgress(dayMap)
                    progress[entry.key] = data;
                } else {
                    progress[entry.key] = entry.value
                }
            }
            //我的自定义计划
            val planMap = backupData.myTrainingPlanMap
            val remotePlanMap = remoteData.myTrainingPlanMap
            // Plans use the same newer-wins rule on updateTime, with ties keeping the local plan;
            // keys found on only one side are kept as they are.
            plans = HashMap<Long, MyTrainingPlan>()
            plans.putAll(planMap)
            for (entry in remotePlanMap) {
                if (plans.containsKey(entry.key)) {
                    if (entry.value.updateTime > plans[entry.key]!!.updateTime) {
                        plans[entry.key] = entry.value;
                    }
                } else {
                    plans[entry.key] = entry.value;
                }
            }
            //其他数据
            commonData = backupData.commonSpData
            val remoteCommonData = remoteData.commonSpData
            // The remote new-user info replaces the local one only when its time is strictly
            // later.
            val newUserInfo = commonData.isNewUserInfo()
            val newUserInfoSy = remoteCommonData.isNewUserInfo()
            if ((newUserInfoSy.time != 0L || newUserInfo.time != 0L) && newUserInfoSy.time > newUserInfo.time) {
                commonData.setNewUserInfo(newUserInfoSy)
            }
            // Each of these profile fields is merged by MergeUtils.mergeInfo, with local first and
            // remote second.
            commonData.setAgeInfo(MergeUtils.mergeInfo(commonData.getAgeInfo(), remoteCommonData.getAgeInfo()))
            commonData.setGenderInfo(MergeUtils.mergeInfo(commonData.getGenderInfo(), remoteCommonData.getGenderInfo()))
            commonData.setBirthdayInfo(MergeUtils.mergeInfo(commonData.getBirthdayInfo(), remoteCommonData.getBirthdayInfo()))
            commonData.setWeightStartInfo(MergeUtils.mergeInfo(commonData.getWeightStartInfo(), remoteCommonData.getWeightStartInfo()))
            commonData.setWeightGoalInfo(MergeUtils.mergeInfo(commonData.getWeightGoalInfo(), remoteCommonData.getWeightGoalInfo()))
            // Weights merge day by day: for each date, only the first matching entry from each
            // side counts, and when both sides have one the higher modifyTime wins, with ties
            // going to local. If one side is empty, the other is copied whole.
            val weightsLocal = commonData.getWeightInfos() ?: ArrayList();
            val weightsRemote = remoteCommonData.getWeightInfos() ?: ArrayList();
            val weightList = ArrayList<UserWeightInfo>();
            if(weightsRemote.isEmpty()){
                weightList.addAll(weightsLocal)
            }else if(weightsLocal.isEmpty()){
                weightList.addAll(weightsRemote)
            }else{
                // The scan runs from the earlier first date to the later last date, so it reaches
                // every entry only when both lists are in ascending date order; dates must equal
                // start exactly to match.
                var start = min(weightsLocal.first().date,weightsRemote.first().date)
                val end =  max(weightsLocal.last().date,weightsRemote.last().date)
                while(start<=end){
                    val subWeight1 = ArrayList<UserWeightInfo>();
                    for ((key,value) in weightsLocal.withIndex()){
                        if(value.date == start){
                            subWeight1.add(value);
                        }
                    }
                    val subWeight2 = ArrayList<UserWeightInfo>();
                    for ((key,value) in weightsRemote.withIndex()){
                        if(value.date == start){
                            subWeight2.add(value);
                        }
                    }
                    // start is advanced with DayTimeUtils.addDays before the choice is made, and
                    // the loop ends once start passes end.
                    start = DayTimeUtils.addDays(start);
                    if(subWeight1.isNotEmpty() || subWeight2.isNotEmpty()){
                        if(subWeight2.isEmpty()){
                            weightList.add(subWeight1[0])
                        }else if(subWeight1.isEmpty()){
                            weightList.add(subWeight2[0])
                        }else{
                            // For example local modifyTime 50 against remote 40 keeps local, and
                            // 40 against 50 keeps remote.
                            if(subWeight1[0].modifyTime>=subWeight2[0].modifyTime){
                                weightList.add(subWeight1[0])
                            }else{
                                weightList.add(subWeight2[0])
                            }
                        }
                    }
                }
            }
            commonData.setWeightInfos(weightList)
            commonData.setWeightUnit(MergeUtils.mergeInfo(commonData.getWeightUnit(), remoteCommonData.getWeightUnit()))
            commonData.setHeightUnit(MergeUtils.mergeInfo(commonData.getHeightUnit(), remoteCommonData.getHeightUnit()))
            commonData.setHeightInfo(MergeUtils.mergeInfo(commonData.getHeightInfo(), remoteCommonData.getHeightInfo()))
            commonData.setDailyConfigInfo(MergeUtils.mergeInfo(commonData.getDailyConfigInfo(), remoteCommonData.getDailyConfigInfo()))
            commonData.setHasUnlockWeightInfo(MergeUtils.mergeInfo(commonData.getHasUnlockWeightInfo(), remoteCommonData.getHasUnlockWeightInfo()))
            commonData.setHasSetReminderInfo(MergeUtils.mergeInfo(commonData.getHasSetReminderInfo(), remoteCommonData.getHasSetReminderInfo()))
            commonData.setLastExerciseTimeInfo(MergeUtils.mergeInfo(commonData.getLastExerciseTimeInfo(), remoteCommonData.getLastExerciseTimeInfo()))
            commonData.setLastWorkoutInfo(MergeUtils.mergeInfo(commonData.getLastWorkoutInfo(), remoteCommonData.getLastWorkoutInfo()))
            commonData.setAddRestTimeInfo(MergeUtils.mergeInfo(commonData.getAddRestTimeInfo(), remoteCommonData.getAddRestTimeInfo()))
            commonData.setRemindersInfo(MergeUtils.mergeInfo(commonData.getRemindersInfo(), remoteCommonData.getRemindersInfo()))
            // Only the remote app data is passed to appDataMerger; with no merger set, the merged
            // value is empty.
            jsonData = MergeUtils.appDataMerger?.merge(remoteData.appData) ?: ""

            val localVideoSpeed = backupData.videoSpeedData
            val remoteVideoSpeed = remoteData.videoSpeedData
            val localSpeedMap = localVideoSpeed?.speedMap ?: linkedMapOf()
            val remoteSpeedMap = remoteVideoSpeed?.speedMap ?: linkedMapOf()
            val mergedSpeedMap = linkedMapOf<Int, VideoSpeedItemData>()
            // Video speeds start from the remote map, and a local item replaces a remote one only
            // when its updateTime is strictly later, so ties here keep remote, the opposite of the
            // plan rule. Null local items are skipped.
            mergedSpeedMap.putAll(remoteSpeedMap)
            for (entry in localSpeedMap) {
                val key = entry.key
                val value = entry.value
                if (value != null) {
                    val remoteItem = remoteSpeedMap[key]
                    if (remoteItem == null) {
                        mergedSpeedMap[key] = value
                    } else if (value.updateTime > remoteItem.updateTime) {
                        mergedSpeedMap[key] = value
                    }
                }
            }
            videoSpeedData = VideoSpeedData(mergedSpeedMap)

            val localExerciseRound = backupData.exerciseRoundData
            val remoteExerciseRound = remoteData.exerciseRoundData
            val localRoundMap = localExerciseRound?.roundMap ?: linkedMapOf()
            val remoteRoundMap = remoteExerciseRound?.roundMap ?: linkedMapOf()
            val mergedRoundMap = linkedMapOf<String, ExerciseRoundItemData>()
            // Round settings follow the same remote-first rule, keyed by String.
            mergedRoundMap.putAll(remoteRoundMap)
            for (entry in localRoundMap) {
                val key = entry.key
                val value = entry.value
                if (value != null) {
                    val remoteItem = remoteRoundMap[key]
                    if (remoteItem == null) {
                        mergedRoundMap[key] = value
                    } else if (value.updateTime > remoteItem.updateTime) {
                        mergedRoundMap[key] = value
                    }
                }
            }
            exerciseRoundData = ExerciseRoundData(mergedRoundMap)

            // From here on the merged data is written back into the local stores, then serialized.
            val backupResultData = BackupData(workoutHistory, challengeHistory, steps, drinks, recentWorkouts, recentChallenges, plans, progress, commonData,
                jsonData, videoSpeedData, exerciseRoundData)
            // 保存合并后的训练记录
            val workoutHistoryResult = backupResultData.workoutHistoryList?.sortedByDescending {
                it.endTime
            } ?: arrayListOf()
            // insertOrReplaceInTx replaces existing rows that share a key; history is passed
            // newest first and challenges oldest first.
            WorkoutRepository.database?.workoutDao?.insertOrReplaceInTx(workoutHistoryResult)
            val challengeHistoryList = backupResultData.challengeHistoryList?.sortedBy {
                it.endTime
            } ?: arrayListOf()
            WorkoutRepository.database?.workoutDao?.insertOrReplaceInTx(challengeHistoryList)
            val recentWorkoutHistoryList = backupResultData.recentWorkoutList ?: arrayListOf()
            WorkoutRepository.database?.recentDao?.insertOrReplaceInTx(recentWorkoutHistoryList)
            val recentWorkoutHistoryChallengeList = backupResultData.recentChallengeList ?: arrayListOf()
            WorkoutRepository.database?.recentDao?.insertOrReplaceInTx(recentWorkoutHistoryChallengeList)

            //自定义训练计划
            for (plan in backupResultData.myTrainingPlanMap.values.toList()) {
                // Every merged plan is saved, including local plans that did not change.
                MyPlanDataHelper.savePlan(plan)
            }
            //训练进度
            for (entry in backupResultData.workoutProgressMap) {
                // Each workout's merged progress is saved under its key.
                WorkoutProgressSp.saveProgress(entry.key, entry.value)
            }
            //步数
            for (i in backupResultData.stepList) {
                com.bumptech.glide.f_2.a(context, i)
            }
            // lastInitDate is reset before tryInitSteps so that call starts with no recorded init
            // date; the service update is requested afterwards.
            StepUtils.lastInitDate = -1L
            StepUtils.tryInitSteps(context)
            StepUtils.requestServiceUpdate(context)
            //喝水记录
            for (i in backupResultData.drinkList) {
                // Each merged drink record is inserted one by one, including records marked
                // deleted.
                WaterRecordRepository.getInstance(context).getDao().insert(i)
            }
            // Posted after the database, plan, progress, step and water writes, so listeners
            // refresh from merged data.
            EventCenter.getInstance().post("daily_home_refresh");
            //倍速设置
            VideoSpeedHelper.VideoSpeedSp.videoSpeedData = backupResultData.videoSpeedData
            //运动轮次设置
            ExerciseRoundHelper.ExerciseRoundSp.exerciseRoundData = backupResultData.exerciseRoundData
            // The merged data, not the local snapshot, becomes the returned JSON.
            type = Gson().toJson(backupResultData)
        }
        // Either the local snapshot or the merged data, serialized by Gson.
        return type;
    }

    // 按目标类型解析json
    private inline fun <reified T> Gson.fromJsonOfType(json: String): T =
        fromJson(json, object : TypeToken<T>() {}.type)
}
