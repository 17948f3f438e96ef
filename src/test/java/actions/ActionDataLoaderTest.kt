/*
 * Robolectric tests of workout data loading. The first test reads the shipped plan through
 * ActionDataLoader. The second reports a broken local file through the WorkoutLoader listener. The
 * third fetches a plan from a local WorkoutServer and then reads it from disk.
 */
package actions

import android.os.Looper
import app.config.RemoteConfig
import app.file.FileUtil
import app.listeners.WorkoutDataHelper
import host.WorkoutServer
import host.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import workout.download.ResourceCache
import workout.download.WorkoutLoader
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActionDataLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theStartScreensLoadGivesTheShippedPlansFirstDay() {
        // Day index 0 reads the first day of plan 100001.
        val vo = WorkoutDataHelper.loadWorkoutVoOrThrow(ActionDataLoader.stepInstance(), 100001L, 0)

        assertEquals(listOf(1, 2, 3, 4), vo.dataList.map { it.actionId })
        assertEquals(listOf("s", "", "", "s"), vo.dataList.map { it.unit })
        assertEquals("Squats", vo.exerciseVoMap[2]!!.name)
        assertEquals(2, vo.actionFramesMap[1]!!.size())
        assertTrue(vo.actionFramesMap[1]!!.getFrame(0).url.endsWith("/mimages/1/0.png"))
        // day 3 sets a 15 s rest through its interval rule
        assertEquals(listOf(15, 15, 15), ActionDataLoader.getInstance().load(context, 100001L, 2)!!.dataList.map { it.rest })
    }

    @Test
    fun brokenOrMissingWorkoutDataIsReportedAsAnError() {
        // The plan is checked to exist locally first, so the failure below comes from its content
        // and not from a missing file.
        assertTrue(ActionDataLoader.getInstance().hasLocalWorkout(context, 100002L))
        // Writing text that is not JSON over the stored workout file makes parsing fail for plan
        // 100002.
        File(FileUtil.getWorkoutPath(context, 100002L, 1) + "workout").writeText("not json")
        val errors = mutableListOf<String>()
        val loader = WorkoutLoader(context, WorkoutLoader.LoadParams(100002L, true, 0, true, "en", null, false), null)
        loader.listener = object : ActionDataLoader.Listener {
            override fun onSuccess(workoutVo: androidx.lifecycle.data.vo.WorkoutVo) {}
            override fun onError(error: String) { errors.add(error) }
        }

        // loadWorkout answers null for the broken file, and a synchronous load of id 100009, which
        // has no data, is null too.
        assertNull(loader.loadWorkout())
        assertNull(ActionDataLoader.getInstance().loadWorkoutSynchronize(context, 100009L, 0))
        // The error reaches the listener through the main looper, so the looper is idled before
        // the check, which expects exactly one message.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loadFileWorkout: id100002 workoutDataList error"), errors)
    }

    @Test
    fun aWorkoutIsDownloadedFromTheServerTheSettingNames() {
        // The server is stopped in finally, so a failed assertion leaves no server running for
        // later tests.
        val server = WorkoutServer().start()
        try {
            // The version map is read before the download and again after it, so the second read
            // shows the version the download stored.
            RemoteConfig.loadVersionMap(context)
            // Deleting the plan's folder forces the loader down the download path.
            File(FileUtil.getWorkoutPath(context, 100003L, 1)).deleteRecursively()
            assertFalse(ActionDataLoader.getInstance().hasLocalWorkout(context, 100003L))
            val outcome = mutableListOf<String>()
            val result = ResourceCache.getInstance().loadImages(context, 100003L, -1, true, false)
            // The listener is set after loadImages returns, and the download finishes
            // asynchronously, so idleUntil waits for the first outcome.
            result.downloader.workoutListener = object : ActionDataLoader.WorkoutDownloadCallback {
                override fun onSuccess() { outcome.add("success") }
                override fun onError(error: String) { outcome.add(error) }
            }
            idleUntil { outcome.isNotEmpty() }

            assertEquals(listOf("success"), outcome)
            assertEquals(1, RemoteConfig.loadVersionMap(context)[100003L])
            // The downloaded day's order, 1, 5, 3, 4, differs from the shipped plan's 1, 2, 3, 4,
            // which shows the data came from the server.
            assertEquals(listOf(1, 5, 3, 4), WorkoutDataHelper.loadWorkoutVoOrThrow(ActionDataLoader.getInstance(), 100003L, 0).dataList.map { it.actionId })
        } finally {
            server.stop()
        }
    }
}
