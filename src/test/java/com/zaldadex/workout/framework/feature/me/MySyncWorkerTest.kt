package com.zaldadex.workout.framework.feature.me

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.room.data.model.DayProgress
import androidx.room.data.model.WorkoutProgress
import com.google.code.health.UserWeightInfo
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zaldadex.workout.framework.model.BackupData
import com.zaldadex.workout.framework.model.CommonSpData
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.data.UserDataInfo
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.model.AppData
import syncvalue.ViewInflater
import androidx.core.backup.sync.ActionItem
import androidx.room.data.model.Workout
import app.feedback2.UserDataSync
import app.listeners.WorkoutDataHelper
import app.workout.WorkoutRepository
import branodor.HealthPrefs
import branodor.WeightHistory
import com.bumptech.glide.f_2
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.workout.framework.utils.VideoSpeedHelper
import com.zaldadex.workout.lanredor.data.WaterRecord
import com.zaldadex.workout.lanredor.data.WaterRecordRepository
import login.LoginPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import app.progress.WorkoutProgress2
import app.prefs2.PrefsUtils
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syncworker.SyncException
import syncworker.SyncResult
import java.io.File
import kotlin.concurrent.thread
import host.idleUntil

/** The account sync of the user's data: backed up through WorkManager, restored and merged on another install. */
@RunWith(RobolectricTestRunner::class)
class MySyncWorkerTest {
    @get:Rule
    val store = TemporaryFolder()

    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** What the sync told its caller. */
    class Calls : ActionItem.Callback {
        val events = ArrayList<String>()
        var end: Any? = null
        override fun onStart() { events.add("start") }
        override fun onProgress(progress: Int) { events.add("progress") }
        override fun onFinish(result: SyncResult) { end = result }
        override fun onFinish(error: SyncException) { end = error }
    }

    private fun sync(): Calls {
        val calls = Calls()
        UserDataSync.syncUserData(app, calls)
        idleUntil { calls.end != null }
        return calls
    }

