/*
 * Runs FileSyncUserDataWorker.syncData against a backup folder created fresh for each test, with a
 * test user signed in through FirebaseAuth. The Worker subclass supplies the merge, so the remote
 * file's text shows which installs have merged in. A "new install" is made by wiping the login
 * preferences and the local backup copy, then syncing again. Each step checks the SyncResult, the
 * remote text and the stored sync status.
 */
package androidx.core.backup.sync

import org.robolectric.RuntimeEnvironment
import app.listeners.WorkoutDataHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import host.idleUntil
import login.LoginPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syncworker.SyncResult
import java.io.File

/** The backup sync against the backup store: first backup, another install's restore, and the error paths. */
@RunWith(RobolectricTestRunner::class)
class FileSyncUserDataWorkerTest {
    @get:Rule
    val store = TemporaryFolder()

    /** Joins its own line to the remote backup, as a merge that adds this install's data would. */
    class Worker(private val local: String, private val fail: Boolean = false) : FileSyncUserDataWorker() {
        // Progress values arrive from the sync's thread, so every add locks the list.
        val progress = ArrayList<Int>()

        init {
            context = RuntimeEnvironment.getApplication()
            progressListener = { synchronized(progress) { progress.add(it) } }
        }

        override fun mergeUserData(remoteData: String): String {
            if (fail) throw IllegalStateException("bad backup")
            // Keeps the non-empty remote lines, adds this install's line, removes duplicates and
            // sorts. For example, remote "phone" plus local "tablet" gives "phone\ntablet", and
            // merging "tablet" again changes nothing.
            return remoteData.lines().filter { it.isNotEmpty() }.plus(local).distinct().sorted().joinToString("\n")
        }
    }

    private fun sync(worker: Worker, force: Boolean = false): SyncResult {
        // syncData runs on the IO dispatcher while idleUntil keeps the test thread going until the
        // job completes, so await only collects a result that is already finished.
        val job = GlobalScope.async(Dispatchers.IO) { worker.syncData(force) }
        idleUntil { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun remote() = File(store.root, WorkoutDataHelper.getRemoteBackupPath())

    private fun newInstall() {
        // A new install has cleared login preferences and no local copy of the remote backup.
        LoginPrefs.getPrefs().edit().clear().commit()
        WorkoutDataHelper.getRemoteBackupFile(RuntimeEnvironment.getApplication()).delete()
    }

    private fun signIn() {
        // The store's folder comes from this system property, which points at the test's temporary
        // folder.
        System.setProperty("backup.store.dir", store.root.path)
        FirebaseAuth.getInstance().signInForTest(FirebaseUser("u1", "Ann"))
    }

    /** The auth stand-in keeps its user and the store its folder across tests: each test ends signed out. */
    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        System.clearProperty("backup.store.dir")
    }

    @Test
    fun backsUpThenAnotherInstallRestoresAndMergesOnlyWhenForced() {
        signIn()
        val first = Worker("phone")
        assertEquals(SyncResult(1), sync(first))
        assertEquals("phone", remote().readText())
        assertEquals(100, first.progress.maxOrNull())
        assertEquals(2, WorkoutDataHelper.getSyncStatus().status)

        newInstall()
        // An install with no sync history that finds an existing backup is refused without force,
        // and its status goes back to 0. The forced sync then merges and uploads.
        assertEquals(SyncResult(2, "data version conflict"), sync(Worker("tablet")))
        assertEquals(0, WorkoutDataHelper.getSyncStatus().status)
        assertEquals(SyncResult(1), sync(Worker("tablet"), force = true))
        assertEquals("phone\ntablet", remote().readText())
        // the same install syncs again from its cache of that generation
        assertEquals(SyncResult(1), sync(Worker("tablet")))
        // After two uploads, the stored remote generation reads "2".
        assertEquals("2", LoginPrefs.getPrefs().getString("sync_remote_generation", ""))
    }

    @Test
    fun aFailedMergeOrAnUnreadableStoreFailsTheSync() {
        signIn()
        assertEquals(SyncResult(1), sync(Worker("phone")))
        newInstall()
        // Forcing reaches mergeUserData, which throws here. The failure comes back as a SyncResult
        // rather than as an exception.
        assertEquals(SyncResult(2, "merge data error"), sync(Worker("tablet", fail = true), force = true))
        assertEquals(3, WorkoutDataHelper.getSyncStatus().status)

        newInstall()
        // the downloaded backup can't be written where this install keeps it
        WorkoutDataHelper.getRemoteBackupFile(RuntimeEnvironment.getApplication()).apply { delete(); mkdir() }
        assertEquals(SyncResult(2, "getFirebaseBackup error"), sync(Worker("tablet"), force = true))
        assertEquals(3, WorkoutDataHelper.getSyncStatus().status)
    }
}