    /** The weights and their cache are kept across tests (the preference objects keep their first store). */
    /** The auth stand-in keeps its user across tests: each test ends signed out. */
    @org.junit.After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** And the body store, whose hidden keys collide (a picker's saved time and its records are one key); and the
     *  water database, which the repository keeps across tests (the water tests' cups would be backed up too). */
    @Before
    fun clearWeights() {
        HealthPrefs.weights = "[]"
        WeightHistory.weightRecords.clear()
        WorkoutProgress2.clear()
        thread { WaterRecordRepository.getInstance(app).clearAllTables() }.join()
    }

    private fun water() = WaterRecordRepository.getInstance(app).getDao()

    private fun workoutEnds() = WorkoutRepository.database.workoutDao.loadAll().map { (it as Workout).endTime }.sorted()

    @Test
    fun backsUpTheUserDataAndAnotherInstallRestoresAndMergesIt() {
        System.setProperty("backup.store.dir", store.root.path)
        FirebaseAuth.getInstance().signInForTest(FirebaseUser("u1", "Ann"))
        WorkoutRepository.saveWorkout(Workout(100001L, 0, 1_000L, 2_000L, 60, 10, 5, 5, 12.0))
        thread { water().insert(WaterRecord(5_000L, 0L, 0, 250, 0)) }.join()
        HealthPrefs.saveWeight(150.0, 1_700_000_000_000L)
        VideoSpeedHelper.saveSpeed(7, 1.5f)
        val yesterday = StepInfo(app, System.currentTimeMillis() - 86_400_000L).apply { setHourStep(app, 9, 800) }
        f_2.a(app, yesterday)

        val first = sync()
        assertEquals(SyncResult(1), first.end)
        assertEquals("start", first.events.first())
        assertTrue(first.events.contains("progress"))
        val backup = File(store.root, WorkoutDataHelper.getRemoteBackupPath()).readText()
        assertTrue(backup.contains("\"endTime\":2000"))

        // another install: none of that data, a workout of its own, no backup merged yet
        WorkoutRepository.database.workoutDao.deleteAll()
        thread { WaterRecordRepository.getInstance(app).clearAllTables() }.join()
        f_2.b(app)
        HealthPrefs.weights = "[]"
        WeightHistory.weightRecords.clear()
        VideoSpeedHelper.VideoSpeedSp.preferences.edit().clear().commit()
        LoginPrefs.getPrefs().edit().clear().commit()
        WorkoutDataHelper.getRemoteBackupFile(app).delete()
        WorkoutRepository.saveWorkout(Workout(100002L, 1, 3_000L, 4_000L, 60, 10, 5, 5, 9.0))

        assertEquals(SyncResult(1), sync().end)
        assertEquals(listOf(2_000L, 4_000L), workoutEnds())
        var cups: List<WaterRecord> = emptyList()
        thread { cups = water().getAll() }.join()
        assertEquals(listOf(5_000L), cups.map { it.date })
        assertEquals(150.0, WeightHistory.loadWeights().single().weight, 0.0)
        assertEquals(1.5f, VideoSpeedHelper.getSpeed(7))
        assertEquals(800, f_2.f(app, yesterday.mDate)!!.totalSteps)
        assertTrue(File(store.root, WorkoutDataHelper.getRemoteBackupPath()).readText().contains("\"endTime\":4000"))
        assertEquals(2, WorkoutDataHelper.getSyncStatus().status)
    }

    @Test
    fun noSyncWithoutAUserOrANetwork() {
        FirebaseAuth.getInstance().signOut()
        val signedOut = sync()
        assertTrue(signedOut.end is SyncException)
        assertEquals(emptyList<String>(), signedOut.events)
        assertEquals(3, WorkoutDataHelper.getSyncStatus().status)

        FirebaseAuth.getInstance().signInForTest(FirebaseUser("u1", "Ann"))
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(SyncResult(), sync().end)
        assertEquals(3, WorkoutDataHelper.getSyncStatus().status)
    }

    @Test
    fun theMergeKeepsTheNewerOfEachRecordAndSetting() {
        val day1 = StepInfo.getDayStart(1_700_000_000_000L)
        val day2 = StepInfo.getDayStart(day1 + 90_000_000L)
        HealthPrefs.saveWeight(150.0, day1 + 3_600_000L)
        thread { water().insert(WaterRecord(5_000L, 0L, 0, 250, 0)) }.join()
        WorkoutProgressSp.saveProgress(100001L, WorkoutProgress(linkedMapOf(0L to DayProgress(50, 10L), 1L to DayProgress(100, 30L))))
        CommonSpData().setGenderInfo(ViewInflater(2, 50L))

        // another install's backup: a later weight that day and one the next, the cup deleted, day 0 done later,
        // an age set, and a gender older than this install's
        val remote = JsonParser.parseString(Gson().toJson(BackupData(emptyList(), emptyList(), emptyList(),
            listOf(WaterRecord(5_000L, 0L, 1, 250, 0)), emptyList(), emptyList(), emptyMap(),
            mapOf(100001L to WorkoutProgress(linkedMapOf(0L to DayProgress(100, 20L), 1L to DayProgress(0, 20L)))),
            CommonSpData(), "", null, null))).asJsonObject
        val common = remote.getAsJsonObject("commonSpData")
        common.add("ageInfo", Gson().toJsonTree(ViewInflater(33, 5L)))
        common.add("genderInfo", Gson().toJsonTree(ViewInflater(1, 40L)))
        common.add("weightInfos", Gson().toJsonTree(listOf(UserWeightInfo(140.0, day1, day1 + 7_200_000L), UserWeightInfo(145.0, day2, day2))))

        thread { MySyncWorker().apply { context = app }.mergeUserData(remote.toString()) }.join()
        assertEquals(listOf(140.0, 145.0), WeightHistory.loadWeights().map { it.weight })
        var cups: List<WaterRecord> = emptyList()
        thread { cups = water().getAll() }.join()
        assertEquals(listOf(1), cups.map { it.deleted })
        assertEquals(listOf(100, 100), listOf(WorkoutProgressSp.getProgress(100001L, 0), WorkoutProgressSp.getProgress(100001L, 1)))
        assertEquals(33, HealthPrefs.age)
        assertEquals(2, HealthPrefs.gender)
    }

    /** The app's own part (AppData, merged by RemoteDataMerger, which the App hands the sync): the newer of each value. */
    @Test
    fun theAppsOwnPartMergesTheNewerOfEachValue() {
        AppSp.stepGoal = 6000
        LikeAndDislikeHelper.like(app, 100001L, 0, 0, 7)
        // another install's: a newer step goal and dislike, an older last plan
        val remoteApp = JsonParser.parseString(Gson().toJson(AppData())).asJsonObject
        remoteApp.add("stepGoal", Gson().toJsonTree(ViewInflater(8000, 50L)))
        remoteApp.add("likeData", Gson().toJsonTree(ViewInflater("{\"7\":2}", 50L)))
        remoteApp.add("lastProjectIdInfo", Gson().toJsonTree(ViewInflater(100003L, 0L)))
        AppSp.lastProjectId = 100002L
        val remote = BackupData(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyMap(),
            emptyMap(), CommonSpData(), remoteApp.toString(), null, null)

        var merged = ""
        thread { merged = MySyncWorker().apply { context = app }.mergeUserData(Gson().toJson(remote)) }.join()
        assertEquals(8000, AppSp.stepGoal)
        assertEquals(2, LikeAndDislikeHelper.getLikeStatus(7))
        assertEquals(100002L, AppSp.lastProjectId)
        val mergedApp = Gson().fromJson(Gson().fromJson(merged, BackupData::class.java).appData, AppData::class.java)
        assertEquals(8000, mergedApp.stepGoal.value)
    }

    /** Another install's body records, two days of the waist: the merge keeps both in the body store. Its hidden keys
     *  collide (its flag, values, times and lists on one key, whose types meet; a record's day, value and time on one,
     *  so a record reads back as its time): a bulk edit, which keeps each value it sets apart, holds the store's own. */
    @Test
    fun theMergeRestoresEveryDaysBodyRecord() {
        val remoteApp = JsonParser.parseString(Gson().toJson(AppData())).asJsonObject
        remoteApp.add("waistInfos", Gson().toJsonTree(listOf(UserDataInfo(70.0, 86_400_000L, 86_400_001L),
            UserDataInfo(68.0, 172_800_000L, 172_800_001L))))
        val remote = BackupData(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyMap(),
            emptyMap(), CommonSpData(), remoteApp.toString(), null, null)

        WorkoutProgress2.beginBulkEdit()
        thread { MySyncWorker().apply { context = app }.mergeUserData(Gson().toJson(remote)) }.join()
        WorkoutProgress2.recordCache.clear()
        val restored = WorkoutProgress2.getRecords(1).map { it.modifyTime }
        WorkoutProgress2.cancelBulkEdit()
        assertEquals(listOf(86_400_001L, 172_800_001L), restored)
    }

    /** The new-user flag: the newer of the two, as each other setting (the flag and its time share one hidden key, so
     *  the time is what stays there; cleared after, as no preference read can take a flag and a time from one key). */
    @Test
    fun theMergeTakesANewerNewUserFlag() {
        val remote = JsonParser.parseString(Gson().toJson(BackupData(emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyMap(), emptyMap(), CommonSpData(), "", null, null))).asJsonObject
        remote.getAsJsonObject("commonSpData").add("isNewUserInfo", Gson().toJsonTree(ViewInflater(false, 50L)))

        thread { MySyncWorker().apply { context = app }.mergeUserData(remote.toString()) }.join()
        val kept = PrefsUtils.getPrefs().all[""]
        PrefsUtils.getPrefs().edit().clear().commit()
        assertEquals(50L, kept)
    }
}
